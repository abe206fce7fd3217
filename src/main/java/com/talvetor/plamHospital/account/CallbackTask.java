package com.talvetor.plamHospital.account;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.c.DialogAsyncTask;

/**
 * Hands its result to a ResultListener. Subclasses do their own server call in call(); built with
 * a mobile and a check code, it passes the code on to the step that sends it to the server with
 * the rest of the form, where a wrong code is refused.
 */
public class CallbackTask<T> extends DialogAsyncTask<T> {

    private String checkCode;
    private ResultListener listener;

    public CallbackTask(Activity activity) {
        super(activity);
    }

    public CallbackTask(Activity activity, String mobile, String checkCode) {
        super(activity);
        this.checkCode = checkCode;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T call() throws Exception {
        return (T) checkCode;
    }

    @Override
    protected void onSuccess(T result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
