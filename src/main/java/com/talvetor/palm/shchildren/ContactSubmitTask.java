/*
 * Submits a contact together with a verification code and passes the outcome to the verify phone
 * activity's handleVerifyResult: true after the server call returns, false when it throws. The
 * activity's isNewContact flag is read on the worker thread. It picks between adding a new contact
 * and verifying an existing one by its id.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.plamHospital.account.CallbackTask;

import org.json.JSONException;

class ContactSubmitTask extends CallbackTask {
    final ContactVerifyPhoneActivity activity;
    private ContactEntity contact;
    private String verifyCode;

    protected ContactSubmitTask(ContactVerifyPhoneActivity activity, Activity context,
            ContactEntity contact, String verifyCode) {
        super(context);
        this.activity = activity;
        this.verifyCode = verifyCode;
        this.contact = contact;
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return submitContact();
    }

    public Boolean submitContact() throws OperationFailedException,
            JSONException {
        // A new contact is sent whole, while an existing one sends only its id with the code.
        if (activity.isNewContact) {
            activity.mStub.addContact(contact, verifyCode);
        } else {
            activity.mStub.verifyContact(contact.getId(), verifyCode);
        }
        return true;
    }

    @Override
    public void onSuccess(Object t) throws PackageManager.NameNotFoundException {
        handleSubmitResult((Boolean) t);
    }

    public void handleSubmitResult(Boolean t) throws PackageManager.NameNotFoundException {
        super.onSuccess(t);
        activity.handleVerifyResult(t);
    }

    @Override
    public void onException(Exception e) {
        super.onException(e);
        e.printStackTrace();
        // Calling the handler with false on every exception lets the activity handle failure in
        // the same method as success.
        activity.handleVerifyResult(false);
    }

}
