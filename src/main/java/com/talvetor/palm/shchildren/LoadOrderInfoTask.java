package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.server.entity.OrderInfo;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Loads the order form of the shift for the chosen patient (the server knows the doctor by the
 * shift), then shows its time sections and visit types. On failure orderInfo stays null and the
 * base class shows the error.
 */
class LoadOrderInfoTask extends DialogAsyncTask<OrderInfo> {

    final AppointmentInfoActivity activity;
    private String shiftId;

    LoadOrderInfoTask(AppointmentInfoActivity activity, Activity context, String doctorId, String shiftId) {
        super(context);
        this.activity = activity;
        this.shiftId = shiftId;
    }

    @Override
    public OrderInfo call() throws OperationFailedException, JSONException {
        return activity.mStub.getOrderInfo(shiftId, activity.contact.getId());
    }

    @Override
    protected void onSuccess(OrderInfo orderInfo) throws PackageManager.NameNotFoundException {
        super.onSuccess(orderInfo);
        activity.orderInfo = orderInfo;
        activity.updateTimeSectionView();
        activity.updateVisitTypeView();
        activity.setupActionBar();
    }
}
