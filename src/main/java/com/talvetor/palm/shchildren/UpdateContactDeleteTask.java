package com.talvetor.palm.shchildren;

import android.content.pm.PackageManager;

import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Deletes the contact of the edit screen, then closes it with RESULT_OK so that the list reloads.
 */
class UpdateContactDeleteTask extends DialogAsyncTask<Void> {
	final UpdateContactActivity activity;
	private final String contactId;

	UpdateContactDeleteTask(UpdateContactActivity activity, String contactId) {
		super(activity);
		this.activity = activity;
		this.contactId = contactId;
	}

	@Override
	public Void call() throws OperationFailedException, JSONException {
		activity.mStub.deleteContact(contactId);
		return null;
	}

	@Override
	protected void onSuccess(Void result) throws PackageManager.NameNotFoundException {
		super.onSuccess(result);
		activity.finishWithResult();
	}
}
