/*
 * Holds a doctor as a list entry gives it. Paired setters such as setTitle and
 * setDoctorTechicalTitle, or setHospId and setHospitalId, write the same field, so replies that
 * use either key name fill one value. The getters use display names, so getIntro reads the value
 * stored by setDoctorFeature or setSkill. The availability flag and the schedule list are stored
 * as given, with no link between them.
 */
package com.talvetor.guahao.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A doctor as the doctor lists give it. hospDeptId and hospDeptName may list several departments,
 * comma-separated.
 */
public class DoctorBriefEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String doctorId;
	private String doctorName;
	private String doctorTechicalTitle;
	private String doctorAcademicTitle;
	private String doctorFeature;
	private String doctorPhoto;
	private String hospDeptId;
	private String hospDeptName;
	private String hospitalId;
	private String hospitalName;
	private boolean hasHaoyuan;
	private List<ShiftTable> schedules;

	/**
	 * This id is a field of its own, separate from doctorId, and getDoctorId does not return it.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getTechTitle() {
		return doctorTechicalTitle;
	}

	public void setDoctorTechicalTitle(String doctorTechicalTitle) {
		this.doctorTechicalTitle = doctorTechicalTitle;
	}

	/**
	 * Writes the technical title, the same field that setDoctorTechicalTitle fills.
	 */
	public void setTitle(String title) {
		this.doctorTechicalTitle = title;
	}

	public String getAcademicTitle() {
		return doctorAcademicTitle;
	}

	public void setDoctorAcademicTitle(String doctorAcademicTitle) {
		this.doctorAcademicTitle = doctorAcademicTitle;
	}

	/**
	 * Returns the doctor feature, which can be set either by setDoctorFeature or by setSkill.
	 */
	public String getIntro() {
		return doctorFeature;
	}

	public void setDoctorFeature(String doctorFeature) {
		this.doctorFeature = doctorFeature;
	}

	public void setSkill(String skill) {
		this.doctorFeature = skill;
	}

	public String getPhotoUrl() {
		return doctorPhoto;
	}

	public void setDoctorPhoto(String doctorPhoto) {
		this.doctorPhoto = doctorPhoto;
	}

	public void setPhoto(String photo) {
		this.doctorPhoto = photo;
	}

	public String getDepartmentId() {
		return hospDeptId;
	}

	/**
	 * The raw department id text, possibly a comma-separated list such as "12,15". It is not split
	 * here, and getDepartmentId returns the same text.
	 */
	public String getDeptIds() {
		return hospDeptId;
	}

	public void setHospDeptId(String hospDeptId) {
		this.hospDeptId = hospDeptId;
	}

	public void setDeptId(String deptId) {
		this.hospDeptId = deptId;
	}

	public String getDeptName() {
		return hospDeptName;
	}

	public String getDepartmentName() {
		return hospDeptName;
	}

	/**
	 * Like getDeptName and getDepartmentName, returns the raw, possibly comma-separated names.
	 */
	public String getDepartments() {
		return hospDeptName;
	}

	public void setHospDeptName(String hospDeptName) {
		this.hospDeptName = hospDeptName;
	}

	public void setDeptName(String deptName) {
		this.hospDeptName = deptName;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setHospId(String hospId) {
		this.hospitalId = hospId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public void setHospName(String hospName) {
		this.hospitalName = hospName;
	}

	/**
	 * 是否有号源
	 */
	public boolean hasAvailableSchedule() {
		// False until setHasHaoyuan is called, and unrelated to whether schedules has entries.
		return hasHaoyuan;
	}

	public void setHasHaoyuan(boolean hasHaoyuan) {
		this.hasHaoyuan = hasHaoyuan;
	}

	/**
	 * Returns the list that was set, or null if none was set.
	 */
	public List<ShiftTable> getSchedules() {
		return schedules;
	}

	public void setSchedules(List<ShiftTable> schedules) {
		this.schedules = schedules;
	}
}
