package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

/**
 * Dialog click listener
 */
class OrderExitListener implements DialogInterface.OnClickListener {
    final AppointmentInfoActivity activity;

    OrderExitListener(AppointmentInfoActivity appointmentInfoActivity) {
        this.activity = appointmentInfoActivity;
    }

    /**
     * Leaves the activity on click instead of only closing the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
