package com.talvetor.plamHospital.module;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Counts down the given seconds, one a run, when a Timer runs it once a second. The timer thread
 * only counts; the listener is told on the activity's UI thread. The task cancels itself at zero.
 */
public class CountdownTask extends TimerTask {

    private final Activity activity;
    private final int seconds;
    private int runs = 0;
    private CountdownListener listener;

    public CountdownTask(Activity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int left = seconds - runs++;
        if (left <= 0) {
            cancel();
        }
        activity.runOnUiThread(new CountdownTick(listener, left, left == seconds));
    }

    /**
     * One step of the countdown, told to the listener on the UI thread.
     */
    static class CountdownTick implements Runnable {
        private final CountdownListener listener;
        private final int left;
        private final boolean started;

        CountdownTick(CountdownListener listener, int left, boolean started) {
            this.listener = listener;
            this.left = left;
            this.started = started;
        }

        @Override
        public void run() {
            if (started) {
                listener.onCountdownStarted();
            } else if (left <= 0) {
                listener.onCountdownFinished();
            } else {
                listener.updateResendText(left);
            }
        }
    }
}
