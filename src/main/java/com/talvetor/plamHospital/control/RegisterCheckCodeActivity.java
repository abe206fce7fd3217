/*
 * Check-code screen for sign-up. It reuses the verify-code flow of its base class and asks for
 * code type 1 when a code is resent. Once the code is accepted it moves on to setting a password.
 * createIntent puts the mobile number where the base class injects it.
 */
package com.talvetor.plamHospital.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.palm.shchildren.R;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_verify_code)
/**
 * 注册时验证码输入界面，通过createIntent传入mobile。
 */
public class RegisterCheckCodeActivity extends VerifyCodeActivity {
    private final String TAG = getClass().getSimpleName();

    private final boolean resendEnabled = false;
    private final int countdownSeconds = 1;

    public RegisterCheckCodeActivity() {

    }

    public static Intent createIntent(Activity activity, String mobile) {
        return new IntentBuilder(activity, RegisterCheckCodeActivity.class)
                .putMobile(mobile).getIntent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();

    }

    private void setupActionBar() {

        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitle(this, getSupportActionBar(),
                R.string.register);
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setIcon(R.drawable.ic_back);
    }

    @Override
    public int getVerifyType() {
        // Passed to SendCodeTask on resend. 1 is the sign-up type, while SendCodePwdActivity uses
        // 2 for password reset.
        return 1;
    }

    @Override
    public Intent getNextIntent() {
        // Called only after verification succeeds. verifyCode then holds the trimmed code the user
        // submitted, and the password screen sends it with the registration.
        return RegisterPwdSetActivity.createIntent(this, mobile, verifyCode);
    }
}
