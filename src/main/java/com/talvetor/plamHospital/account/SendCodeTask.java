/*
 * Calls the API's two-argument sendCheckCode with the mobile and type in the background. Once that
 * succeeds, it hands the null result to the SendCodeListener.
 */
package com.talvetor.plamHospital.account;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Asks the server to send a check code to the mobile. The type picks the job the code is for: 1
 * registration, 2 forgotten password.
 */
public class SendCodeTask<T> extends DialogAsyncTask<T> {

    @Inject
    private GuahaoApi mStub;

    private final String mobile;
    private final int type;
    private SendCodeListener listener;

    public SendCodeTask(Activity activity, String mobile, int type) {
        super(activity);
        this.mobile = mobile;
        this.type = type;
    }

    public void setListener(SendCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public T call() throws OperationFailedException, JSONException {
        // Only the mobile and type are sent. The check-code screen's task also sends a hospital id
        // and a shift case id.
        mStub.sendCheckCode(mobile, type);
        return null;
    }

    @Override
    protected void onSuccess(T result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
        // The listener receives null, and it is used without a null check, so setListener must
        // come before execute.
        listener.onSendCodeResult(result);
    }
}
