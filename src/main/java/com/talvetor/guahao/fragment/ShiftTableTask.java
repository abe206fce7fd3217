/*
 * Fetches a doctor's shift tables in the background through DialogAsyncTask and shows them in the
 * owning DoctorIntroFragment. The owner's fromDepartment flag picks either the by-date query or
 * the other table query. On success the owner's shiftTables list is refilled and handed to
 * scheduleAdapter. scheduleInfoView is shown only when the list is empty.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.server.entity.ShiftTable;
import com.talvetor.guahao.server.exception.OperationFailedException;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;

class ShiftTableTask extends DialogAsyncTask {

    final DoctorIntroFragment owner;

    @Override
    public Object call() throws OperationFailedException, ParseException, JSONException {
        return fetchShiftTables();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        applyShiftTables((List<ShiftTable>) o);
    }

    protected ShiftTableTask(DoctorIntroFragment owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    public List<ShiftTable> fetchShiftTables() throws OperationFailedException, ParseException, JSONException {
        return owner.fromDepartment ?
            owner.mStub.queryShiftsByDate(owner.getDepartmentId(), owner.getDoctorId())
            : owner.mStub.queryShiftTables(owner.getDepartmentId(), owner.getDoctorId(), 0, 180);
    }

    protected void applyShiftTables(List<ShiftTable> tables) throws PackageManager.NameNotFoundException {
        super.onSuccess(tables);
        // Clearing and refilling keeps the list object the owner already holds instead of
        // replacing it.
        owner.shiftTables.clear();
        owner.shiftTables.addAll(tables);
        owner.scheduleAdapter.setItems(owner.shiftTables);
        // An empty result shows scheduleInfoView, and any shift at all hides it.
        if (owner.shiftTables.size() == 0) {
            owner.scheduleInfoView.setVisibility(View.VISIBLE);
        } else {
            owner.scheduleInfoView.setVisibility(View.GONE);
        }
    }

}
