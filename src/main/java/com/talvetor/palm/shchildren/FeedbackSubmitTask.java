/*
 * Submits feedback through its own injected api field, not through the activity's stub. It closes
 * the feedback screen once the server call returns without an exception. Content, phone and email
 * are fixed at construction and read on the worker thread.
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
 * Sends feedback text with the phone and email, then shows a toast and closes the feedback
 * screen.
 */
class FeedbackSubmitTask extends DialogAsyncTask {
    @Inject private GuahaoApi mStub;
    final FeedbackActivity activity;
    private String content;
    private String phone;
    private String email;
    protected FeedbackSubmitTask(FeedbackActivity activity,
            Activity context, String content,String phone,String email) {
        super(context);
        this.activity = activity;
        this.content = content;
        this.phone = phone;
        this.email = email;
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return submitFeedback();
    }

    public String submitFeedback() throws OperationFailedException, JSONException {
        mStub.submitFeedback(content, phone, email);
        // The null result carries nothing; success is signalled by the call completing without an
        // exception.
        return null;
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException {
        showSubmitResult((String) t);
    }

    protected void showSubmitResult(String t) throws PackageManager.NameNotFoundException {
        super.onSuccess(t);
        ToastHelper.showToast(getActivity(), "发送反馈成功");
        // finish comes after the toast, which uses the base task's activity as its context.
        activity.finish();
    }

}
