/*
 * One department entry of a hospital's depts list in a doctor search result. Getters and setters
 * use different names for the same fields: setHospDeptId feeds getDeptId, and setDoctorNum feeds
 * getDoctCount.
 */
package com.talvetor.guahao.server.entity;

import java.io.Serializable;

public class SearchDoctDeptResEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hospDeptId;
	private String hospDeptName;
	private int doctorNum;

	public String getDeptId() {
		return hospDeptId;
	}

	public void setHospDeptId(String hospDeptId) {
		this.hospDeptId = hospDeptId;
	}

	public String getDeptName() {
		return hospDeptName;
	}

	public void setHospDeptName(String hospDeptName) {
		this.hospDeptName = hospDeptName;
	}

	public int getDoctCount() {
		return doctorNum;
	}

	public void setDoctorNum(int doctorNum) {
		this.doctorNum = doctorNum;
	}
}
