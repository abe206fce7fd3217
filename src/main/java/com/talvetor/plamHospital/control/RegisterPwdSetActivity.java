/*
 * Last sign-up step. The user picks and confirms a password on the shared form, and
 * createSubmitTask sends it through RegisterTask together with the mobile and check code. On
 * success the app goes to the home screen.
 */
package com.talvetor.plamHospital.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.palm.shchildren.HomeActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.plamHospital.account.RegisterListener;
import com.talvetor.plamHospital.account.RegisterTask;

public class RegisterPwdSetActivity extends BaseSignUpConfirmPwdActivity
        implements RegisterListener {

    public static Intent createIntent(Activity activity, String mobile,
                                      String checkCode) {
        // Carries the mobile and check code from the check-code screen. They come back as the base
        // class fields that createSubmitTask uses.
        return new IntentBuilder(activity, RegisterPwdSetActivity.class)
                .putCheckCode(checkCode).putMobile(mobile).getIntent();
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
    protected DialogAsyncTask<?> createSubmitTask() {
        // The task reports through RegisterListener. Its success callback is onRegisterSuccess.
        RegisterTask task = new RegisterTask<>(this, password,
                mobile, checkCode);
        task.setListener(this);
        return task;
    }

    @Override
    public void onRegisterSuccess() {
        Intent intent = new Intent(this, HomeActivity.class);
        // If a HomeActivity is already in the task, this flag clears every activity above it,
        // including this one and the earlier sign-up screens. No finish call is made here, so that
        // clearing is what takes them off the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
