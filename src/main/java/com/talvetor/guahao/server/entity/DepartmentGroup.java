/*
 * Names a group of departments and holds its department list, which starts empty rather than null;
 * getName returns the same value as getGroupName.
 */
package com.talvetor.guahao.server.entity;

import java.util.ArrayList;
import java.util.List;

public class DepartmentGroup {

	private String groupName;

	private List<Department> departments = new ArrayList<Department>();

	public String getGroupName() {
		return groupName;
	}

	public String getName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<Department> getDepartments() {
		return departments;
	}

	public void setDepartments(List<Department> departments) {
		this.departments = departments;
	}

}
