package com.talvetor.palm.shchildren;

import android.view.View;

import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.util.validation.PasswordValidator;

/**
 * The query button: both fields must be filled and the ID card number must pass the check before
 * the reports are asked for.
 */
class CheckReportClickListener implements View.OnClickListener {
    final CheckReportActivity activity;

    CheckReportClickListener(CheckReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String mobile = activity.telphoneEdit.getText().toString().trim();
        String idCard = activity.idCardEdit.getText().toString().trim();
        if (mobile.length() == 0 || idCard.length() == 0) {
            ToastHelper.showToast(activity, "请输入手机号和身份证号");
        } else if (!PasswordValidator.isIdCard(idCard)) {
            ToastHelper.showToast(activity, "身份证号码格式不正确");
        } else {
            // getReportInfo takes the ID card number first, then the mobile.
            new CheckReportTask(activity, activity, idCard, mobile).execute();
        }
    }
}
