package com.talvetor.guahao.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.talvetor.palm.shchildren.R;

/**
 * Shows the software licence text; its button only closes it.
 */
public class LicenseDialog extends AlertDialog {

    public LicenseDialog(Activity activity) {
        super(activity);
        setTitle(R.string.license);
        setMessage(activity.getString(R.string.license_text));
        setButton(BUTTON_POSITIVE, "确定", (OnClickListener) null);
    }
}
