/*
 * Background lookup of the price for one shift, used by InitOrderFragment when the shift has no
 * fee. call runs on a worker thread and asks owner.mStub.getOrderStatus using only the shift id.
 * onSuccess writes the formatted price plus 元 into owner.fee, and onException writes the error
 * message there instead.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.util.Log;

import com.talvetor.guahao.server.entity.OrderInfo;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.DateUtils;
import com.talvetor.guahao.c.ErrorMessageHelper;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class OrderInfoTask extends RoboAsyncTask {
    
    final InitOrderFragment owner;
    
    private String doctorId, shiftId;
    
    @Override
    public OrderInfo call() throws OperationFailedException, JSONException {
        return this.fetchOrderInfo();
    }
    
    @Override
    public void onSuccess(Object t) throws Exception {
        // The result of call arrives untyped and is cast back to OrderInfo.
        this.showPrice((OrderInfo) t);
    }

    protected OrderInfoTask(InitOrderFragment owner, Activity activity, 
            String doctorId, String shiftId) {
        super(activity);
        this.owner = owner;
        this.doctorId = doctorId;
        this.shiftId = shiftId;
    }

    public OrderInfo fetchOrderInfo() throws OperationFailedException, JSONException {
        return owner.mStub.getOrderStatus (shiftId);
    }

    public void showPrice(OrderInfo orderInfo) throws Exception {
        super.onSuccess(orderInfo);
        owner.fee.setText(DateUtils.formatPrice(orderInfo.getFee()) + " 元");
    }
    
    @Override
    protected void onException(final Exception e) {
        super.onException(e);
        // Logs with the shift id as the tag and the doctor id as the message. This is the only
        // place doctorId is used.
        Log.d (shiftId, doctorId, e);
        owner.fee.setText(ErrorMessageHelper.getErrorMessage(e));
    }
}
