package com.talvetor.palm.shchildren;

import android.app.Activity;

/**
 * Reloads the image code beside the check code. The image code is switched off in this app:
 * VerifyPhoneActivity hides its row and the server has no path that issues one, so there is
 * nothing to fetch.
 */
class LoadImageCodeTask {
    final VerifyPhoneActivity activity;

    LoadImageCodeTask(VerifyPhoneActivity activity, Activity context) {
        this.activity = activity;
    }

    void execute() {
    }
}
