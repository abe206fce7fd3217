/*
 * Wraps a RoboGuice background task with a loading ProgressDialog. The dialog is shown before the
 * task runs and dismissed on success, failure or interruption. Cancelling the dialog cancels the
 * task through TaskCancelListener. A failure also toasts a message from ErrorMessageHelper, and an
 * interruption ends in the onUserCancel hook.
 */
package com.talvetor.guahao.c;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;

import com.talvetor.palm.shchildren.R;

import roboguice.util.RoboAsyncTask;

public abstract class DialogAsyncTask<E> extends RoboAsyncTask<E> {

	private ProgressDialog progressDialog;

	protected DialogAsyncTask(Activity context) {
		super(context);
		progressDialog = new ProgressDialog(context);
		// Touches outside the dialog do not cancel it, but the dialog stays cancelable, so a back
		// press still reaches the cancel listener.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(context.getResources().getText(R.string.loading_data_ing));
		progressDialog.setOnCancelListener(new TaskCancelListener(this));
	}

	public Dialog getDialog() {
		return progressDialog;
	}

	protected void setMessage(String message) {
		progressDialog.setMessage(message);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.show();
	}

	/**
	 * Subclasses that override this should call super, or the dialog stays on screen.
	 */
	@Override
	protected void onSuccess(E result) throws PackageManager.NameNotFoundException {
		progressDialog.dismiss();
	}

	@Override
	protected void onException(Exception e) {
		e.printStackTrace();
		progressDialog.dismiss();
		ToastHelper.showToast(getActivity(), ErrorMessageHelper.getErrorMessage(e));
	}

	@Override
	protected void onInterrupted(Exception e) {
		progressDialog.dismiss();
		onUserCancel();
	}

	public Activity getActivity() {
		return (Activity) getContext();
	}

	public void onUserCancel(){
	}
	
	public void dismissDialog(){
		progressDialog.dismiss();
	}
}
