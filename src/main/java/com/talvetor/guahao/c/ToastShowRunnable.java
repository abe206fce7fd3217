/*
 * When run, shows a short toast of the given message using the application context; ToastHelper
 * posts it to the UI thread.
 */
package com.talvetor.guahao.c;

import android.app.Application;
import android.widget.Toast;

class ToastShowRunnable implements Runnable {
	private final Application application;
	private final String message;

	ToastShowRunnable(Application application, String message) {
		this.application = application;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
	}
}
