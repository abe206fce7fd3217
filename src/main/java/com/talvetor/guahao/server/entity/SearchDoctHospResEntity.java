package com.talvetor.guahao.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A hospital found by a doctor search, with how many doctors matched there.
 */
public class SearchDoctHospResEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hospitalId;
	private String hospitalName;
	private String hospitalLevel;
	private int doctorNum;
	private List<SearchDoctDeptResEntity> depts;

	/**
	 * The hospital's id, which the department search of this hospital takes.
	 */
	public String getDeptCode() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public void setHospitalLevel(String hospitalLevel) {
		this.hospitalLevel = hospitalLevel;
	}

	public int getDoctCount() {
		return doctorNum;
	}

	public void setDoctorNum(int doctorNum) {
		this.doctorNum = doctorNum;
	}

	public List<SearchDoctDeptResEntity> getDepts() {
		return depts;
	}

	public void setDepts(List<SearchDoctDeptResEntity> depts) {
		this.depts = depts;
	}
}
