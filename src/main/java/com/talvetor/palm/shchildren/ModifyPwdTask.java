/*
 * Changes the user's password on the server and closes the change screen on success. Unlike the
 * other tasks here, it uses its own injected GuahaoApi rather than the activity's mStub. call()
 * sends the old and new passwords and yields null. onSuccess runs the base step, shows a toast and
 * finishes the activity.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ToastHelper;

import org.json.JSONException;

/**
 * Handle change password work
 */
class ModifyPwdTask extends DialogAsyncTask {
    final ModifyPwdActivity activity;

    /**
     * This field is set by the injector, not by the constructor, so it must be in place before
     * changePassword runs.
     */
    @Inject
    private GuahaoApi mStub;

    private String originalPassword;
    private String newPassword;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return changePassword();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        handleChangeResult((String) result);
    }

    protected ModifyPwdTask(ModifyPwdActivity modifyPwdActivity, Activity context,
            String originalPassword, String newPassword) {
        super(context);
        activity = modifyPwdActivity;
        this.originalPassword = originalPassword;
        this.newPassword = newPassword;
    }

    protected void handleChangeResult(String result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
        ToastHelper.showToast(getActivity(), "修改密码成功");
        activity.finish();
    }

    public String changePassword() throws OperationFailedException, JSONException {
        mStub.modifyPassword(originalPassword, newPassword);

        return null;
    }
}
