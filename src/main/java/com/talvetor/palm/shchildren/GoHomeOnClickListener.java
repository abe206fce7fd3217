/*
 * Dialog button handler that dismisses the dialog, opens HomeActivity and then finishes the
 * current FinalOrderActivity.
 */
package com.talvetor.palm.shchildren;

import android.content.DialogInterface;
import android.content.Intent;

class GoHomeOnClickListener implements DialogInterface.OnClickListener {

    final FinalOrderActivity activity;

    GoHomeOnClickListener(FinalOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and clears the activities
        // above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

}
