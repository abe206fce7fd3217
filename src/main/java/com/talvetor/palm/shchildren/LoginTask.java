/*
 * Signs a user in and then fetches that user's profile in the same background run. call() logs in
 * with the stored account and password, then asks for the personal info; if login throws, the
 * profile request is never made. On success, the user's name is saved on the application and the
 * login screen closes.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.server.entity.PersonalInfo;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import org.json.JSONException;

/**
 * Do login work
 */
class LoginTask extends DialogAsyncTask {
    final LoginActivity activity;
    private String account;
    private String password;
    private Activity hostActivity;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return login();
    }

    @Override
    protected void onSuccess(Object object) throws PackageManager.NameNotFoundException {
        handleLoginResult((PersonalInfo) object);
    }

    protected LoginTask(LoginActivity loginActivity, Activity context, String account, String password) {
        super(context);
        activity = loginActivity;
        this.account = account;
        this.password = password;
        this.hostActivity = context;
    }

    public PersonalInfo login() throws OperationFailedException, JSONException {
        activity.mStub.login(account, password);

        return activity.mStub.getPersonalInfo();
    }

    /**
     * The name is stored before finish() closes the login screen. The cast needs
     * activity.mApplication to be a PalmHospitalApplication.
     */
    protected void handleLoginResult(PersonalInfo info) throws PackageManager.NameNotFoundException {
        super.onSuccess(info);
        ((PalmHospitalApplication) activity.mApplication).setUserName(info.getName());
        activity.finish();

    }
}
