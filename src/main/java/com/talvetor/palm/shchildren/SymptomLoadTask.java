/*
 * Loads the symptoms for the chosen organ and shows them in a list fragment on the symptom choose
 * screen. The request uses the activity's organ field, so that field must be set before the task
 * runs. On success, a new SymptomListFragment built from the list replaces whatever is already in
 * disease_container.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentTransaction;

import com.talvetor.guahao.fragment.SymptomListFragment;
import com.talvetor.guahao.server.entity.SymptomEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.DialogAsyncTask;

import java.util.List;

import org.json.JSONException;

/**
 * For symptom fetch
 */
class SymptomLoadTask extends DialogAsyncTask {
    final SymptomChooseActivity activity;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return loadSymptoms();
    }

    @Override
    protected void onSuccess(Object object) throws PackageManager.NameNotFoundException {
        showSymptoms((List<SymptomEntity>) object);
    }

    protected SymptomLoadTask(SymptomChooseActivity symptomChooseActivity, Activity context) {
        super(context);
        activity = symptomChooseActivity;
    }

    public List<SymptomEntity> loadSymptoms() throws OperationFailedException, JSONException {
        return activity.mStub.getSymptoms(activity.organ);
    }

    protected void showSymptoms(List<SymptomEntity> symptomEntities)
            throws PackageManager.NameNotFoundException {
        super.onSuccess(symptomEntities);
        SymptomListFragment fragment = SymptomListFragment.newInstance(symptomEntities);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        // replace removes any fragment already in disease_container, so a second load shows only
        // the newest list.
        transaction.replace(R.id.disease_container, fragment);
        // commit() schedules the change instead of applying it at once, and it throws if the
        // activity state has already been saved.
        transaction.commit();
    }
}
