/*
 * Password change form: the confirm button runs checks in order, original password non-empty, new
 * password non-empty, then PasswordValidator on the new one. The first failing check shows a toast
 * and stops. Only when all pass does ModifyPwdTask run with both trimmed values.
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

@ContentView(R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

  @InjectView(R.id.modify_pwd_original_pwd) private EditText originalPwdInput;
  @InjectView(R.id.modify_pwd_new_pwd) private EditText newPwdInput;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupActionBar();

    findViewById(R.id.modify_pwd_sure).setOnClickListener(this);
  }

  private void setupActionBar() {
    final com.actionbarsherlock.app.ActionBar actionBar =
        ActionBarHelper.setTitleView(this, getSupportActionBar(), "修改个人信息");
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
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.modify_pwd_sure:
        String originalPwd = originalPwdInput.getText().toString().trim();
        String newPwd = newPwdInput.getText().toString().trim();
        // Example: original "abc" and new "   " trims the new value to empty, so the second toast
        // shows and the validator is not reached; the original password is only checked for being
        // non-empty.
        if (originalPwd.length() <= 0) {
          ToastHelper.showToast(this, "原密码不能为空");
        } else if (newPwd.length() <= 0) {
          ToastHelper.showToast(this, "新密码不能为空");
        } else if (!PasswordValidator.isValidPassword(newPwd)) {
          ToastHelper.showToast(this, "密码长度必须为6-16位的有效字符（字母、数字等）");
        } else {
          // Both fields are read and trimmed again, giving the same values checked above.
          new ModifyPwdTask(this, this, originalPwdInput.getText().toString().trim(), newPwdInput.getText().toString().trim()).execute();
        }
        break;
    }
  }
}
