/*
 * Holds a doctor's detail reply. Each value has a setter named after its server key. Of the values
 * set here, only the introduction and the feature can be read back, through getIntroduction and
 * getGoodAt. The other fields are stored but have no getter in this class.
 */
package com.talvetor.guahao.server.entity;

import java.io.Serializable;

public class DoctorDetailEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String doctorId;
	private String doctorName;
	private String doctorIntroduction;
	private String doctorFeature;
	private String doctorRule;
	private String doctorTechicalTitle;
	private String doctorAcademicTitle;
	private String doctorPhoto;
	private String hospitalId;
	private String hospitalName;
	private String hospDeptId;
	private String hospDeptName;

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	/**
	 * Returns null if the reply carried no introduction.
	 */
	public String getIntroduction() {
		return doctorIntroduction;
	}

	public void setDoctorIntroduction(String doctorIntroduction) {
		this.doctorIntroduction = doctorIntroduction;
	}

	/**
	 * 擅长
	 */
	public String getGoodAt() {
		// Reads the value stored by setDoctorFeature.
		return doctorFeature;
	}

	public void setDoctorFeature(String doctorFeature) {
		this.doctorFeature = doctorFeature;
	}

	/**
	 * The rule, titles, photo, hospital and department setters only store their values.
	 */
	public void setDoctorRule(String doctorRule) {
		this.doctorRule = doctorRule;
	}

	public void setDoctorTechicalTitle(String doctorTechicalTitle) {
		this.doctorTechicalTitle = doctorTechicalTitle;
	}

	public void setDoctorAcademicTitle(String doctorAcademicTitle) {
		this.doctorAcademicTitle = doctorAcademicTitle;
	}

	public void setDoctorPhoto(String doctorPhoto) {
		this.doctorPhoto = doctorPhoto;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public void setHospDeptId(String hospDeptId) {
		this.hospDeptId = hospDeptId;
	}

	public void setHospDeptName(String hospDeptName) {
		this.hospDeptName = hospDeptName;
	}
}
