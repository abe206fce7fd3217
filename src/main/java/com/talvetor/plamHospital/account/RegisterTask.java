/*
 * Sends mobile, password and check code to the API's register call in the background. The call
 * step returns register's result, which is always null, and onSuccess forwards it to
 * handleRegisterResult.
 */
package com.talvetor.plamHospital.account;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ToastHelper;

import org.json.JSONException;

/**
 * Handle sign up exchange
 */
public class RegisterTask<T> extends DialogAsyncTask {
    /**
     * The field is marked for injection, and the constructor never sets it.
     */
    @Inject
    private GuahaoApi mStub;
    private String password;
    private String mobile;
    private String checkCode;
    private RegisterListener listener;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return register();
    }

    @Override
    protected void onSuccess(Object response) throws PackageManager.NameNotFoundException {
        // The String cast cannot fail, because register always returns null.
        handleRegisterResult((String) response);
    }

    public RegisterTask(Activity context,
                      String password, String mobile, String checkCode) {
        super(context);
        this.password = password;
        this.mobile = mobile;
        this.checkCode = checkCode;
    }

    public void setListener(RegisterListener listener) {
        this.listener = listener;
    }

    public String register() throws OperationFailedException, JSONException {
        mStub.register(mobile, password, checkCode);

        return null;
    }

    /**
     * Shows the success toast and hands on to the listener. No login happens here.
     */
    protected void handleRegisterResult(String response) throws PackageManager.NameNotFoundException {
        // This calls the base onSuccess directly. Calling this class's own onSuccess would loop
        // straight back into this method.
        super.onSuccess(response);
        ToastHelper.showToast(getActivity(), "注册成功");
        // No null check is made here, so setListener must be called before the task succeeds.
        listener.onRegisterSuccess();
    }
}
