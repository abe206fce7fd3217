package com.talvetor.plamHospital.control;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.palm.shchildren.BaseActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.plamHospital.account.SendCodeListener;
import com.talvetor.plamHospital.account.SendCodeTask;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Phone number entry. The next button has the server send a check code of the request type to
 * the number; once it is sent, the subclass's goNextStep moves on to the code entry.
 */
@ContentView(R.layout.activity_phone_input)
public abstract class BaseVerifyPhoneActivity extends BaseActivity implements View.OnClickListener, SendCodeListener {

    @InjectView(R.id.verify_phone_input)
    protected EditText phoneInput;

    private int requestType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.verify_phone_next_btn).setOnClickListener(this);
    }

    /**
     * The type of check code asked for: 1 registration, 2 forgotten password.
     */
    protected void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    protected abstract void goNextStep();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.verify_phone_next_btn) {
            requestValidateCode();
        }
    }

    protected void requestValidateCode() {
        String mobile = phoneInput.getText().toString().trim();
        if (mobile.length() == 0) {
            ToastHelper.showToast(this, "手机号不能为空");
        } else {
            SendCodeTask sendCodeTask = new SendCodeTask<>(this, mobile, requestType);
            sendCodeTask.setListener(this);
            sendCodeTask.execute();
        }
    }

    @Override
    public void onSendCodeResult(Object result) {
        goNextStep();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
