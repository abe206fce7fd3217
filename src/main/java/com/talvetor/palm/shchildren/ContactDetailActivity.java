/*
 * Shows a single contact's details. onCreate sets up the action bar for up navigation, makes this
 * activity the delete button's click listener and starts ContactLoadTask with the id from the
 * launching intent. showContact writes each field into its own labelled text view. Deleting goes
 * through a confirmation dialog whose two listeners receive this activity, and finishWithResult
 * closes the screen with RESULT_OK.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.ContactEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * One patient's details, loaded by id. Any patient but the user's own can be deleted here.
 */
@ContentView(R.layout.activity_contact_detail)
public class ContactDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * RoboGuice fills this from the launching intent's extras; createIntent supplies it through
	 * IntentBuilder.putContactId.
	 */
	@InjectExtra("com.talvetor.palm.shchildren.extra.CONTACT_ID")
	String contactId;

	@Inject
	GuahaoApi mStub;

	ContactEntity contact;

	@InjectView(R.id.contact_detail_name)
	private TextView nameView;

	@InjectView(R.id.contact_detail_relation)
	private TextView relationView;

	@InjectView(R.id.contact_detail_sex)
	private TextView sexView;

	@InjectView(R.id.contact_detail_phone)
	private TextView phoneView;

	@InjectView(R.id.contact_detail_id)
	private TextView idView;

	@InjectView(R.id.contact_detail_medical_card)
	private TextView medicalCardView;

	@InjectView(R.id.contact_detail_address)
	private TextView addressView;

	@InjectView(R.id.contact_detail_delete)
	private Button deleteButton;

	public static Intent createIntent(Activity activity, String contactId) {
		return new IntentBuilder(activity, ContactDetailActivity.class)
				.putContactId(contactId)
				.getIntent();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.actionbarsherlock.app.ActionBar bar = ActionBarHelper.setTitleView(this,
				getSupportActionBar(), "就诊人信息");
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setIcon(R.drawable.ic_back);

		// onClick ignores its View argument, which works because the delete button is the only
		// view given this listener.
		deleteButton.setOnClickListener(this);
		new ContactLoadTask(this, this, contactId).execute();
	}

	/**
	 * getRelation and getSex must return non-null values because their labels are read directly; a
	 * null string field shows as the word null, since string concatenation prints it that way.
	 */
	void showContact(ContactEntity contact) {
		nameView.setText("姓名：" + contact.getName());
		relationView.setText("关系：" + contact.getRelation().getLabel());
		sexView.setText("性别：" + contact.getSex().getLabel(this));
		phoneView.setText("手机号：" + contact.getPhone());
		idView.setText("身份证号：" + contact.getIdCard());
		medicalCardView.setText("就诊卡号：" + contact.getHealthCard());
		addressView.setText("地址：" + contact.getFullAddress());
		// The user's own entry cannot be deleted.
		deleteButton.setVisibility(contact.isSelf() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Nothing is deleted here; the positive button's ContactDeleteConfirmListener receives
		// this activity and acts on confirmation.
		new AlertDialog.Builder(this)
				.setTitle("确认删除联系人？")
				.setPositiveButton("确定", new ContactDeleteConfirmListener(this))
				.setNegativeButton("取消", new ContactDeleteCancelListener(this))
				.show();
	}

	/**
	 * Ends the screen and reports RESULT_OK, so that the list reloads.
	 */
	final void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Every item is reported as handled, so no selection reaches the superclass.
		return true;
	}
}
