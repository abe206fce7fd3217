/*
 * Fills in the forgotten-password branch of VerifyCodeActivity: it sets the action bar's title and
 * back arrow, reports code type 2, and builds the intent for PwdReSetPwdActivity.
 */
package com.talvetor.plamHospital.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.palm.shchildren.R;

/**
 * Forgotten-password variant of the code-entry screen: type 2 codes, then the new password.
 */
public class CheckCodePwdActivity extends VerifyCodeActivity {

    public static Intent createIntent(Activity activity, String mobile) {
        return new IntentBuilder(activity, CheckCodePwdActivity.class)
                .putMobile(mobile).getIntent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitle(this, getSupportActionBar(),
                R.string.find_pwd_by_phone);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }

    @Override
    public int getVerifyType() {
        // 2 matches the forgotten-password type listed at setRequestType; 1 would be registration.
        return 2;
    }

    @Override
    public Intent getNextIntent() {
        // mobile and verifyCode are the inherited fields, passed on as they stand.
        return PwdReSetPwdActivity.createIntent(this, mobile, verifyCode);
    }
}
