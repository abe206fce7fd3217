/*
 * Saves an edited contact through the verify phone activity's stub. On success it shows a fixed
 * toast, sets RESULT_OK and finishes that activity. On failure it reports a failed verification to
 * the activity. saveContact returns null, so onSuccess passes null through the String cast.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

class ContactSaveTask extends DialogAsyncTask {
    final ContactVerifyPhoneActivity activity;

    private Activity activityContext;
    private ContactEntity contact;
    
    @Inject
    private Application mApplication;

    public ContactSaveTask(ContactVerifyPhoneActivity activity,
            Activity context, ContactEntity contact) {
        super(context);
        this.activity = activity;
        this.activityContext = context;
        this.contact = contact;
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return saveContact();
    }

    public String saveContact() throws OperationFailedException, JSONException {
        activity.mStub.saveContact(contact);
        // The null result only signals completion; the success path never reads it.
        return null;
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException {
        handleSaveResult((String) t);
    }

    protected void handleSaveResult(String t) throws PackageManager.NameNotFoundException {
        super.onSuccess(t);
        ToastHelper.showToast(activityContext, "更新联系人成功");
        // RESULT_OK is set before finish so the calling screen receives it in its activity result.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onException(Exception e) {
        super.onException(e);
        e.printStackTrace();
        // A save failure goes to the same handler as a failed verification code, with false.
        activity.handleVerifyResult(false);
    }

}
