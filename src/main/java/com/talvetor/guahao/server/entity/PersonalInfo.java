/*
 * Serializable account details where several accessor names share one field. setName and
 * setUserName both write userName. getPhone and getMobile read the same number. getIdCard and
 * getIdentityNo read the same ID number. Whichever setter ran last wins.
 */
package com.talvetor.guahao.server.entity;

import java.io.Serializable;

public class PersonalInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String mobile;
	private String email;
	private String identityCard;
	private RegisterType registerType;

	public String getName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setName(String name) {
		this.userName = name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPhone() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Writes the same field as setMobile, so getMobile and getPhone both see it.
	 */
	public void setPhone(String phone) {
		this.mobile = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIdentityNo() {
		return identityCard;
	}

	public String getIdCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	/**
	 * Writes identityCard, like setIdentityCard.
	 */
	public void setIdCardNumber(String idCardNumber) {
		this.identityCard = idCardNumber;
	}

	public RegisterType getRegisterType() {
		return registerType;
	}

	public void setRegisterType(RegisterType registerType) {
		this.registerType = registerType;
	}
}
