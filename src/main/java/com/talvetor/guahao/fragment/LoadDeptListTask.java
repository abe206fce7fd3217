/*
 * Fetches the department groups in the background through its own injected API. On success it
 * stores them on QuickGuahaoFragment, fills the general list, selects group 0 to fill the detail
 * list and shows the picker container.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.DepartmentGroup;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.DialogAsyncTask;

import java.util.List;

import org.json.JSONException;

class LoadDeptListTask extends DialogAsyncTask {
	@Inject
    private GuahaoApi mStub;
	final QuickGuahaoFragment fragment;
	private String hospitalId;
	
	protected LoadDeptListTask(QuickGuahaoFragment fragment, Activity activity, String hospitalId) {
        super(activity);
        this.fragment = fragment;
        this.hospitalId = hospitalId;
    }

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return fetchGeneralDepts();
	}

	public List<DepartmentGroup> fetchGeneralDepts() throws OperationFailedException, JSONException {
		return mStub.getGuahaoDepartments();
	}

	protected void onDeptsLoaded(List<DepartmentGroup> depts) throws PackageManager.NameNotFoundException  {
		// generalDepts must be set before onItemSelected, because that method reads
		// fragment.generalDepts at the given index. An empty list therefore throws
		// IndexOutOfBoundsException at index 0.
		fragment.generalDepts = depts;
		super.onSuccess(depts);
		fragment.generalDeptFragment.setDepartmentGroups(depts);
		// Selecting group 0 up front means the detail list already shows departments when the
		// container opens.
		fragment.onItemSelected(depts, 0);
		fragment.showContainer();
	}

	@Override
	protected void onSuccess(Object t) throws PackageManager.NameNotFoundException{
		// The cast holds because call returns the list produced by fetchGeneralDepts.
		onDeptsLoaded((List<DepartmentGroup>) t);	
	}
	
}
