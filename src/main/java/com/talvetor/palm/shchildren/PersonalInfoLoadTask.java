/*
 * Loads the user's profile and fills the personal info form with it, locking some fields. The
 * profile comes from mStub. On success, it is stored on the activity and the options menu and
 * action bar are rebuilt. The four inputs are then filled, some are disabled, and a toast says
 * only part of the form can be edited.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.server.entity.PersonalInfo;
import com.talvetor.guahao.server.entity.RegisterType;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ToastHelper;

import org.json.JSONException;

/**
 * Load personal info from server
 */
class PersonalInfoLoadTask extends DialogAsyncTask {
    final PersonalInfoActivity activity;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return loadPersonalInfo();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        showPersonalInfo((PersonalInfo) result);
    }

    protected PersonalInfoLoadTask(PersonalInfoActivity personalInfoActivity, Activity context) {
        super(context);
        activity = personalInfoActivity;
    }

    public PersonalInfo loadPersonalInfo() throws OperationFailedException, JSONException {
        return activity.mStub.getPersonalInfo();
    }

    protected void showPersonalInfo(PersonalInfo info)
            throws PackageManager.NameNotFoundException {
        super.onSuccess(info);
        activity.personalInfo = info;
        // personalInfo is assigned before the menu is invalidated and the action bar is set up, so
        // both see the loaded profile.
        activity.invalidateOptionsMenu();
        activity.setupActionBar();
        activity.nameInput.setText(info.getName());
        activity.phoneInput.setText(info.getPhone());
        activity.emailInput.setText(info.getEmail());
        activity.idInput.setText(info.getIdCard());

        // The field used to register is locked: the phone input for PHONE and the email input for
        // EMAIL. Any other register type leaves both editable.
        if (info.getRegisterType() == RegisterType.PHONE) {
            activity.phoneInput.setEnabled(false);
        } else if (info.getRegisterType() == RegisterType.EMAIL) {
            activity.emailInput.setEnabled(false);
        }

        // An ID card or name that already has text is locked. An empty one stays editable; for
        // example, an empty name keeps nameInput enabled.
        if (info.getIdCard().length() > 0) {
            activity.idInput.setEnabled(false);
        }
        if (info.getName().length() > 0) {
            activity.nameInput.setEnabled(false);
        }
        // The toast appears after every successful load, even when no field was locked.
        ToastHelper.showToast(activity, "您只能修改部分信息");
    }
}
