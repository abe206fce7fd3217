/*
 * Phone verification step for submitting an appointment order, built on VerifyPhoneBaseActivity.
 * The order, shift, doctor and order info arrive as intent extras. onCreate sets request type 3,
 * the hospital id and the shift case id on the base class, then fills and locks the phone input.
 * requestValidateCode copies the phone into the order before the base request runs. submitVerify
 * copies the entered code into the order and then runs SubmitOrderTask. Tapping the image code
 * view reloads it through LoadImageCodeTask.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talvetor.guahao.c.ViewAnimationUtils;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.OrderInfo;
import com.talvetor.guahao.server.entity.OrderSubmitEntity;
import com.talvetor.guahao.server.entity.ShiftTable;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class VerifyPhoneActivity extends VerifyPhoneBaseActivity {

	@InjectExtra("com.talvetor.palm.shchildren.extra.ORDER_SUBMIT_ENTITY")
    OrderSubmitEntity orderSubmitEntity;
	
	@InjectExtra("com.talvetor.palm.shchildren.extra.SHIFT_TABLE")
	ShiftTable shiftTable;
	
	@InjectExtra("com.talvetor.palm.shchildren.extra.DOCT_BRIEF_ENTITY")
	DoctorBriefEntity doctorBrief;
	
	@InjectExtra("com.talvetor.palm.shchildren.extra.ORDER_INFO")
	OrderInfo orderInfo;
	
	@InjectExtra("com.talvetor.palm.shchildren.extra.MOBILE")
    private String mobile;
	
    /**
     * Optional, so it stays false when the extra is absent.
     */
    @InjectExtra(value = "com.talvetor.palm.shchildren.extra.GUHAO_IMMEDIATE", optional = true)
    boolean guahaoImmediate;
    
    @InjectView(R.id.verify_phone_image_code_layout)
    private View imageCodeLayout;
    
    @InjectView(R.id.verify_phone_image_code_imageview)
    ImageView imageCodeView;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// doctorBrief and shiftTable are read only after super.onCreate, which injects the extras.
		super.setRequestType(3);
		
		super.setHospitalId(doctorBrief.getHospitalId());
		super.setShiftCaseId(shiftTable.getShiftCaseId());
	
		// The hint is shown and the image code layout hidden, though the image code view still
		// gets a click listener below.
		ViewAnimationUtils.setViewGone(hintView, false);
		ViewAnimationUtils.setViewGone(imageCodeLayout, true);
		
		// The display text takes the phone from the order's contact, while the input takes the
		// separate mobile extra.
		phoneText.setText(orderSubmitEntity.getContact().getPhone());
		phoneInput.setText(mobile);
		// The input is not focusable, so requestValidateCode normally reads back the same number
		// that came in as the mobile extra.
		phoneInput.setFocusable(false);

		imageCodeView.setOnClickListener(this);
	}
	
	@Override
    public void onStart() {
    	super.onStart();
    }
	
	@Override
	public void showKeyboard() {
		super.showKeyboard();
	}
	
	@Override
	protected void requestValidateCode() {
		// The order must carry the mobile before the base class requests the code.
		orderSubmitEntity.setMobile(phoneInput.getText().toString().trim());
		
		super.requestValidateCode();
	}
	
	@Override
    public void onClick(View v) {
    	// Taps on the image code are handled here; all other clicks go to the base class.
    	if(v == imageCodeView){
    		new LoadImageCodeTask(this, this).execute();
    	}
    	else{
    		super.onClick(v);
    	}
    }
	
	@Override
	protected void submitVerify() {
		// The code is copied without trimming, unlike the phone in requestValidateCode.
		orderSubmitEntity.setValidateCode(validateCodeInput.getText().toString());
		
		new SubmitOrderTask(this, this).execute();
	}
}
