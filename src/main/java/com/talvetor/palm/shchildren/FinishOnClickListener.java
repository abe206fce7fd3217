/*
 * Dialog button handler that ends the owner's activity through finishWithResult, whichever button
 * was pressed.
 */
package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

	final PayResultListener owner;

	FinishOnClickListener(PayResultListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finishWithResult();
	}

}
