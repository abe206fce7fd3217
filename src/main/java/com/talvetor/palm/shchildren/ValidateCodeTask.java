/*
 * Sends the typed mobile to the API's four-argument sendCheckCode, along with the screen's request
 * type, hospital id and shift case id. On success it toasts and moves focus and the soft keyboard
 * to the code field.
 */
package com.talvetor.palm.shchildren;

import android.content.pm.PackageManager;

import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Asks the server to send the check code of the screen's request type to the phone.
 */
class ValidateCodeTask extends DialogAsyncTask<Void> {
    final VerifyPhoneBaseActivity activity;
    private final String mobile;

    ValidateCodeTask(VerifyPhoneBaseActivity activity, String mobile) {
        super(activity);
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public Void call() throws OperationFailedException, JSONException {
        // These three values are read from the activity when the task runs, so its setters must
        // have been called first. Any that were never set go out as 0 or null.
        activity.mStub.sendCheckCode(mobile, activity.requestType, activity.hospitalId,
                activity.shiftCaseId);
        return null;
    }

    @Override
    protected void onSuccess(Void result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
        ToastHelper.showToast(getActivity(), "验证码已发送，请注意查收短信");
        activity.showKeyboard();
    }
}
