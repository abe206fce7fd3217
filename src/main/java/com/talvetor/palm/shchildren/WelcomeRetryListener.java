package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

/**
 * The error dialog's retry button: runs the start's work again.
 */
class WelcomeRetryListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;

	WelcomeRetryListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new WelcomeHandler(activity).sendEmptyMessage(0);
	}
}
