/*
 * Handles the confirm button of the contact delete dialog: the dialog is closed and a delete task
 * is started for the activity's current contactId.
 */
package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

class ContactDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ContactDetailActivity activity;

    ContactDeleteConfirmListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        new ContactDeleteTask(activity, activity, activity.contactId)
                .execute();
    }
}
