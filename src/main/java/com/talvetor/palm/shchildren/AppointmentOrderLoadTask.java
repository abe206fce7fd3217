/*
 * Fetches one appointment order by its id in the background and binds it to the
 * FinalOrderActivity. call delegates to fetchOrder, which asks the activity's mStub for the order.
 * onSuccess casts the result to AppointmentOrder and hands it to showOrder. The order id is fixed
 * by the constructor, so looking up another order needs a new task.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ViewAnimationUtils;
import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.server.exception.OperationFailedException;

import java.text.ParseException;

import org.json.JSONException;

/**
 * 获取挂号单并加载异步任务
 */
class AppointmentOrderLoadTask extends DialogAsyncTask {

    final FinalOrderActivity activity;
    private String orderId;

    @Override
    public Object call() throws OperationFailedException, ParseException, JSONException {
        return fetchOrder();
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException {
        showOrder((AppointmentOrder) t);
    }

    public AppointmentOrderLoadTask(FinalOrderActivity activity, Activity context, String orderId) {
        super(context);
        this.activity = activity;
        this.orderId = orderId;
    }

    //根据订单id获取订单
    public AppointmentOrder fetchOrder() throws OperationFailedException, ParseException, JSONException {
        // Runs on the worker thread through call. OperationFailedException, ParseException and
        // JSONException are not caught here; they propagate out of call.
        return activity.mStub.getAppointmentOrder(orderId);
    }

    /**
     * Base success handling runs before the order is bound. After binding, the container view is
     * shown.
     */
    protected void showOrder(AppointmentOrder order) throws PackageManager.NameNotFoundException {
        super.onSuccess(order);

        activity.bindOrder(order);
        ViewAnimationUtils.setViewGone(activity.findViewById(R.id.container), false);
    }

}
