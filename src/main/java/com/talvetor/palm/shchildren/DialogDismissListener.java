package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

/**
 * dialog cancel listener
 */
class DialogDismissListener implements DialogInterface.OnClickListener {

	final PayResultListener owner;
    final OrderDetailActivity activity;

	DialogDismissListener(PayResultListener owner) {
		this.owner = owner;
		this.activity = null;
	}

    DialogDismissListener(OrderDetailActivity orderDetailActivity) {
        this.owner = null;
        activity = orderDetailActivity;
    }

	/**
	 * Only dismisses the dialog. The owner is held but not used.
	 * Closes the confirm dialog without cancelling anything.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
