package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

/**
 * Dialog click listener
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final AppointmentInfoActivity activity;

    CancelClickListener(AppointmentInfoActivity appointmentInfoActivity) {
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
