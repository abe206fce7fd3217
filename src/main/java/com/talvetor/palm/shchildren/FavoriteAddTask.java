/*
 * Adds the doctor shown on the doctor home screen to favourites, sending hospital id, doctor id, a
 * department id and doctor name. When the activity has a department, its id is used. On success it
 * shows the add favourite success toast.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

class FavoriteAddTask extends DialogAsyncTask {
    final DoctHomeActivity activity;

    protected FavoriteAddTask(DoctHomeActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return addFavorite();
    }

    public String addFavorite() throws OperationFailedException, JSONException {
        if (null == activity.department) {
            // Without a chosen department, the first of the comma-separated values is used
            String deptId = activity.doctorBrief.getDeptIds();
            if (deptId.contains(",")) {
                // Example: "12,34,56" becomes "12", and a value with no comma is sent unchanged.
                deptId = deptId.substring(0,deptId.indexOf(","));
            }
            activity.mStub.addFavoriteDoctor(activity.doctorBrief.getHospitalId(),
                    activity.doctorBrief.getDoctorId(), deptId,
                    activity.doctorBrief.getDoctorName());
        } else {
            activity.mStub.addFavoriteDoctor(activity.doctorBrief.getHospitalId(),
                    activity.doctorBrief.getDoctorId(), activity.department.getDeptId(),
                    activity.doctorBrief.getDoctorName());
        }
        // The null result only signals completion; showFavoriteResult never reads it.
        return null;
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException {
        showFavoriteResult((String) t);
    }

    protected void showFavoriteResult(String t) throws PackageManager.NameNotFoundException {
        super.onSuccess(t);
        // The toast context comes from the base task's getActivity, not from the activity field.
        ToastHelper.showToast(getActivity(), R.string.add_fav_success);
    }

}
