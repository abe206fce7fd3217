package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

/**
 * The error dialog's exit button: closes the welcome screen, and with it the app.
 */
class WelcomeExitListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;

	WelcomeExitListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
