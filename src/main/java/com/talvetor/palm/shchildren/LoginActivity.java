/*
 * Login form: the action bar custom view holds a back button, the title and a register button, and
 * the find-password link is wired in onCreate. onClick checks the trimmed account, then the
 * trimmed password, showing a toast for the first empty one. Only when both are filled does
 * LoginTask run with them. newIntent builds the intent with IntentBuilder action "LOGIN", which
 * HomeActivity uses to open this screen.
 */
package com.talvetor.palm.shchildren;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.plamHospital.control.SendCodePwdActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener {

  @InjectView(R.id.login_account_input) private EditText accountInput;
  @InjectView(R.id.login_pwd_input) private EditText pwdInput;
  @InjectView(R.id.login_mobile_find_pwd) private TextView findPwdView;

  @Inject Application mApplication;
  @Inject GuahaoApi mStub;

  public static Intent newIntent() {
    return new IntentBuilder("LOGIN").getIntent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupActionBar();

    findPwdView.setOnClickListener(this);
  }

  private void setupActionBar() {
    ActionBarHelper.setCustomView(this, getSupportActionBar(), getResources().getDrawable(R.drawable.ic_back),
                                  getString(R.string.login), getString(R.string.register), null);
  }

  @Override
  public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
    }
    // Returns true for all items, including ones it does not act on.
    return true;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.actionbar_home_btn:
        finish();
        break;
      case R.id.actionbar_next_step:
        startActivity(SignUpActivity.createIntent());
        break;
      case R.id.login_mobile_find_pwd:
        Log.e(this.getClass().getSimpleName(), "find pwd!");
        startActivity(SendCodePwdActivity.createIntent(this));
        break;
      case R.id.login_login_btn:
        String account = accountInput.getText().toString().trim();
        String pwd = pwdInput.getText().toString().trim();
        // Trimming makes input of only spaces count as empty; the account is checked first, so
        // with both empty only the account toast shows.
        if (account.length() <= 0) {
          ToastHelper.showToast(this, "用户名不能为空");
        } else if (pwd.length() <= 0) {
          ToastHelper.showToast(this, "密码不能为空");
        } else {
          // LoginTask receives the trimmed values, not the raw field text.
          new LoginTask(this, this, account, pwd).execute();
        }
       break;
    }
  }
}
