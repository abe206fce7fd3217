/*
 * Turns a payment callback into an alert dialog on the final order screen. The callback that
 * receives an exception does nothing. The other one reads a success flag and an error text from
 * its task object. If the flag is true, it shows a success message with an extra positive button;
 * otherwise it formats the error text into the failure message.
 */
package com.talvetor.palm.shchildren;

import android.app.AlertDialog;

class PayResultListener implements com.alipay.android.a.b {
    final FinalOrderActivity activity;

    PayResultListener(FinalOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.alipay.android.a.a task, Exception e) {
    }

    @Override
    public void a(com.alipay.android.a.a task, String url) {
        boolean paySuccess = task.b();
        String payError = task.c();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setNegativeButton("确定", new DialogDismissListener(this));
        if (paySuccess) {
            builder.setMessage(activity
                    .getString(R.string.pay_result_success));
            builder.setPositiveButton("查看", new FinishOnClickListener(
                    this));
        } else {
            builder.setMessage(activity.getString(
                    R.string.pay_result_failed_fmt, payError));
        }
        builder.create().show();
    }
}
