/*
 * Click handler that closes the GuideActivity with RESULT_OK.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.view.View;

class FinishGuideOnClickListener implements View.OnClickListener {

    final GuideActivity activity;

    FinishGuideOnClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish, so the starting activity receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
