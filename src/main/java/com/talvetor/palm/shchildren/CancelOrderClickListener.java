/*
 * Confirms an order cancellation: a click closes the dialog and starts a CancelOrderTask for the
 * activity's current order number.
 */
package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

/**
 * For confirm dialog
 */
class CancelOrderClickListener implements DialogInterface.OnClickListener {
    final OrderDetailActivity activity;

    CancelOrderClickListener(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The activity serves as both owner and context, and its order must already be set before
        // the click.
        new CancelOrderTask(activity, activity, activity.order.getOrderNo()).execute();
    }
}
