package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.guahao.server.entity.ContactEntity;

import roboguice.inject.InjectExtra;

/**
 * The phone check of a contact (check code type 4): a new contact is added with the code, an
 * edited one is checked with it and then saved. RESULT_OK tells the edit screen that it is done.
 */
public class ContactVerifyPhoneActivity extends VerifyPhoneBaseActivity {

	@InjectExtra("com.talvetor.palm.shchildren.extra.CONTACT_ENTITY")
	ContactEntity contact;

	@InjectExtra("com.talvetor.palm.shchildren.extra.IS_NEW_CONTACT")
	boolean isNewContact;

	public static Intent createNewContactIntent(Activity activity, ContactEntity contact) {
		return new IntentBuilder(activity, ContactVerifyPhoneActivity.class)
				.putContact(contact)
				.putIsNewContact(true)
				.getIntent();
	}

	public static Intent createSaveIntent(Activity activity, ContactEntity contact) {
		return new IntentBuilder(activity, ContactVerifyPhoneActivity.class)
				.putContact(contact)
				.putIsNewContact(false)
				.getIntent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestType(4);
		// The code goes to the contact's own phone, as the form gave it.
		phoneText.setText(contact.getName());
		phoneInput.setText(contact.getPhone());
		phoneInput.setFocusable(false);
		findViewById(R.id.verify_phone_image_code_layout).setVisibility(View.GONE);
		((Button) findViewById(R.id.verify_phone_submit)).setText("确定");
	}

	@Override
	protected void submitVerify() {
		new ContactSubmitTask(this, this, contact,
				validateCodeInput.getText().toString().trim()).execute();
	}

	/**
	 * A failure was already shown by the task that reports it.
	 */
	void handleVerifyResult(boolean verified) {
		if (!verified) {
			return;
		}
		if (isNewContact) {
			setResult(RESULT_OK);
			finish();
		} else {
			new ContactSaveTask(this, this, contact).execute();
		}
	}
}
