/*
 * Saves the contact through the edit screen's injected API stub on the dialog task's background
 * step. On success it runs the base success step, shows a toast, and has the screen finish itself.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Saves an edited contact that needs no phone check, then closes the edit screen with RESULT_OK.
 */
class SaveContactTask extends DialogAsyncTask<Void> {
	final UpdateContactActivity activity;
	private final ContactEntity contact;

	/**
	 * The activity supplies the API stub and the finish step. The separate context is what the
	 * dialog task is built on.
	 */
	SaveContactTask(UpdateContactActivity activity, Activity context, ContactEntity contact) {
		super(context);
		this.activity = activity;
		this.contact = contact;
	}

	@Override
	public Void call() throws OperationFailedException, JSONException {
		activity.mStub.saveContact(contact);
		return null;
	}

	@Override
	protected void onSuccess(Void result) throws PackageManager.NameNotFoundException {
		// The base success step runs before the toast and the finish.
		super.onSuccess(result);
		ToastHelper.showToast(activity, "更新联系人成功");
		activity.finishWithResult();
	}
}
