/*
 * Handles the cancel button of the contact delete dialog by dismissing the dialog, leaving the
 * contact untouched.
 */
package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

class ContactDeleteCancelListener implements DialogInterface.OnClickListener {
    final ContactDetailActivity activity;

    ContactDeleteCancelListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
