package com.talvetor.guahao.fragment;

import com.talvetor.guahao.server.entity.Department;

public interface DepartmentSelectListener {
	/**
	 * position is the chosen department's index in the list.
	 */
	void onDepartmentSelected(Department department, int position);
}
