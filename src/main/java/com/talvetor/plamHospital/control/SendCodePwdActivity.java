/*
 * First step of resetting a password. The user types a phone number on the base class's
 * verify-phone form, and goNextStep opens the check-code screen for that number.
 */
package com.talvetor.plamHospital.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.palm.shchildren.R;

public class SendCodePwdActivity extends BaseVerifyPhoneActivity {

	public static Intent createIntent(Activity activity) {
		return new IntentBuilder(activity, SendCodePwdActivity.class)
		        .getIntent();
	}

	private final int verifyType = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestType(verifyType);// 重置密码的 类型为2
		setupActionBar();
	}

	private void setupActionBar() {

		final com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitle(this, getSupportActionBar(),
		        R.string.find_pwd_by_phone);

		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setIcon(R.drawable.ic_back);
	}

	@Override
	protected void goNextStep() {
		// The number is trimmed before it is passed on. finish removes this screen, so pressing
		// back on the check-code screen does not return here.
		startActivity(CheckCodePwdActivity.createIntent(this, phoneInput
		        .getText().toString().trim()));
		finish();
	}

}
