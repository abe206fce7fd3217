/*
 * Fetches the hospital detail in the background and stores it on the application object. call()
 * waits 350 ms, then asks the home activity's mStub for the detail. On success, the base step runs
 * and the entity is handed to PalmHospitalApplication. Failures go only to the base exception
 * handling.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;

import com.talvetor.guahao.server.entity.HospitalDetailEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

/**
 * Load hospital detail and store in application
 */
class HospitalInfoTask extends RoboAsyncTask {
    final HomeActivity activity;

    @Override
    public Object call() throws OperationFailedException, InterruptedException, JSONException {
        return loadHospitalDetail();
    }

    @Override
    protected void onSuccess(Object object) throws Exception {
        applyHospitalDetail((HospitalDetailEntity) object);
    }

    protected HospitalInfoTask(HomeActivity homeActivity, Activity context) {
        super(context);
        activity = homeActivity;
    }

    public HospitalDetailEntity loadHospitalDetail() throws OperationFailedException,
            InterruptedException, JSONException {
        // Holds the background thread for 350 ms before the request, which delays the result
        // without blocking the UI thread.
        Thread.sleep(350L);

        return activity.mStub.getHospitalDetail();
    }

    /**
     * This needs activity.mApplication to be a PalmHospitalApplication; any other type fails the
     * cast with a ClassCastException.
     */
    protected void applyHospitalDetail(HospitalDetailEntity detail) throws Exception {
        super.onSuccess(detail);
        ((PalmHospitalApplication) activity.mApplication).setHospitalDetail(detail);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }
}
