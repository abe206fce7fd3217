/*
 * Holds one patient contact of the user. Most values have several getters or setters under
 * different names that share one field; for example, setPhone and setMobile both write mobile, and
 * the last call wins. Derived checks combine the raw fields. isSelf and isVerifyNeeded depend only
 * on relation, isVerified and isEditable only on the verified flag, and isInfoComplete on name,
 * identity card number and mobile. Nothing is validated when it is set.
 */
package com.talvetor.guahao.server.entity;

import java.io.Serializable;

/**
 * 就诊人。cardNo is the identity card number and healthCard the medical card number.
 */
public class ContactEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String mobile;
	private String cardNo;
	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;
	private String areaId;
	private String areaName;
	private String address;
	private String healthCard;
	private String birthday;
	private Gender gender;
	private ContactRelation relation;
	/** 1 when the contact's phone has been verified */
	private int verified;

	public String getId() {
		return id;
	}

	/**
	 * getId, getContactId and getPatientId all return the same id.
	 */
	public String getContactId() {
		return id;
	}

	public String getPatientId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
	 * Writes the same field as setMobile.
	 */
	public void setPhone(String phone) {
		this.mobile = phone;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getIdCard() {
		return cardNo;
	}

	public String getIdCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	/**
	 * Writes cardNo, the same field as setCardNo and the one that getIdCard and getIdCardNo read.
	 */
	public void setIdCard(String idCard) {
		this.cardNo = idCard;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	/**
	 * setDistrictId and setAreaId share areaId, and setDistrictName and setAreaName share
	 * areaName.
	 */
	public void setDistrictId(String districtId) {
		this.areaId = districtId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setDistrictName(String districtName) {
		this.areaName = districtName;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Province, city, district and the street address, as the screens show it.
	 */
	public String getFullAddress() {
		// Concatenation turns a null part into the text "null". With parts A, B, C and D the
		// result is "A B C  D", with two spaces before the street address.
		return provinceName + " " + cityName + " " + areaName + "  " + address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHealthCard() {
		return healthCard;
	}

	public void setHealthCard(String healthCard) {
		this.healthCard = healthCard;
	}

	/**
	 * Writes healthCard, the same field as setHealthCard.
	 */
	public void setMedicalCard(String medicalCard) {
		this.healthCard = medicalCard;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * Returns null until setGender has been called.
	 */
	public Gender getSex() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public ContactRelation getRelation() {
		return relation;
	}

	public void setRelation(ContactRelation relation) {
		this.relation = relation;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}

	public boolean isVerified() {
		// Only the value 1 counts as verified; 0 or any other number gives false.
		return verified == 1;
	}

	/**
	 * The user's own phone was verified when the account was made; other contacts need it.
	 */
	public boolean isVerifyNeeded() {
		// With a null relation, isSelf is false, so verification is reported as needed.
		return !isSelf();
	}

	public boolean isSelf() {
		// Compares by identity, so a null relation yields false rather than throwing.
		return relation == ContactRelation.SELF;
	}

	/**
	 * A verified contact is shown, not edited.
	 */
	public boolean isEditable() {
		// Editable exactly when isVerified is false, so a contact whose flag is 0 or unset can be
		// edited.
		return !isVerified();
	}

	/**
	 * Booking needs the name, the identity card number and the phone.
	 */
	public boolean isInfoComplete() {
		// Whitespace counts as content. A mobile of "" makes this false, but " " passes.
		// healthCard and the address are not checked.
		return !isEmpty(name) && !isEmpty(cardNo) && !isEmpty(mobile);
	}

	public boolean isComplete() {
		return isInfoComplete();
	}

	private static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
