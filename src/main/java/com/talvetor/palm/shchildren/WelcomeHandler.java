package com.talvetor.palm.shchildren;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

/**
 * The start's work. Message 0 loads the hospital list from the server on a worker thread and keeps
 * it on the application; message 1 (loaded) opens the home screen and closes the welcome screen;
 * message 2 (failed) shows the welcome screen's error dialog.
 */
class WelcomeHandler extends Handler implements Runnable {

	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			new Thread(this).start();
			break;
		case 1:
			activity.startActivity(new Intent(activity, HomeActivity.class));
			activity.finish();
			break;
		case 2:
			activity.showErrorDialog((Exception) msg.obj);
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		try {
			((PalmHospitalApplication) activity.mApplication).setHospitalList(activity.mStub.getHospitalList());
			sendEmptyMessage(1);
		} catch (Exception e) {
			obtainMessage(2, e).sendToTarget();
		}
	}
}
