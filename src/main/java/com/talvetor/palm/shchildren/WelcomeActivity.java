/*
 * Splash screen that shows the welcome layout and passes control to WelcomeHandler by posting a
 * delayed message. showErrorDialog turns an exception into a message dialog with exit and retry
 * buttons.
 */
package com.talvetor.palm.shchildren;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.google.inject.Inject;
import com.talvetor.guahao.c.ErrorMessageHelper;
import com.talvetor.guahao.server.api2.GuahaoApi;

public class WelcomeActivity extends BaseActivity {

	@Inject
	Application mApplication;

	@Inject
	GuahaoApi mStub;
	
    private Handler handler = new WelcomeHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
	    // Message 0 is posted after the layout is set and is handled about 100 ms later, after
	    // onCreate has returned.
	    handler.sendEmptyMessageDelayed(0, 100);
	}
	
	public void showErrorDialog(Exception e){
		String msg = ErrorMessageHelper.getErrorMessage(e);
		
		// The negative button exits and the positive one retries, and both listeners receive this
		// activity.
		new AlertDialog.Builder(this)
			.setTitle("提示")
			.setMessage(msg)
			.setNegativeButton("退出", new WelcomeExitListener(this))
			.setPositiveButton("重试", new WelcomeRetryListener(this))
			.create()
			.show();
	}
}
