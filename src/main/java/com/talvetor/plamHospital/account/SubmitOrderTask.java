package com.talvetor.plamHospital.account;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.OrderInfo;
import com.talvetor.guahao.server.entity.OrderSubmitEntity;
import com.talvetor.guahao.server.entity.ShiftTable;
import com.talvetor.guahao.server.entity.SubmitOrderResult;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.palm.shchildren.AppointmentInfoActivity;
import com.talvetor.palm.shchildren.FinalOrderActivity;
import com.talvetor.palm.shchildren.VerifyPhoneActivity;
import com.talvetor.plamHospital.entity.NewOrderEntity;

import org.json.JSONException;

/**
 * Submits an order, as a registration for today (guahaoImmediate) or as an appointment, and shows
 * the confirmed order. From the booking form, a patient whose phone still needs verifying first
 * goes through the check-code step, which submits the order with its code.
 */
public class SubmitOrderTask extends DialogAsyncTask<SubmitOrderResult> {

    @Inject
    private GuahaoApi mStub;

    private final OrderSubmitEntity orderSubmit;
    private final ShiftTable shiftTable;
    private final DoctorBriefEntity doctorBrief;
    private final OrderInfo orderInfo;
    private final boolean guahaoImmediate;
    private AppointmentInfoActivity bookingForm;

    public SubmitOrderTask(AppointmentInfoActivity activity, NewOrderEntity newOrder,
            ShiftTable shiftTable, DoctorBriefEntity doctorBrief, OrderInfo orderInfo,
            boolean guahaoImmediate) {
        this(activity, (OrderSubmitEntity) newOrder, shiftTable, doctorBrief, orderInfo,
                guahaoImmediate);
        newOrder.setExpertId(doctorBrief.getDoctorId());
        newOrder.setPayType(orderInfo.getPayType());
        this.bookingForm = activity;
    }

    protected SubmitOrderTask(Activity activity, OrderSubmitEntity orderSubmit,
            ShiftTable shiftTable, DoctorBriefEntity doctorBrief, OrderInfo orderInfo,
            boolean guahaoImmediate) {
        super(activity);
        this.orderSubmit = orderSubmit;
        this.shiftTable = shiftTable;
        this.doctorBrief = doctorBrief;
        this.orderInfo = orderInfo;
        this.guahaoImmediate = guahaoImmediate;
    }

    /**
     * A patient whose phone is not verified yet, as the contact list marks it, goes to the
     * check-code step instead; that screen submits the order.
     */
    @Override
    public void execute() {
        ContactEntity patient = orderSubmit.getPatient();
        if (bookingForm != null && patient.isVerifyNeeded() && !patient.isVerified()) {
            getActivity().startActivity(new IntentBuilder(getActivity(), VerifyPhoneActivity.class)
                    .putOrderSubmit(orderSubmit).putShiftTable(shiftTable)
                    .putDoctorBrief(doctorBrief).putOrderInfo(orderInfo)
                    .putMobile(orderSubmit.getBackupMobile())
                    .putGuhaoImmediate(guahaoImmediate).getIntent());
        } else {
            super.execute();
        }
    }

    @Override
    public SubmitOrderResult call() throws OperationFailedException, JSONException {
        return guahaoImmediate ? mStub.submitAppointment(orderSubmit) : mStub.submitOrder(orderSubmit);
    }

    @Override
    protected void onSuccess(SubmitOrderResult result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
        getActivity().startActivity(FinalOrderActivity.createIntent(getActivity(), shiftTable,
                doctorBrief, orderInfo, orderSubmit, result, guahaoImmediate));
        getActivity().finish();
    }

    /**
     * The booking form shows the server's refusal in a dialog that offers to submit again.
     */
    @Override
    protected void onException(Exception e) {
        if (bookingForm != null) {
            dismissDialog();
            bookingForm.showError(e);
        } else {
            super.onException(e);
        }
    }
}
