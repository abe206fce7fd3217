/*
 * Sends edited profile data to the server and closes the personal info screen on success. call()
 * passes the PersonalInfo to the activity's mStub and yields null. onSuccess runs the base step,
 * sets RESULT_OK and copies the new name into the application. It then shows a toast on the host
 * activity and closes the screen through closeActivity.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.guahao.server.entity.PersonalInfo;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import org.json.JSONException;

/**
 * Save personal info to server
 */
class PersonalInfoSubmitTask extends DialogAsyncTask {
    final PersonalInfoActivity activity;
    private Activity hostActivity;
    private PersonalInfo info;

    /**
     * This field is set by the injector, not by the constructor, and handleSaveResult needs it to
     * be a PalmHospitalApplication for its cast.
     */
    @Inject
    private Application mApplication;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return saveInfo();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        handleSaveResult((String) result);
    }

    protected PersonalInfoSubmitTask(PersonalInfoActivity personalInfoActivity,
                                   Activity context,
                                   PersonalInfo info) {
        super(context);
        activity = personalInfoActivity;
        this.hostActivity = context;
        this.info = info;
    }

    public String saveInfo() throws OperationFailedException, JSONException {
        activity.mStub.updatePersonalInfo(info);

        return null;
    }

    protected void handleSaveResult(String result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
        // RESULT_OK is set before closeActivity runs, so the result is already in place when the
        // screen closes.
        activity.setResult(Activity.RESULT_OK);
        ((PalmHospitalApplication) mApplication).setUserName(info.getName());
        ToastHelper.showToast(hostActivity, "修改个人信息成功");
        activity.closeActivity();
    }
}
