/*
 * Handles the return button of the payment result dialog. It closes the dialog and, only when
 * reload is true, starts a LoadOrderTask for the activity's current order number.
 */
package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

/**
 * Dialog click listener
 */
class ReturnClickListener implements DialogInterface.OnClickListener {
    final AlipayResultCallback listener;
    /**
     * This value is fixed when the dialog is built from the payment result.
     */
    private final boolean reload;

    ReturnClickListener(AlipayResultCallback callback, boolean reload) {
        listener = callback;
        this.reload = reload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (reload) {
            new LoadOrderTask(listener.activity, listener.activity,
                    listener.activity.order.getOrderNo()).execute();
        }
    }
}
