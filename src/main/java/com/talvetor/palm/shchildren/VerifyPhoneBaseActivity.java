/*
 * Sets up the phone-verification screen and routes both button clicks through this activity. The
 * get-code button starts a ValidateCodeTask with the trimmed phone input, and the submit button
 * calls the subclass's submitVerify. Subclasses fill requestType, hospitalId and shiftCaseId
 * through the protected setters. ValidateCodeTask reads those fields and mStub, and calls
 * showKeyboard back on success.
 */
package com.talvetor.palm.shchildren;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.server.api2.GuahaoApi;

import roboguice.inject.InjectView;

/**
 * A check-code step on one screen: the code of the request type is sent by SMS to the phone in
 * phoneInput, typed into validateCodeInput, and the subclass submits it.
 */
public abstract class VerifyPhoneBaseActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.verify_phone_hint)
    TextView hintView;
    @InjectView(R.id.verify_phone_text)
    TextView phoneText;
    @InjectView(R.id.verify_phone_input)
    EditText phoneInput;
    @InjectView(R.id.verify_phone_code_input)
    EditText validateCodeInput;
    @InjectView(R.id.verify_phone_get_code)
    private Button requestCodeButton;
    @InjectView(R.id.verify_phone_submit)
    private Button submitButton;

    @Inject
    GuahaoApi mStub;

    /**
     * ValidateCodeTask reads these fields directly. They stay 0 or null until a subclass calls the
     * matching setter.
     */
    int requestType;
    String hospitalId;
    String shiftCaseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitleView(this,
                getSupportActionBar(), "手机验证");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);

        // Both buttons share this listener, and onClick tells them apart by reference.
        requestCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    protected void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    protected void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    protected void setShiftCaseId(String shiftCaseId) {
        this.shiftCaseId = shiftCaseId;
    }

    public void showKeyboard() {
        validateCodeInput.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                validateCodeInput, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void requestValidateCode() {
        // The input is trimmed so surrounding spaces never reach the server. An empty field is
        // still sent, as an empty string, with no check here.
        new ValidateCodeTask(this, phoneInput.getText().toString().trim()).execute();
    }

    protected abstract void submitVerify();

    @Override
    public void onClick(View v) {
        if (v == requestCodeButton) {
            requestValidateCode();
        } else if (v == submitButton) {
            submitVerify();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled, but only home finishes the screen.
        return true;
    }
}
