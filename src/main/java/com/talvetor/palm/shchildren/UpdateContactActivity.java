/*
 * Screen for creating or editing a contact. The two static factories put the isNewContact flag,
 * and for edits the contact, into the intent extras. The form is filled from that contact, or from
 * a new ContactEntity. saveAndValidate copies the form back into the entity and checks it. After
 * that, the flow goes to phone verification, which uses request code 1, or straight to
 * SaveContactTask. onActivityResult finishes with RESULT_OK after a successful verification. For
 * other request codes it stores the chosen area path and detail. Deletion goes through a confirm
 * dialog whose listeners receive this activity.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.guahao.c.ViewAnimationUtils;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.CityEntity;
import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.entity.ContactRelation;
import com.talvetor.guahao.server.entity.Gender;
import com.talvetor.util.validation.PasswordValidator;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_update_contact)
public class UpdateContactActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Required extra. It decides the title, the visible buttons and whether a fresh ContactEntity
	 * is created.
	 */
	@InjectExtra("com.talvetor.palm.shchildren.extra.IS_NEW_CONTACT")
	private boolean isNewContact;
	
	/**
	 * Optional because createNewIntent leaves it out. For a new contact, onCreate replaces it with
	 * a new ContactEntity.
	 */
	@InjectExtra(value = "com.talvetor.palm.shchildren.extra.CONTACT_ENTITY", optional = true)
	ContactEntity contact;
	
	@InjectView(R.id.update_contact_name)
	private EditText nameInput;
	
    @InjectView(R.id.update_contact_phone)
    EditText phoneInput;
	
	@InjectView(R.id.update_contact_id)
	private EditText idInput;
	
	@InjectView(R.id.update_contact_gender)
	Spinner genderSpinner;
	
	@InjectView(R.id.update_contact_medical_card)
	EditText medicalCardInput;
	
	@InjectView(R.id.update_contact_relation_spinner)
	Spinner relationSpinner;
	
	@InjectView(R.id.update_contact_address)
	TextView addressView;
	
	@InjectView(R.id.update_contact_choose_area_clickable)
	private LinearLayout chooseAreaLayout;
	
	/**
	 * Set only from the area chooser result. While it is null, saveAndValidate leaves the
	 * contact's address fields unchanged.
	 */
	private ArrayList<CityEntity> cityPath;
	private String addressDetail;

	@Inject
    GuahaoApi mStub;
	
	@InjectView(R.id.update_contact_container)
	LinearLayout containerLayout;
	
	@InjectView(R.id.btnSave)
	private Button saveButton;
	
	@InjectView(R.id.btnDelete)
	private Button deleteButton;
	
	/**
	 * The phone as loaded when editing. It stays null for a new contact, and onClick treats null
	 * as an unchanged phone.
	 */
	private String originalPhone;
	
	public static Intent createNewIntent(Activity activity) {
    	return new IntentBuilder(activity, UpdateContactActivity.class)
									.putIsNewContact(true)
									.getIntent();
    }
	
	public static Intent createEditIntent(Activity activity, ContactEntity contact) {
    	return new IntentBuilder(activity, UpdateContactActivity.class)
									.putContact(contact)
									.putIsNewContact(false)
									.getIntent();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		
    	// Spinner positions map to enum values by offset (relation plus 2, gender plus 1), so
    	// these string arrays have to follow enum order.
    	ArrayAdapter<String> relationAdapter = new ArrayAdapter<String>(
    				this,
    				R.layout.common_spinner_dropdown_item,
    				android.R.id.text1,
    				getResources().getStringArray(R.array.contact_relation));
    	
    	relationSpinner.setAdapter(relationAdapter);
		
		ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(
				this,
				R.layout.common_spinner_dropdown_item,
				android.R.id.text1,
				getResources().getStringArray(R.array.gender));  
		
		genderSpinner.setAdapter(genderAdapter);
		
		chooseAreaLayout.setOnClickListener(this);
    	
	    // A new contact shows only Save and the form at once. An edited contact shows Delete
	    // unless isSelf is true, and the remaining fields are loaded by LoadContactTask.
	    if(isNewContact){
			contact = new ContactEntity();
			saveButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			ViewAnimationUtils.setViewGone(containerLayout, false);
		}else{
	    	
			// Captured before any editing, so onClick can detect a changed phone.
			originalPhone = contact.getPhone();
			nameInput.setText(contact.getName());
	        phoneInput.setText(contact.getPhone());
			idInput.setText(contact.getIdCard());
			saveButton.setVisibility(View.GONE);
			if(contact.isSelf()){
				deleteButton.setVisibility(View.GONE);
			}
			else{
				deleteButton.setVisibility(View.VISIBLE);
			}
	        
	        new LoadContactTask(this, this, contact.getPatientId()).execute();
	    }
	    
	    saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
	}
	
	private void setupActionBar() {
		com.actionbarsherlock.app.ActionBar bar;
		// New contacts get a plain title with a back icon. Edits get a custom view with a back
		// icon and save text, built by ActionBarHelper.
		if (isNewContact) {
			bar = ActionBarHelper.setTitleView(this,
					getSupportActionBar(), "新建联系人");
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setIcon(R.drawable.ic_back);
		} else {
			ActionBarHelper.setCustomView(this, getSupportActionBar(),
					this.getResources().getDrawable(R.drawable.ic_back),
					"修改联系人", getString(R.string.save), null);
		}
	}
	
	@Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        // Always returns true, so no item is passed on to the base class.
        switch(item.getItemId()) {
            case android.R.id.home:
            	finish();
            	break;
            case R.id.update_contact_sure:
            	// submitContact runs only if every check in saveAndValidate passes.
            	if(saveAndValidate())
            		submitContact();
            	break;
        }
        return true;
    }
	
	private boolean saveAndValidate() {
		// The self entry keeps its relation. Otherwise spinner position 0 becomes ContactRelation
		// value 2, position 1 becomes 3.
		if(!contact.isSelf()){
			// 关系下拉框的位置与枚举值相差2
			contact.setRelation(ContactRelation.fromValue(relationSpinner.getSelectedItemPosition() + 2));
		}
		contact.setName(nameInput.getText().toString().trim());
		contact.setPhone(phoneInput.getText().toString().trim());
		contact.setIdCard(idInput.getText().toString().trim());
		// Position 0 becomes Gender value 1, position 1 becomes 2.
		contact.setGender(Gender.fromValue(genderSpinner.getSelectedItemPosition() + 1));
		contact.setMedicalCard(medicalCardInput.getText().toString().trim());
		// The path needs at least two entries, province then city, or get(1) throws. A third
		// entry, when present, is the district.
		if(cityPath != null){
			contact.setProvinceId(cityPath.get(0).getAreaId());
			contact.setProvinceName(cityPath.get(0).getAreaName());
			contact.setCityId(cityPath.get(1).getAreaId());
			contact.setCityName(cityPath.get(1).getAreaName());
			if(cityPath.size() > 2){
				contact.setDistrictId(cityPath.get(2).getAreaId());
				contact.setDistrictName(cityPath.get(2).getAreaName());
			}
			contact.setAddress(addressDetail);
		}
		//验证输入
		if(contact.getName().length() <= 0){
			ToastHelper.showToast(UpdateContactActivity.this, "姓名不能为空");
			return false;
		}
		
		if(!PasswordValidator.isChinese(contact.getName())){
			ToastHelper.showToast(UpdateContactActivity.this, "姓名必须为中文");
			return false;
		}
		
		if(contact.getPhone().length() <= 0){
			ToastHelper.showToast(UpdateContactActivity.this, "手机号不能为空");
			return false;
		}
		
		if(!PasswordValidator.isMobile(contact.getPhone())){
			ToastHelper.showToast(UpdateContactActivity.this, "手机号格式不正确");
			return false;
		}
		
		// The ID card has no separate empty check; isIdCard alone decides on an empty value.
		if(!PasswordValidator.isIdCard(contact.getIdCard())){
			ToastHelper.showToast(UpdateContactActivity.this, "身份证号码格式不正确");
			return false;
		}
		
		return true;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			if(saveAndValidate()){
				// An unverified contact always goes to verification. A verified contact is saved
				// directly only if its phone is unchanged or originalPhone is null; a changed
				// phone sends it back through verification.
				if(!contact.isVerified())
					startEditVerify();
				else{//更改手机号后需验证
					if(originalPhone == null || originalPhone.equals(contact.getPhone())){
						submitContact();
					}
					else{
						startEditVerify();
					}
				}
			}
			break;
    	case R.id.update_contact_choose_area_clickable:
    		Intent intent = new Intent(UpdateContactActivity.this, AddressChooseActivity.class);
    		// Request code 0 marks the area chooser in onActivityResult.
    		startActivityForResult(intent, 0);
    		break;
		case R.id.btnSave:
			// Save is visible only for new contacts, which always pass through add verification
			// before anything is saved.
			if(saveAndValidate())
				startAddVerify();
			break;
		case R.id.btnDelete:
			confirmDelete();
			break;
    	}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        // 1：手机号验证，其余：地区选择
        if (requestCode == 1) {
	        // After a successful verification this screen ends with RESULT_OK; any other result
	        // leaves the form open.
	        if (resultCode == RESULT_OK) {
	        	setResult(RESULT_OK);
	        	finish();
	        }
        }
        else{
        	if (resultCode == RESULT_OK) {
    	    	// Every area name is followed by one space, then one more space comes before the
    	    	// detail. For example, areas A and B with detail D give "A B  D".
    	    	String addrStr = "";
    	    	// With RESULT_OK, data is expected to carry the path extra; a missing extra makes
    	    	// the loop below throw NullPointerException.
    	    	cityPath = (ArrayList<CityEntity>) data.getSerializableExtra("com.talvetor.palm.shchildren.extra.ADDRESS_CITY_PATH");
    	    	addressDetail = data.getStringExtra("com.talvetor.palm.shchildren.extra.ADDRESS_DETAIL");
    	    	for(CityEntity c : cityPath){
    	    		addrStr += c.getAreaName() + " ";
    	    	}
    	    	addressView.setText(addrStr + " "  + addressDetail);
    	    } 
        }
    }
	
	private void confirmDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

	    builder.setTitle("确认删除联系人？");

	    builder.setPositiveButton("确定", new UpdateContactConfirmListener(this));

	    builder.setNegativeButton("取消", new UpdateContactCancelListener(this));
		
		builder.show();
	}
	
	private void startAddVerify() {
		// Without a contact nothing is started and no result arrives.
		if(contact != null){
			final Intent intent = ContactVerifyPhoneActivity.createNewContactIntent(this, contact);
			startActivityForResult(intent, 1);
		}
	}
	
	private void startEditVerify() {
		if(contact != null){
			final Intent intent = ContactVerifyPhoneActivity.createSaveIntent(this, contact);
			startActivityForResult(intent, 1);
		}
	}

	public boolean dirty = false;
	/**
	 * Ends the screen with RESULT_OK. It is final and package-visible, so classes in this package
	 * can call it but not override it.
	 */
	final void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}
	
	private void submitContact(){
		// Expects the contact to be already filled by saveAndValidate. This activity serves as
		// both owner and context of the task.
		new SaveContactTask(this, this, contact).execute();
	}
}
