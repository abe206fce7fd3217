/*
 * Passes a tap in a group's inner department list to the owning DepartmentListFragment, which
 * opens that department's doctor list.
 */
package com.talvetor.guahao.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talvetor.guahao.server.entity.Department;

class DepartmentItemClickListener implements AdapterView.OnItemClickListener {

	final DepartmentSectionHolder holder;

	DepartmentItemClickListener(DepartmentSectionHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked list's adapter is a SectionAdapter, whose getItem returns the Department at
		// that position.
		Department department = (Department) parent.getAdapter().getItem(
				position);

		holder.fragment.openDoctorList(department);
	}

}
