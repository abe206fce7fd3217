/*
 * Calls submitOrder on the held activity on every click of this dialog button, whichever dialog or
 * button id is passed in.
 */
package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

/**
 * The error dialog's "重试": submits the order again.
 */
class OrderRetryListener implements DialogInterface.OnClickListener {
    final AppointmentInfoActivity activity;

    OrderRetryListener(AppointmentInfoActivity appointmentInfoActivity) {
        this.activity = appointmentInfoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.submitOrder();
    }
}
