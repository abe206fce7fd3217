/*
 * Handles the cancel button of the new-version dialog built by VersionCheckTask by closing the
 * dialog and doing nothing more.
 */
package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

/**
 * Dialog click listener
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final VersionCheckTask task;

    DismissClickListener(VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
