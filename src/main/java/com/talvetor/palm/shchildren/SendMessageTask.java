/*
 * Sends the order message to a mobile number in the background, then shows a success toast. The
 * constructor sets the dialog text from send_message_ing. call runs sendMessage on a worker
 * thread, which posts through the injected GuahaoApi. onSuccess runs onMessageSent, which does the
 * base success handling before the toast.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * 发送短信异步任务
 */
class SendMessageTask extends DialogAsyncTask {

    final FinalOrderActivity activity;
    private String mobile;
    private String orderMessage;

    @Inject
    private GuahaoApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return sendMessage();
    }

    @Override
    public void onSuccess(Object t) throws PackageManager.NameNotFoundException {
        onMessageSent((String) t);
    }

    protected SendMessageTask(FinalOrderActivity activity, Activity context, String mobile, String orderMessage) {
        super(context);
        this.activity = activity;
        this.mobile = mobile;
        this.orderMessage = orderMessage;
        // The message is read from resources when the task is built, before execute.
        setMessage(getActivity().getResources().getString(R.string.send_message_ing));
    }

    public String sendMessage() throws OperationFailedException, JSONException {
        mStub.sendOrderMessage(mobile, orderMessage);
        // The API call returns nothing that is used, so null is returned and onMessageSent
        // receives a null note.
        return null;
    }

    public void onMessageSent(String note) throws PackageManager.NameNotFoundException {
        // Base success handling runs before the toast is shown.
        super.onSuccess(note);
        ToastHelper.showToast(getActivity(), "发送挂号凭证短信成功");
    }

}
