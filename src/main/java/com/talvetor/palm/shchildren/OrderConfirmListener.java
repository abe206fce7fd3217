package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

/**
 * The error dialog's "重试": submits the order again.
 */
class OrderConfirmListener implements DialogInterface.OnClickListener {
    final AppointmentInfoActivity activity;

    OrderConfirmListener(AppointmentInfoActivity appointmentInfoActivity) {
        this.activity = appointmentInfoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.submitOrder();
    }
}
