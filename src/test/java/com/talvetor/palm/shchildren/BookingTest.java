/*
 * Books appointments through the doctor, form and order screens against the StubServerRule server,
 * then checks the orders that a User's client lists. Most tests start from form, which opens a
 * doctor's page, takes its first shift, picks a patient through the contact chooser and waits for
 * the form's order info. confirmed then follows the submit to the order screen and waits for its
 * contents. Setup changes, such as a filled shift or an ID number with a letter in it, are made
 * through user.api before the form is submitted, and queryAppointmentOrders(1, 5) reads the orders
 * back afterwards.
 */
package com.talvetor.palm.shchildren;

import static com.talvetor.palm.shchildren.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.guahao.fragment.DoctListFragment.DoctListType;
import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.entity.ContactRelation;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.guahao.server.entity.Gender;
import com.talvetor.guahao.server.entity.HospitalBriefEntity;
import com.talvetor.guahao.server.entity.NameValues;
import com.talvetor.guahao.server.entity.PersonalInfo;
import com.talvetor.plamHospital.entity.NewOrderEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Booking from a doctor's page to the confirmed order, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private User user;

    @Before
    public void logIn() throws Exception {
        user = new User();
    }

    @Test
    public void bookingAShiftForAContactConfirmsTheOrderThatTheServerLists() throws Exception {
        AppointmentInfoActivity form = form("doc101", false, 0);
        form.findViewById(R.id.appointmentBtn).performClick();
        final Activity confirmed = confirmed(form);

        // The first item of page 1, five to a page, is taken as the booked order, since the test
        // has made just one.
        AppointmentOrder listed = user.api.queryAppointmentOrders(1, 5).getItems().get(0);
        assertEquals(listed.getOrderNo(), text(confirmed, R.id.final_order_top_order_number));
        assertEquals("预约成功", listed.getOrderStatus());
        assertEquals("完成", text(confirmed, R.id.btnSubmit));
        confirmed.findViewById(R.id.final_order_resend_message).performClick();
        waitFor(() -> "发送挂号凭证短信成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAvailableShiftFlaggedInTheQuickDoctorListBooksForThePatientChosenFromItsDialog() throws Exception {
        Department department = new Department();
        department.setDeptId("d101");
        department.setDeptName("呼吸内科");
        // The list is opened the way the doctor search opens it: the hospital entity is empty, and
        // only the department's id and name are set.
        FragmentActivity doctors = (FragmentActivity) start(DoctListActivity.createIntent(
                new HospitalBriefEntity(), department, DoctListType.GuaHaoList)); // as 查找医生 opens it
        ListView list = doctors.findViewById(android.R.id.list);
        rows(list, 2);
        list.getChildAt(0).findViewById(R.id.flagSchedule).performClick(); // 王明, today
        idle();
        // The flag opens a fragment tagged dialog; idle first lets the fragment transaction run so
        // the lookup finds it.
        final View dialog = doctors.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        // The fee text ending with the unit is the sign that the dialog's data has loaded.
        waitFor(() -> ((TextView) dialog.findViewById(R.id.init_order_fee)).getText().toString().endsWith(" 元"));
        dialog.findViewById(R.id.init_order_sure).performClick();
        Activity choose = next(doctors);
        final ListView contacts = choose.findViewById(android.R.id.list);
        waitFor(() -> contacts.getCount() > 0);
        contacts.performItemClick(contacts.getChildAt(0), 0, 0);

        final AppointmentInfoActivity form = (AppointmentInfoActivity) next(choose);
        waitFor(() -> form.orderInfo != null);
        form.findViewById(R.id.appointmentBtn).performClick();
        confirmed(form);
        AppointmentOrder booked = user.api.queryAppointmentOrders(1, 5).getItems().get(0);
        assertEquals("王明 张小明", booked.getDoctorName() + " " + booked.getPatientName());
    }

    @Test
    public void aShiftFilledMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        AppointmentInfoActivity form = form("doc102", false, 0);
        NewOrderEntity lastPlace = new NewOrderEntity();
        lastPlace.setShiftTableId("s1021");
        // The competing order is placed directly with the client, for shift s1021 and the user's
        // first contact, so the shift is full when the form submits.
        lastPlace.setContact(user.api.getContacts().get(0));
        lastPlace.setFormValues(new ArrayList<NameValues>());
        user.api.submitOrder(lastPlace);

        form.findViewById(R.id.appointmentBtn).performClick();
        waitFor(() -> "该号源已满，请选择其他班次".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // Only the order placed through the client exists; the form's attempt created none.
        assertEquals(1, user.api.queryAppointmentOrders(1, 5).getItems().size());
    }

    @Test
    public void aRequiredFieldLeftEmptyIsStoppedByTheFormsOwnCheck() throws Exception {
        AppointmentInfoActivity form = form("doc101", false, 0);
        form.findViewById(R.id.visitTypeSelectBtn).performClick();
        // The picker is started by hand from the recorded request, and returnResult hands its
        // choice back to the form.
        IntentForResult toPick = shadowOf(form).getNextStartedActivityForResult();
        Activity pick = start(toPick.intent);
        ListView options = pick.findViewById(android.R.id.list);
        options.performItemClick(options.getChildAt(1), 1, 1); // 复诊: it asks for the card number
        returnResult(form, toPick, pick);

        form.findViewById(R.id.appointmentBtn).performClick();
        idle();
        assertEquals("请输入就诊卡号不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(user.api.queryAppointmentOrders(1, 5).getItems().isEmpty());
    }

    @Test
    public void aPatientWhoseIdNumberDoesNotReadIsStoppedByTheFormsOwnCheck() throws Exception {
        PersonalInfo me = user.api.getPersonalInfo();
        me.setIdCardNumber("3101042O1501010018"); // the letter O in the year of birth
        // The changed ID number is saved on the server before the form is built, so the form's
        // patient carries it.
        user.api.updatePersonalInfo(me);
        AppointmentInfoActivity form = form("doc101", false, 0);

        form.findViewById(R.id.appointmentBtn).performClick();
        idle();
        assertEquals("就诊人身份证号不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(user.api.queryAppointmentOrders(1, 5).getItems().isEmpty());
    }

    @Test
    public void payingAnOrderThatWaitsForPaymentAnswersUnpaid() throws Exception {
        AppointmentInfoActivity form = form("doc101", true, 0); // today's shift, registered at once
        form.findViewById(R.id.appointmentBtn).performClick();
        Activity confirmed = confirmed(form);
        // A shift for immediate registration leaves the order waiting for payment, so the
        // confirmation shows the payment button instead of the finish button seen in the first
        // test.
        assertEquals("立即付款", text(confirmed, R.id.btnSubmit));

        confirmed.findViewById(R.id.btnSubmit).performClick();
        idle();
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        // Payment fails with the server's message, the positive button is hidden, and the order
        // keeps its waiting status.
        assertEquals("付款未完成：支付服务不可用，订单未付款", shadowOf(answer).getMessage());
        assertEquals(View.GONE, answer.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals("待支付", user.api.queryAppointmentOrders(1, 5).getItems().get(0).getOrderStatus());
    }

    @Test
    public void aContactWhosePhoneIsNotVerifiedBooksWithTheCodeSentToThatPhone() throws Exception {
        // The contact's phone reuses the user's number after its first three digits: a mobile
        // 13912345678 gives 13612345678.
        String phone = "136" + user.mobile.substring(3);
        user.api.sendCheckCode(phone, 4);
        ContactEntity child = new ContactEntity();
        child.setName("张小红");
        child.setCardNo("310104201601010026");
        child.setMobile(phone);
        child.setRelation(ContactRelation.CHILD);
        child.setGender(Gender.FEMALE);
        // The code sent under 4 is read back under 4 for the same phone, so the contact is added
        // verified.
        user.api.addContact(child, StubServerRule.checkCode(4, phone));
        child = user.api.getContacts().get(1);
        final String changed = "135" + user.mobile.substring(3);
        child.setMobile(changed); // a changed phone is no longer verified
        user.api.saveContact(child);

        // Contact index 1 makes the child the patient, and its unverified phone sends the submit
        // to the phone check screen.
        AppointmentInfoActivity form = form("doc101", false, 1);
        form.findViewById(R.id.appointmentBtn).performClick();
        Activity verify = next(form);
        verify.findViewById(R.id.verify_phone_get_code).performClick();
        // The phone check screen asks for a code under 3, so the test waits until the server holds
        // one for the changed number.
        waitFor(() -> StubServerRule.checkCode(3, changed) != null);
        type(verify, R.id.verify_phone_code_input, StubServerRule.checkCode(3, changed));
        verify.findViewById(R.id.verify_phone_submit).performClick();

        // Once the code is accepted, the phone check screen submits and closes by itself, so the
        // confirmation follows it rather than the form.
        confirmed(verify);
        assertEquals("张小红", user.api.queryAppointmentOrders(1, 5).getItems().get(0).getPatientName());
    }

    /** The booking form of the doctor's shift at the position, its patient the contact at the index. */
    private AppointmentInfoActivity form(String doctorId, boolean immediate, final int contact) throws Exception {
        // The doctor comes from user.doctor for department d101; true and immediate are passed
        // through to the doctor's page.
        Activity page = start(DoctHomeActivity.createIntent(user.doctor("d101", doctorId), true, immediate));
        final ListView shifts = page.findViewById(R.id.listSchedule);
        waitFor(() -> shifts.getCount() > 0);
        // The first shift, at position 0, is always taken, and no row view is passed.
        shifts.performItemClick(null, 0, 0);
        final AppointmentInfoActivity form = (AppointmentInfoActivity) next(page);

        form.findViewById(R.id.patientSelectBtn).performClick();
        IntentForResult toChoose = shadowOf(form).getNextStartedActivityForResult();
        Activity choose = start(toChoose.intent);
        // setCallingActivity makes the chooser see the form as its caller, as it would when really
        // started for a result.
        shadowOf(choose).setCallingActivity(form.getComponentName());
        final ListView contacts = choose.findViewById(android.R.id.list);
        waitFor(() -> contacts.getCount() > contact);
        contacts.performItemClick(contacts.getChildAt(contact), contact, contact);
        returnResult(form, toChoose, choose);
        waitFor(() -> form.orderInfo != null);
        return form;
    }

    /** The confirmed order that the submitting screen goes on to, its rows loaded. */
    private static Activity confirmed(final Activity submitting) throws Exception {
        waitFor(submitting::isFinishing);
        final Activity confirmed = next(submitting);
        assertTrue(confirmed instanceof FinalOrderActivity);
        // The order screen shows its container only once loaded, so its rows are read after it
        // turns visible.
        waitFor(() -> confirmed.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        return confirmed;
    }
}
