/*
 * Final step of resetting a password by phone: the user enters and confirms a new password on the
 * shared sign-up password form. The base class supplies that form and the password, mobile and
 * checkCode fields. This class supplies the submit task through createSubmitTask, a ResetPwdTask
 * whose success callback closes the screen.
 */
package com.talvetor.plamHospital.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.palm.shchildren.R;
import com.talvetor.plamHospital.account.ResetPwdListener;
import com.talvetor.plamHospital.account.ResetPwdTask;

public class PwdReSetPwdActivity extends BaseSignUpConfirmPwdActivity implements
        ResetPwdListener {

	public static Intent createIntent(Activity activity, String mobile,
	        String checkCode) {
		// The mobile and check code stored here are what createSubmitTask later sends with the new
		// password.
		return new IntentBuilder(activity, PwdReSetPwdActivity.class)
		        .putCheckCode(checkCode).putMobile(mobile).getIntent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		// Relabels the shared confirm button for this flow.
		confirmButton.setText("完成");
	}

	private void setupActionBar() {

		final com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitle(this, getSupportActionBar(),
		        R.string.find_pwd_by_phone);

		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setIcon(R.drawable.ic_back);
	}

	@Override
	protected DialogAsyncTask<?> createSubmitTask() {
		ResetPwdTask task = new ResetPwdTask<>(this, password,
		        mobile, checkCode);
		// Registering this activity as the listener is what routes success to onResetPwdSuccess.
		task.setListener(this);
		return task;
	}

	@Override
	public void onResetPwdSuccess() {
		finish();

	}

}
