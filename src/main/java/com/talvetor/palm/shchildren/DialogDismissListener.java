package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final PayResultListener owner;

	DialogDismissListener(PayResultListener owner) {
		this.owner = owner;
	}

	/**
	 * Only dismisses the dialog. The owner is held but not used.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
