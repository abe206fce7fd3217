/*
 * Cancels one order on the server and then refreshes the order detail screen. call() sends the
 * cancel request through the activity's shared mStub and yields null, keeping nothing from the
 * request. On success, the base step runs first, a toast reports the result, and a LoadOrderTask
 * fetches the same order again.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ToastHelper;

import org.json.JSONException;

/**
 * Handle cancel order callback
 */
class CancelOrderTask extends DialogAsyncTask {
    final OrderDetailActivity activity;
    /**
     * This is the order number given by the caller, and the same value is used for the follow-up
     * reload.
     */
    private String orderId;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return cancelOrder();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        handleCancelResult((String) result);
    }

    protected CancelOrderTask(OrderDetailActivity orderDetailActivity, Activity context,
            String orderId) {
        super(context);
        activity = orderDetailActivity;
        this.orderId = orderId;
    }

    public String cancelOrder() throws OperationFailedException, JSONException {
        activity.mStub.cancelOrder(orderId);

        return null;
    }

    protected void handleCancelResult(String result) throws PackageManager.NameNotFoundException {
        // The base task's success step runs before the toast, the result code and the reload.
        super.onSuccess(result);
        ToastHelper.showToast(getActivity(), "订单取消成功");
        // RESULT_OK tells the caller the order changed. The order is then
        // fetched again so the screen shows its new state.
        activity.setResult(Activity.RESULT_OK);
        new LoadOrderTask(activity, getActivity(), orderId).execute();
    }
}
