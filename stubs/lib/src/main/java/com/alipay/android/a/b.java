/*
 * Stand-in for the Alipay payment library's result callback, which can't be had here: only the
 * two members that the app implements.
 */
package com.alipay.android.a;

public interface b {

	/** The payment task failed with an error. */
	void a(a task, Exception e);

	/** The payment task ended; the task's b() tells whether the order is paid, c() its message. */
	void a(a task, String url);
}
