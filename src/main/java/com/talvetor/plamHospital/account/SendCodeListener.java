package com.talvetor.plamHospital.account;

/**
 * Told when the server has sent a check code to the phone.
 */
public interface SendCodeListener {

    void onSendCodeResult(Object result);
}
