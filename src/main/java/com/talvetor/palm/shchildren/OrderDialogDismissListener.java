/*
 * Dialog button handler that only dismisses the dialog; onClick never touches the
 * FinalOrderActivity it holds.
 */
package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

class OrderDialogDismissListener implements DialogInterface.OnClickListener {

    final FinalOrderActivity activity;

    OrderDialogDismissListener(FinalOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
