package com.talvetor.plamHospital.account;

/**
 * Told when the server has set the new password of a forgotten one.
 */
public interface ResetPwdListener {

    void onResetPwdSuccess();
}
