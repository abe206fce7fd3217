/*
 * Stand-in for the Alipay payment task, a payment service that can't be had here. It takes no
 * payment: every order answers unpaid. Only a test's own call to setPaidForTest makes it answer
 * paid.
 */
package com.alipay.android.a;

import android.app.Activity;

public class a {

	private static boolean paidForTest;

	private final Activity activity;
	private final b callback;
	private boolean paid;

	public a(Activity activity, String orderNo, b callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/** For tests only: the payments that follow answer paid (true) or unpaid (false). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/** Reports the outcome to the callback on the activity's main thread. */
	public void execute() {
		paid = paidForTest;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.a(a.this, (String) null);
			}
		});
	}

	/** Whether the order is paid. */
	public boolean b() {
		return paid;
	}

	/** The payment service's message. */
	public String c() {
		return paid ? "支付成功" : "支付服务不可用，订单未付款";
	}
}
