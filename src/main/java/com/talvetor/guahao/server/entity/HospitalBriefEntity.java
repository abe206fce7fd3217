package com.talvetor.guahao.server.entity;

import java.io.Serializable;

public class HospitalBriefEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean hasOpenGuahao;
	private String hospitalId;
	private String hospitalName;
	private String hospitalAddress;
	private String hospitalPhoto;
	private String hospitalLevel;
	private double hospitalLongitude;
	private double hospitalLatitude;
	private double hospitalDistance;

	/**
	 * 是否开通挂号
	 */
	public boolean hasOpenGuahao() {
		return hasOpenGuahao;
	}

	public void setHasOpenGuahao(boolean hasOpenGuahao) {
		this.hasOpenGuahao = hasOpenGuahao;
	}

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

	public void setHospitalAddress(String hospitalAddress) {
		this.hospitalAddress = hospitalAddress;
	}

	public void setHospitalPhoto(String hospitalPhoto) {
		this.hospitalPhoto = hospitalPhoto;
	}

	public String getLevel() {
		return hospitalLevel;
	}

	public void setHospitalLevel(String hospitalLevel) {
		this.hospitalLevel = hospitalLevel;
	}

	public void setHospitalLongitude(double hospitalLongitude) {
		this.hospitalLongitude = hospitalLongitude;
	}

	public void setHospitalLatitude(double hospitalLatitude) {
		this.hospitalLatitude = hospitalLatitude;
	}

	public void setHospitalDistance(double hospitalDistance) {
		this.hospitalDistance = hospitalDistance;
	}
}
