package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ToastHelper;

import org.json.JSONException;

/**
 * Handle sign up exchange
 */
class SignUpTask extends DialogAsyncTask {
    final SignUpConfirmActivity activity;
    private String password;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return register();
    }

    @Override
    protected void onSuccess(Object response) throws PackageManager.NameNotFoundException {
        handleRegisterResult((String) response);
    }

    public SignUpTask(SignUpConfirmActivity signUpConfirmActivity,
                      Activity context,
                      String password) {
        super(context);
        activity = signUpConfirmActivity;
        this.password = password;
    }

    /**
     * Reads mobile and checkCode from the activity when the task runs, not when it is built. Only
     * the password is fixed at construction.
     */
    public String register() throws OperationFailedException, JSONException {
        activity.mStub.register(activity.mobile, password, activity.checkCode);

        return null;
    }

    /**
     * Shows the success toast and closes the sign-up screen. No login happens here.
     */
    protected void handleRegisterResult(String response) throws PackageManager.NameNotFoundException {
        super.onSuccess(response);
        ToastHelper.showToast(getActivity(), "注册成功");
        activity.finish();
    }
}
