/*
 * Phone-entry step of sign-up, built on BaseVerifyPhoneActivity. It sets the request type to 1 and
 * a register title. When the base class calls goNextStep, it opens RegisterCheckCodeActivity with
 * the trimmed phone number and closes itself.
 */
package com.talvetor.palm.shchildren;

import android.content.Intent;
import android.os.Bundle;

import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.plamHospital.control.BaseVerifyPhoneActivity;
import com.talvetor.plamHospital.control.RegisterCheckCodeActivity;

public class SignUpActivity extends BaseVerifyPhoneActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestType(1);
        setupActionBar();
    }

    public static Intent createIntent() {
        return new IntentBuilder("SIGNUP").getIntent();
    }

    private void setupActionBar() {
        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitle(this, getSupportActionBar(), R.string.register);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }

    @Override
    protected void goNextStep() {
        startActivity(RegisterCheckCodeActivity.createIntent(this, phoneInput.getText().toString().trim()));
        // Finishing removes this screen from the back stack, so Back from the check-code screen
        // does not return here.
        finish();
    }
}
