/*
 * Shows a short toast from any thread by posting it to the activity's UI thread. It skips silently
 * when the activity is null or the message is empty.
 */
package com.talvetor.guahao.c;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

////////////////////////////////// 帮助类 //////////////////////////////
public class ToastHelper {

	public static void showToast(final Activity activity, final String message) {
		if (activity == null || TextUtils.isEmpty(message)) {
			return;
		}

		// The toast is built with the application context rather than the activity.
		Application application = activity.getApplication();
		activity.runOnUiThread(new ToastShowRunnable(application, message));
	}

	public static void showToast(Activity activity, int resId) {
		if (activity == null) {
			return;
		}
		showToast(activity, activity.getString(resId));
	}
}
