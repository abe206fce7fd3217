/*
 * Deletes one contact by id on a background thread. Once the server call returns, it finishes the
 * detail activity with a result.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

class ContactDeleteTask extends DialogAsyncTask {
    final ContactDetailActivity activity;
    private String contactId;

    protected ContactDeleteTask(ContactDetailActivity activity,
            Activity context, String contactId) {
        super(context);
        this.activity = activity;
        this.contactId = contactId;
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return deleteContact();
    }

    public Boolean deleteContact() throws OperationFailedException,
            JSONException {
        activity.mStub.deleteContact(contactId);
        // A server failure surfaces as an exception and goes to the base onException. Because of
        // that, the value reaching handleDeleteResult is true whenever onSuccess runs.
        return true;
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException {
        handleDeleteResult((Boolean) t);
    }

    protected void handleDeleteResult(Boolean t) throws PackageManager.NameNotFoundException {
        super.onSuccess(t);
        if (t) {
            activity.finishWithResult();
        }
    }
}
