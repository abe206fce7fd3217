/*
 * Loads the list of organs and shows them as pages on the organ choose screen. The list comes back
 * from mStub. On success, it becomes the data of a ReservationPagerAdapter and the activity
 * listens for page changes. On the first ever successful load, the sex choose screen is started
 * for a result. Any failure shows an error toast and closes the screen.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.guahao.adapter.ReservationPagerAdapter;
import com.talvetor.guahao.server.entity.OrganEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ErrorMessageHelper;
import com.talvetor.guahao.c.ToastHelper;

import java.util.List;

import org.json.JSONException;

/**
 * For handle organ list fetch
 */
class OrganLoadTask extends DialogAsyncTask {
    final OrganChooseActivity activity;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return loadOrgans();
    }

    @Override
    protected void onSuccess(Object object) throws PackageManager.NameNotFoundException {
        showOrgans((List<OrganEntity>) object);
    }

    protected OrganLoadTask(OrganChooseActivity organChooseActivity, Activity context) {
        super(context);
        activity = organChooseActivity;
    }

    public List<OrganEntity> loadOrgans() throws OperationFailedException, JSONException {
        return activity.mStub.getOrgans();
    }

    protected void showOrgans(List<OrganEntity> organs) throws PackageManager.NameNotFoundException {
        super.onSuccess(organs);
        activity.viewPager.setAdapter(new ReservationPagerAdapter(activity.getSupportFragmentManager(),
                organs));
        activity.viewPager.setOnPageChangeListener(activity);

        // The preferences object is stored on the activity, so the activity can read the same
        // setting file later.
        activity.preferences = activity.getSharedPreferences("setting_infos", Context.MODE_PRIVATE);
        boolean isFirstOpen = activity.preferences.getBoolean("organ_first_open", true);
        // The flag defaults to true, so it stays true only until the first successful load writes
        // false. commit() saves the flag before SexChooseActivity starts, so later loads skip that
        // screen.
        if (isFirstOpen) {
            activity.
                    preferences.
                    edit().
                    putBoolean("organ_first_open", false).
                    commit();
            // Request code 1 identifies this result when it returns to the activity's
            // onActivityResult.
            activity.startActivityForResult(new Intent(activity, SexChooseActivity.class), 1);
        }
    }

    @Override
    protected void onException(Exception e) {
        // After the base handling, the error text comes from ErrorMessageHelper and the screen is
        // closed instead of being left without pages.
        super.onException(e);
        ToastHelper.showToast(activity, ErrorMessageHelper.getErrorMessage(e));
        activity.finish();
    }
}
