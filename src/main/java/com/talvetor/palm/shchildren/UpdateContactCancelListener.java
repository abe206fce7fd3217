package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

/**
 * Cancel button of the edit screen's delete prompt: closes the dialog and keeps the contact.
 */
class UpdateContactCancelListener implements DialogInterface.OnClickListener {
	final UpdateContactActivity activity;

	UpdateContactCancelListener(UpdateContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
