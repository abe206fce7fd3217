package com.talvetor.guahao.server.entity;

import java.io.Serializable;

public class HospitalDetailEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hospitalId;
	private String hospitalName;
	private String hospitalIntroduction;
	private String hospitalAddress;
	private double hospitalLongitude;
	private double hospitalLatitude;
	private String hospitalPhone;
	private String hospitalScore;
	private String hospitalRule;
	private String hospitalPhoto;
	private String hospitalLevel;

	public String getId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public void setHospitalIntroduction(String hospitalIntroduction) {
		this.hospitalIntroduction = hospitalIntroduction;
	}

	public String getAddress() {
		return hospitalAddress;
	}

	public void setHospitalAddress(String hospitalAddress) {
		this.hospitalAddress = hospitalAddress;
	}

	public void setHospitalLongitude(double hospitalLongitude) {
		this.hospitalLongitude = hospitalLongitude;
	}

	public void setHospitalLatitude(double hospitalLatitude) {
		this.hospitalLatitude = hospitalLatitude;
	}

	public String getPhone() {
		return hospitalPhone;
	}

	public void setHospitalPhone(String hospitalPhone) {
		this.hospitalPhone = hospitalPhone;
	}

	public void setHospitalScore(String hospitalScore) {
		this.hospitalScore = hospitalScore;
	}

	public void setHospitalRule(String hospitalRule) {
		this.hospitalRule = hospitalRule;
	}

	public String getIconUrl() {
		return hospitalPhoto;
	}

	public void setHospitalPhoto(String hospitalPhoto) {
		this.hospitalPhoto = hospitalPhoto;
	}

	/**
	 * 医院等级, e.g. 三级甲等
	 */
	public String getType() {
		return hospitalLevel;
	}

	public void setHospitalLevel(String hospitalLevel) {
		this.hospitalLevel = hospitalLevel;
	}
}
