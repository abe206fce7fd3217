/*
 * Lists all department groups fetched by DepartmentLoader through the injected GuahaoApi. Each
 * group row is drawn by DepartmentGroupAdapter and holds its own inner list of departments. A tap
 * on an inner item reaches openDoctorList through DepartmentSectionHolder and
 * DepartmentItemClickListener. openDoctorList starts DoctListActivity for the current hospital,
 * that department and the full doctor list. mStub and mApplication are package-visible so that the
 * loader can use them.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.guahao.adapter.BaseListAdapter;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.guahao.server.entity.DepartmentGroup;
import com.talvetor.guahao.server.entity.HospitalBriefEntity;
import com.talvetor.palm.shchildren.DoctListActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import java.util.List;

public class DepartmentListFragment extends
		BaseListFragment<DepartmentGroup> {

	@Inject
	GuahaoApi mStub;
	@Inject
	Application mApplication;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// clicks are handled by the section list inside each group row
		listView.setOnItemClickListener(null);
	}

	@Override
	protected void setupAdapter(Activity activity, ListView listView) {
		super.setupAdapter(activity, listView);
		// Group rows are separated by their own layout, so the list divider is removed and a
		// global background is set.
		listView.setDivider(null);
		listView.setBackgroundResource(R.drawable.global_bg);
	}


	@Override
	public Loader<List<DepartmentGroup>> onCreateLoader(int id, Bundle args) {
		// The loader gets the fragment's items list and uses the fragment's injected fields to
		// make its request.
		return new DepartmentLoader(this, getActivity(), items);
	}

	@Override
	protected String getEmptyMessage() {
		return "无部门信息";
	}

	@Override
	protected BaseListAdapter<DepartmentGroup> createAdapter(
			List<DepartmentGroup> items) {
		return new DepartmentGroupAdapter(this, getActivity(), items);
	}

	/**
	 * Package-private so that DepartmentItemClickListener can call it. The hospital comes from the
	 * application's current selection, not from the department.
	 */
	void openDoctorList(Department item) {
		Intent intent = DoctListActivity.createIntent(getHospital(),item,DoctListFragment.DoctListType.AllList);
		startActivity(intent);

	}

	/**
	 * The injected Application is cast to PalmHospitalApplication to read the hospital currently
	 * selected.
	 */
	private HospitalBriefEntity getHospital() {
		return ((PalmHospitalApplication) mApplication)
				.getCurrentHospital();
	}
}
