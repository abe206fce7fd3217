package com.talvetor.palm.shchildren;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.util.validation.PasswordValidator;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_sign_up_confirm_pwd)
public class SignUpConfirmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both extras must be present in the launching intent under these exact keys.
     */
    @InjectExtra(value = "com.talvetor.palm.shchildren.extra.MOBILE")
    String mobile;
    @InjectExtra(value = "com.talvetor.palm.shchildren.extra.CHECK_CODE")
    String checkCode;
    @InjectView(R.id.sign_up_confirm_pwd)
    private EditText passwordInput;
    @InjectView(R.id.sign_up_confirm_pwd_activity_agree_checkbox)
    private CheckBox agreeCheckBox;
    @InjectView(R.id.sign_up_confirm_pwd_activity_agreement)
    private TextView agreementView;
    @InjectView(R.id.sign_up_confirm_pwd_activity_confirm_btn)
    private Button confirmButton;
    @Inject
    GuahaoApi mStub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("完成注册");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Trimmed before validation and submission, so leading or trailing spaces never become
        // part of the password.
        final String pwd = passwordInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.sign_up_confirm_pwd_activity_agreement:
                // Opens the agreement in an external viewer. The password read above is unused on
                // this path.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://home.example/agreement")));
                break;
            case R.id.sign_up_confirm_pwd_activity_confirm_btn:
                // The agreement checkbox is checked before the password. Each failure shows one
                // toast and stops without submitting.
                if(!agreeCheckBox.isChecked()) {
                    ToastHelper.showToast(this, "请先同意协议才能注册");
                    break;
                } else if(!PasswordValidator.isValidPassword(passwordInput.getText().toString().trim())) {
                    ToastHelper.showToast(this, "密码长度必须为6-16位数字、字母及符号");
                    break;
                }
                
                // Reached only when both checks pass. No break is needed because nothing follows
                // in the switch.
                new SignUpSubmitTask(this, this, pwd).execute();
        }
    }


}
