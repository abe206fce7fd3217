package com.talvetor.plamHospital.account;

/**
 * Receives the result of a CallbackTask once it has succeeded.
 */
public interface ResultListener {

    void onResult(Object result);
}
