package com.talvetor.palm.shchildren;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.PersonalInfo;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.util.validation.PasswordValidator;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_personal_info)
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.personal_info_name)
    EditText nameInput;

    @InjectView(R.id.personal_info_phone)
    EditText phoneInput;

    @InjectView(R.id.personal_info_email)
    EditText emailInput;

    @InjectView(R.id.personal_info_id)
    EditText idInput;

    /**
     * Null until loading finishes. setupActionBar shows the save button only once this is set, and
     * submitInfo writes into it.
     */
    PersonalInfo personalInfo;
    @Inject
    GuahaoApi mStub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        new PersonalInfoLoadTask(this, this).execute();

    }

    /**
     * onCreate calls this before loading has finished, so that first call always takes the
     * title-only branch. The save button appears only if this runs again after personalInfo is
     * set.
     */
    final void setupActionBar() {
        com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();

        // Once the info is loaded, the action bar offers a save button
        if (personalInfo != null) {
            ActionBarHelper.setCustomView(this, actionBar, getResources().getDrawable(R.drawable.ic_back), "完善个人信息", "保存", null);
        } else {
            ActionBarHelper.setTitleView(this, actionBar, "完善个人信息");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setIcon(R.drawable.ic_back);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                closeActivity();
                break;
            case R.id.actionbar_next_step:
                submitInfo();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                closeActivity();
                break;
            case R.id.sure:
                submitInfo();
                break;
        }
        // Returns the superclass result, so base handling still runs after home and sure.
        return super.onOptionsItemSelected(item);
    }

    private void submitInfo() {

        // Validation stops at the first failing field with a single toast. The order is name, ID
        // number, phone, then email.
        String name = nameInput.getText().toString().trim();
        if (name.length() == 0) {
            ToastHelper.showToast(this, "姓名不能为空");
            return;
        }
        if (!PasswordValidator.isChineseName(name)) {
            ToastHelper.showToast(this, "姓名必须为中文");
            return;
        }
        String id = idInput.getText().toString().trim();
        if (id.length() == 0) {
            ToastHelper.showToast(this, "身份证号码不能为空");
            return;
        }

        if (!PasswordValidator.isIdCardNumber(id)) {
            ToastHelper.showToast(this, "身份证号码格式不正确");
            return;
        }



        String phone = phoneInput.getText().toString().trim();
        if (phone.length() == 0) {
            ToastHelper.showToast(this, "手机号不能为空");
            return;
        }
        if (!PasswordValidator.isMobile(phone)) {
            ToastHelper.showToast(this, "手机号格式不正确");
            return;
        }
        String email = emailInput.getText().toString().trim();
        // Email is optional. Empty text passes and is still stored as an empty string; only
        // non-empty text must match the email format.
        if (email.length() != 0) {
            if (!PasswordValidator.isEmail(email)) {
                ToastHelper.showToast(this, "Email格式不正确");
                return;
            }
        }
        // Fields are written into the loaded object only after every check passes, so a rejected
        // submit leaves it unchanged.
        personalInfo.setName(name);
        personalInfo.setPhone(phone);
        personalInfo.setEmail(email);
        personalInfo.setIdCardNumber(id);

        new PersonalInfoSubmitTask(this, this, personalInfo).execute();
    }


    final void closeActivity() {
        finish();
    }


}
