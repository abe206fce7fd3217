/*
 * Cancels its task, with interruption allowed, whenever the dialog it listens to is cancelled.
 */
package com.talvetor.guahao.c;

import android.content.DialogInterface;

class TaskCancelListener implements DialogInterface.OnCancelListener{

	final DialogAsyncTask task;
	
	TaskCancelListener(DialogAsyncTask task){
		this.task=task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}

}
