/*
 * Holds a department's id and name. Each value has two getters and two setters, such as getDeptId
 * and getId, that share one field, so either name of the server's key can fill it.
 */
package com.talvetor.guahao.server.entity;

import java.io.Serializable;

public class Department implements Serializable {

	private static final long serialVersionUID = 1L;

	private String deptId;
	private String deptName;

	public String getDeptId() {
		return deptId;
	}

	public String getId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public void setId(String id) {
		this.deptId = id;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setName(String name) {
		this.deptName = name;
	}
}
