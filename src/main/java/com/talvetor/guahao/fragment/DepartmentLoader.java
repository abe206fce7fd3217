/*
 * Background loader for DepartmentListFragment. loadData returns every department group from the
 * fragment's injected GuahaoApi, and SafeDataLoader takes it from there.
 */
package com.talvetor.guahao.fragment;

import android.content.Context;

import com.talvetor.guahao.server.entity.DepartmentGroup;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.SafeDataLoader;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import java.util.List;

import org.json.JSONException;

class DepartmentLoader extends SafeDataLoader {

	final DepartmentListFragment fragment;

	DepartmentLoader(DepartmentListFragment fragment,
			Context context, List data) {
		super(context, data);
		this.fragment = fragment;
	}

	@Override
	public Object loadData() throws OperationFailedException, JSONException {
		return loadDepartments();
	}

	public List<DepartmentGroup> loadDepartments()
			throws OperationFailedException, JSONException {
		((PalmHospitalApplication) fragment.mApplication).getCurrentHospital()
				.getHospitalId();
		// The request takes no arguments, and the fragment's injected mStub must already be set
		// when the loader runs.
		return fragment.mStub.getAllDepartments();
	}
}
