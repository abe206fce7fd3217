package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

/**
 * Confirm button of the edit screen's delete prompt: deletes the contact being edited.
 */
class UpdateContactConfirmListener implements DialogInterface.OnClickListener {
	final UpdateContactActivity activity;

	UpdateContactConfirmListener(UpdateContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new UpdateContactDeleteTask(activity, activity.contact.getId()).execute();
	}
}
