package com.talvetor.guahao.fragment;

import com.talvetor.guahao.server.entity.Department;

public interface DepartmentSelectListener {
	/**
	 * selected is an int passed alongside the chosen department.
	 */
	void onDepartmentSelected(Department department, int selected);
}
