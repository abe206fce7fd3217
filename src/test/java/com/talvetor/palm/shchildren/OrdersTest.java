/*
 * Exercises the "my appointments" screens reached from the personal centre. Each test first books
 * orders through the GuahaoApi of a newly registered User, then drives the UI with the Screens
 * helpers. Those helpers start each screen from the intent the previous one fired, recreate
 * screens as a rotation would, and poll until the server's replies show. Assertions check both
 * what the views display and what the server reports afterwards, so the server state built up in a
 * test links the API calls to the screens. The server rule must be active before logIn builds the
 * User, because that User registers and logs in against it.
 */
package com.talvetor.palm.shchildren;

import static com.talvetor.palm.shchildren.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.guahao.fragment.AppointmentOrderFragment;
import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.server.entity.NameValues;
import com.talvetor.plamHospital.entity.NewOrderEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * My appointments, from the personal centre, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Made anew for each test. Its constructor registers a mobile number derived from
     * System.nanoTime, logs in and completes the personal info, so the bookings below belong to a
     * fresh account.
     */
    private User user;

    @Before
    public void logIn() throws Exception {
        user = new User();
    }

    @Test
    public void aBookedOrderIsListedOpenedPaidUnpaidCancelledAndShownCancelled() throws Exception {
        // With now set to true, book goes through submitAppointment with a pay type, and the row's
        // status is then expected to show the order as unpaid.
        book("s2012", true); // today's registration, waiting for payment
        Activity myOrders = myOrders();
        ListView list = myOrders.findViewById(android.R.id.list);
        // Waits for more than one adapter row: the booked order plus the footer row that the
        // second-page test also counts.
        waitFor(() -> list.getAdapter().getCount() > 1);
        assertEquals("待支付", ((TextView) list.getChildAt(0).findViewById(R.id.order_list_status)).getText());

        // The row click starts the detail screen for a result. The request is kept so that
        // returnResult can later hand the detail's result back to this same list.
        list.performItemClick(list.getChildAt(0), 0, 0);
        IntentForResult toDetail = shadowOf(myOrders).getNextStartedActivityForResult();
        Activity detail = start(toDetail.intent);
        // The container turning visible is what this test takes as the sign that the detail has
        // loaded.
        waitFor(() -> detail.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.order_detail_pay).performClick();
        idle();
        // Payment is expected to end in an alert while the screen stays open, and the order stays
        // unpaid.
        assertEquals("支付服务不可用，订单未付款", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        detail.findViewById(R.id.order_detail_cancel).performClick();
        // Clicks the positive button on the latest alert, so the cancel confirmation must be the
        // newest dialog shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> detail.findViewById(R.id.order_detail_reg_again).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_cancel).getVisibility());
        // Page 1 with a page size of 5 holds this user's only order as item 0, which confirms the
        // cancel reached the server.
        assertEquals("已取消", user.api.queryAppointmentOrders(1, 5).getItems().get(0).getOrderStatus());

        // finish marks the detail as finishing, which returnResult asserts before it passes the
        // result code and intent back to the list.
        detail.finish();
        returnResult(myOrders, toDetail, detail);
        // Polls row 0 until its status changes, which shows that the list reloaded after receiving
        // the result.
        waitFor(() -> "已取消".equals(((TextView) list.getChildAt(0).findViewById(R.id.order_list_status)).getText()));
    }

    @Test
    public void theListLoadsItsSecondPage() throws Exception {
        // Six bookings, two on each shift. That is one more than the first page of 5 holds.
        for (String shift : new String[] {"s1012", "s1031", "s2011", "s1012", "s1031", "s2011"}) {
            book(shift, false);
        }
        Activity myOrders = myOrders();
        ListView list = myOrders.findViewById(android.R.id.list);
        // First page: 5 orders plus the footer row.
        waitFor(() -> list.getAdapter().getCount() == 5 + 1); // and the footer
        waitFor(() -> {
            // Each poll scrolls half the list's height further. Once the end of the first page is
            // reached, the sixth order arrives and the count becomes 6 plus the footer.
            list.scrollListBy(list.getHeight() / 2); // down to the end of the first page
            return list.getAdapter().getCount() == 6 + 1;
        });
    }

    @Test
    public void anOrderWhoseStatusAllowsNoCancelOffersNoneButBookingAgain() throws Exception {
        // Books and then cancels through the API, so the detail opens on an order that is already
        // cancelled on the server.
        book("s1031", false);
        AppointmentOrder order = user.api.queryAppointmentOrders(1, 5).getItems().get(0);
        user.api.cancelOrder(order.getOrderNo());

        // The order object was read before cancelOrder, so its own status predates the cancel.
        // Cancel and pay being hidden therefore shows that the recreated screen loaded the
        // server's current state.
        Activity detail = recreate(start(OrderDetailActivity.newIntent(order))); // turned: loaded again
        waitFor(() -> detail.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_cancel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_pay).getVisibility());

        // Booking again starts the order's doctor page, and the name shown there confirms which
        // doctor it resolved to.
        detail.findViewById(R.id.order_detail_reg_again).performClick();
        Activity doctorPage = next(detail);
        TextView name = doctorPage.findViewById(R.id.doct_intro_name);
        assertEquals("张伟", name.getText().toString());
    }

    @Test
    public void myAppointmentsKeepTheirListWhenRecreated() throws Exception {
        // The rotation must restore the list fragment under the tag "contact" as an
        // AppointmentOrderFragment rather than leave it missing.
        FragmentActivity myOrders = (FragmentActivity) recreate(myOrders());
        assertTrue(myOrders.getSupportFragmentManager().findFragmentByTag("contact") instanceof AppointmentOrderFragment);
    }

    /**
     * Both branches use the user's first contact and empty form values. When now is true, pay type
     * "1" is set and submitAppointment is used; otherwise submitOrder is used.
     */
    private void book(String shiftId, boolean now) throws Exception {
        NewOrderEntity order = new NewOrderEntity();
        order.setShiftTableId(shiftId);
        order.setContact(user.api.getContacts().get(0));
        order.setFormValues(new ArrayList<NameValues>());
        if (now) {
            order.setPayType("1");
            user.api.submitAppointment(order);
        } else {
            user.api.submitOrder(order);
        }
    }

    /**
     * Starts the personal centre, clicks the first row of its menu, and starts whatever activity
     * that click launched.
     */
    private static Activity myOrders() throws Exception {
        Activity centre = start(new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class));
        ListView menu = centre.findViewById(R.id.listMenu);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        return next(centre);
    }
}
