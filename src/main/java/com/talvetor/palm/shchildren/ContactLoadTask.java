/*
 * Fetches a contact by id in the background, then stores it on the detail activity's contact field
 * and asks the activity to display it.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

class ContactLoadTask extends DialogAsyncTask {
    final ContactDetailActivity activity;
    private String contactId;

    public ContactLoadTask(ContactDetailActivity activity, Activity context,
            String contactId) {
        super(context);
        this.activity = activity;
        this.contactId = contactId;
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchContact();
    }

    public ContactEntity fetchContact() throws OperationFailedException,
            JSONException {
        return activity.mStub.getContact(contactId);
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException {
        showContact((ContactEntity) t);
    }

    protected void showContact(ContactEntity t) throws PackageManager.NameNotFoundException {
        super.onSuccess(t);
        // The field is set before showContact is called, so code run from the activity's
        // showContact already sees the new contact in the field.
        activity.contact = t;
        activity.showContact(t);
    }

}
