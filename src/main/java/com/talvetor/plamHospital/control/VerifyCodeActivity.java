/*
 * Base screen for entering an SMS check code. onCreate shows which number the code went to and
 * starts a 60-second countdown on a java.util.Timer; resending is disabled during the countdown.
 * The resend button runs SendCodeTask, and when it reports a result a fresh countdown is scheduled
 * on the same timer. The next button runs CallbackTask with the typed code, and its result leads
 * to the subclass's getNextIntent. Subclasses only supply the code type and the next screen.
 */
package com.talvetor.plamHospital.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.palm.shchildren.BaseActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.plamHospital.account.CallbackTask;
import com.talvetor.plamHospital.account.ResultListener;
import com.talvetor.plamHospital.account.SendCodeListener;
import com.talvetor.plamHospital.account.SendCodeTask;
import com.talvetor.plamHospital.module.CountdownListener;
import com.talvetor.plamHospital.module.CountdownTask;

import java.util.Timer;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_verify_code)
/**
 * 验证码输入界面，通过intent传入mobile。子类重写getVerifyType和getNextIntent方法（例如注册）
 */
public abstract class VerifyCodeActivity extends BaseActivity implements View.OnClickListener, SendCodeListener, ResultListener, CountdownListener {
    private final String TAG = getClass().getSimpleName();

    /**
     * Required extra: injection fails if it is missing, so each subclass supplies it through its
     * createIntent.
     */
    @InjectExtra(value = "com.talvetor.palm.shchildren.extra.MOBILE")
    protected String mobile;

    private final boolean resendEnabled = false;
    /**
     * countdownSeconds goes to each CountdownTask, and countdownInterval is the Timer period in
     * milliseconds. The text in onCountdownStarted spells out the same 60.
     */
    private final int countdownSeconds = 60;
    private final int countdownInterval = 1000;

    @InjectView(R.id.verify_code_send_tip)
    protected TextView sendTipText;

    @InjectView(R.id.verify_code_txt)
    protected EditText verifyCodeInput;

    @InjectView(R.id.resend_verify_code_btn)
    protected Button resendButton;

    @Inject
    protected GuahaoApi mStub;

    /**
     * One Timer per screen, created in onCreate and reused by restartCountdown. countdownTask
     * always points to the most recently scheduled task.
     */
    protected Timer countdownTimer = null;
    protected CountdownTask countdownTask = null;
    /**
     * Set from the input on each submit, so a subclass reading it in getNextIntent sees the
     * trimmed code that was verified.
     */
    protected String verifyCode = "";

    /**
     * 返回发送验证码的类型，注册为1
     */
    public abstract int getVerifyType();

    /**
     * 子类继承时，设置验证成功后下一界面
     */
    public abstract Intent getNextIntent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showSentTip();
        startCountdown();
    }

    private void showSentTip() {
        sendTipText.setText("已经向" + mobile + "发送验证码。");
    }

    private void startCountdown() {
        countdownTimer = new Timer();
        // A delay of 0 makes the first tick run at once; after that it runs every
        // countdownInterval ms.
        countdownTimer.schedule(createCountdownTask(), 0, countdownInterval);
    }

    /**
     * Each task gets this activity as its listener, which is how onCountdownStarted,
     * updateResendText and onCountdownFinished are reached.
     */
    private CountdownTask createCountdownTask() {
        countdownTask = new CountdownTask(this, countdownSeconds);
        countdownTask.setListener(this);
        return countdownTask;
    }

    @Override
    public void onCountdownFinished() {
        resendButton.setEnabled(true);
        resendButton.setText("再次发送验证码");
    }

    @Override
    public void onCountdownStarted() {
        resendButton.setEnabled(false);
        resendButton.setText("60秒钟之后才可重新发送验证码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resend_verify_code_btn:
                resendCode();
                break;
            case R.id.reg_next_btn:
                submitVerifyCode();
                break;
            default:
                break;
        }
    }

    private void resendCode() {
        // Requests a new code using the subclass's type. The countdown restarts only when the task
        // reports a result through onSendCodeResult.
        SendCodeTask sendCodeTask = new SendCodeTask<>(this, mobile, getVerifyType());
        sendCodeTask.setListener(this);
        sendCodeTask.execute();
    }

    private void submitVerifyCode() {
        verifyCode = verifyCodeInput.getText().toString().trim();
        // Input that is empty after trimming, such as only spaces, is rejected with a toast, and
        // nothing is sent.
        if (verifyCode.equals("")) {
            ToastHelper.showToast(this, "验证码不能为空！");
        } else {
            // onResult is reached only through this task's listener, and it treats the result as a
            // String token.
            CallbackTask callbackTask = new CallbackTask<>(this, mobile, verifyCode);
            callbackTask.setListener(this);
            callbackTask.execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void updateResendText(int seconds) {
        // Called on each tick with the seconds left; for example, 42 shows 42 followed by the wait
        // message.
        resendButton.setText(seconds + "秒钟之后才可重新发送验证码");
    }

    public void restartCountdown(String result) {
        // Adds another task to the existing Timer instead of creating a new one.
        countdownTimer.schedule(createCountdownTask(), 0, countdownInterval);
    }

    @Override
    public void onResult(Object result) {
        onVerifySuccess((String) result);
    }

    @Override
    public void onSendCodeResult(Object result) {
        restartCountdown((String) result);
    }

    public void onVerifySuccess(String token) {
        // The next screen starts before this one finishes; the timer is then cancelled so no
        // further ticks fire.
        startActivity(getNextIntent());
        finish();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            resendButton.setEnabled(true);
            resendButton.setText("再次发送验证码");
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving before verifying stops the countdown too; cancelling it twice does nothing.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }
}
