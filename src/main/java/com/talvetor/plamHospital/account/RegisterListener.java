package com.talvetor.plamHospital.account;

/**
 * Told when the server has registered the new account.
 */
public interface RegisterListener {

    void onRegisterSuccess();
}
