/*
 * Fetches one appointment order by its number and shows it on the order detail screen. The
 * background call goes through the activity's mStub. On success, the order is stored as
 * currentOrder, bound into the views, and the buttons are updated for it. Then the container view
 * is made visible. CancelOrderTask and ReturnClickListener start this task to refresh the screen.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ViewAnimationUtils;

import java.text.ParseException;

import org.json.JSONException;

/**
 * Query order
 */
class LoadOrderTask extends DialogAsyncTask {
    final OrderDetailActivity activity;
    private String orderId;

    @Override
    public Object call() throws OperationFailedException, ParseException, JSONException {
        return loadOrder();
    }

    @Override
    protected void onSuccess(Object order) throws PackageManager.NameNotFoundException {
        handleOrderLoaded((AppointmentOrder) order);
    }

    public LoadOrderTask(OrderDetailActivity orderDetailActivity, Activity context,
            String orderId) {
        super(context);
        this.activity = orderDetailActivity;
        this.orderId = orderId;
    }

    public AppointmentOrder loadOrder() throws OperationFailedException, ParseException,
            JSONException {
        return activity.mStub.getAppointmentOrder(orderId);
    }

    protected void handleOrderLoaded(AppointmentOrder order) throws PackageManager.NameNotFoundException {
        super.onSuccess(order);
        // currentOrder is set before bindOrder and updateButtons run, so both can read the newly
        // loaded order.
        activity.currentOrder = order;

        activity.bindOrder(order);
        activity.updateButtons();
        // Once the order is bound, shows the view with id container.
        ViewAnimationUtils.setViewGone(activity.findViewById(R.id.container), false);
    }
}
