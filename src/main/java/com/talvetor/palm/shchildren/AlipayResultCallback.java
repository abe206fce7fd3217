/*
 * Turns a finished payment result into a dialog on the order detail screen. The message comes from
 * c() of the task, and the boolean from b() is handed to the dialog's single return button.
 */
package com.talvetor.palm.shchildren;

import android.app.AlertDialog;

/**
 * For alipay result callback
 */
class AlipayResultCallback implements com.alipay.android.a.b {
    final OrderDetailActivity activity;

    AlipayResultCallback(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    @Override
    public void a(com.alipay.android.a.a alipayTask, String result) {
        // When this value is true, the return button fetches the order again through
        // ReturnClickListener.
        boolean needsReload = alipayTask.b();
        String msg = alipayTask.c();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setNegativeButton("返回", new ReturnClickListener(this, needsReload));

        builder.create().show();
    }

    @Override
    public void a(com.alipay.android.a.a alipayTask, Exception exception) {
    }
}
