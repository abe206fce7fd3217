package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

/**
 * dialog cancel listener
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final OrderDetailActivity activity;

    DialogDismissListener(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    /**
     * Closes the confirm dialog without cancelling anything.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
