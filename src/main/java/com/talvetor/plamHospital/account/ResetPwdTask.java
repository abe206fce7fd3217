/*
 * Runs the API's findPassword in the background with the mobile, check code and new password. On
 * success it runs the base success step, shows a toast and notifies the ResetPwdListener.
 */
package com.talvetor.plamHospital.account;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Sets a new password for the mobile with the check code sent to it. The server refuses a wrong
 * code with its message.
 */
public class ResetPwdTask<T> extends DialogAsyncTask<T> {

    @Inject
    private GuahaoApi mStub;

    private final String password;
    private final String mobile;
    private final String checkCode;
    private ResetPwdListener listener;

    /**
     * The constructor takes the password first, then the mobile and the check code. call passes
     * them to the API in the order mobile, code, password.
     */
    public ResetPwdTask(Activity activity, String password, String mobile, String checkCode) {
        super(activity);
        this.password = password;
        this.mobile = mobile;
        this.checkCode = checkCode;
    }

    public void setListener(ResetPwdListener listener) {
        this.listener = listener;
    }

    @Override
    public T call() throws OperationFailedException, JSONException {
        mStub.findPassword(mobile, checkCode, password);
        // The result is always null; T only types the dialog task.
        return null;
    }

    @Override
    protected void onSuccess(T result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
        ToastHelper.showToast(getActivity(), "重置密码成功");
        // The listener is used without a null check, so setListener must come before execute.
        listener.onResetPwdSuccess();
    }
}
