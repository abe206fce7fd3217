/*
 * Collects feedback text, an optional phone number and an email, validates them, and submits them
 * through FeedbackSubmitTask. The checks run in a fixed order and stop at the first failure, which
 * shows a toast. The content must be non-empty and at most 1000 characters after trimming, and the
 * phone is checked only when filled in. The email is always passed to PasswordValidator.isEmail.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talvetor.util.validation.PasswordValidator;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.ToastHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.feedback_content)
    private EditText contentInput;
    
    @InjectView(R.id.feedback_phone)
    private EditText phoneInput;
    
    @InjectView(R.id.feedback_email)
    private EditText emailInput;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        // The submit button is looked up by id and not injected; onClick recognises it by that
        // same id.
        findViewById(R.id.feedback_sure).setOnClickListener(this);
    }
    
    private void setupActionBar() {
        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitleView(this,
                getTitleView(), "意见反馈");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.feedback_sure:
            String content = contentInput.getText().toString().trim();
            String phone = phoneInput.getText().toString().trim();
            String email = emailInput.getText().toString().trim();
            
            // Example: text with spaces around 1001 other characters trims to 1001 and fails the
            // length check. Text that trims to nothing fails the first check.
            if(content.length()<=0){
                ToastHelper.showToast(this, "请输入反馈内容");
            }else if(content.length()>1000){
                ToastHelper.showToast(this, "内容过长，请删减");
            }else if(phone.length()>0 && !PasswordValidator.isMobile(phone)){
                ToastHelper.showToast(this, "手机号码格式不正确");
            }else if(!PasswordValidator.isEmail(email)){
                ToastHelper.showToast(this, "Email地址格式不正确");
                // Only the email failure moves focus to its field; the other failures just show
                // the toast.
                emailInput.requestFocus();
            }else{
                // All three values reach the task already trimmed.
                new FeedbackSubmitTask(this, this, content, phone, email).execute();
            }
        }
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
}
