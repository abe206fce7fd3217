package com.talvetor.plamHospital.module;

/**
 * Told on the UI thread as a CountdownTask runs: once at the start, once a second with the
 * seconds left, and once when no time is left.
 */
public interface CountdownListener {

    void onCountdownStarted();

    void updateResendText(int seconds);

    void onCountdownFinished();
}
