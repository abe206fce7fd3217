/*
 * Loads department groups for the department list screen and hands the result to the activity's
 * general fragment. The server query is chosen by the list type given at construction. When the
 * returned list is not empty, the first group is selected at once, so the screen opens with group
 * 0 chosen.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.fragment.DoctListFragment.DoctListType;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.DepartmentGroup;
import com.talvetor.guahao.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

class DeptGroupLoadTask extends DialogAsyncTask {

    final DeptListActivity activity;
    private DoctListType listType;
    
    @Inject
    private GuahaoApi api;

    protected DeptGroupLoadTask(DeptListActivity activity, Activity context,
                               DoctListType listType) {
        super(context);
        this.activity = activity;
        this.listType = listType;
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return loadDepartmentGroups();
    }

    public List<DepartmentGroup> loadDepartmentGroups() throws OperationFailedException,
            JSONException {
        List<DepartmentGroup> list = null;
        // OrderList maps to appointment departments and GuaHaoList to guahao departments. AllList,
        // or any other type, maps to all departments. A null listType throws NullPointerException
        // at the switch.
        switch (listType) {
            case OrderList:
                list = api.getAppointmentDepartments();
                break;
            case GuaHaoList:
                list = api.getGuahaoDepartments();
                break;
            case AllList:
                list = api.getAllDepartments();
                break;
            default:
                list = api.getAllDepartments();
        }

        return list;
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException {
        showDepartmentGroups((List<DepartmentGroup>) t);
    }

    protected void showDepartmentGroups(List<DepartmentGroup> t)
            throws PackageManager.NameNotFoundException {
        // The activity's departments list is updated before the base onSuccess runs, so it already
        // holds the new groups during that call.
        activity.departments = t;
        super.onSuccess(t);
        activity.generalFragment.setDepartmentGroups(t);
        // An empty list leaves the selection as it was. Example: a list of three groups selects
        // the group at index 0.
        if(t.size()>0){
         activity.onItemSelected(t,0);
        }
    }
}
