package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ViewAnimationUtils;
import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Loads the whole contact for the edit screen, which the list only gave in part, and fills in the
 * rest of the form with it.
 */
class LoadContactTask extends DialogAsyncTask<ContactEntity> {
	final UpdateContactActivity activity;
	private final String contactId;

	LoadContactTask(UpdateContactActivity activity, Activity context, String contactId) {
		super(context);
		this.activity = activity;
		this.contactId = contactId;
	}

	@Override
	public ContactEntity call() throws OperationFailedException, JSONException {
		return activity.mStub.getContact(contactId);
	}

	@Override
	protected void onSuccess(ContactEntity contact) throws PackageManager.NameNotFoundException {
		super.onSuccess(contact);
		activity.contact = contact;
		activity.medicalCardInput.setText(contact.getHealthCard());
		// The spinners start at Gender 1 and ContactRelation 2 (see saveAndValidate).
		if (contact.getSex().getCode() > 0) {
			activity.genderSpinner.setSelection(contact.getSex().getCode() - 1);
		}
		// The user's own relation is kept, so it is not offered.
		if (contact.isSelf()) {
			activity.relationSpinner.setVisibility(View.GONE);
		} else {
			activity.relationSpinner.setSelection(contact.getRelation().getCode() - 2);
		}
		if (!TextUtils.isEmpty(contact.getAddress())) {
			activity.addressView.setText(contact.getFullAddress());
		}
		ViewAnimationUtils.setViewGone(activity.containerLayout, false);
	}
}
