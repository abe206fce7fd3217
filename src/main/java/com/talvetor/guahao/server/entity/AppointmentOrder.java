/*
 * Holds one appointment or registration order. The parsers fill it through setters named after the
 * server's keys, and the screens read it through getters named for what they display. Several
 * getters therefore return the same field under different names: getOrderNo and getOrderId both
 * read orderNo, and getClinicDate and getTakeTime both read clinicDate. Some values, such as the
 * agent fields, visit type and hospital address, can be set but have no getter. Nothing here
 * checks or converts values; each field is null, 0 or false until its setter runs.
 */
package com.talvetor.guahao.server.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 挂号单。The list and detail parsers fill it from the server's keys; the screens read the same
 * values under their own names.
 */
public class AppointmentOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderNo;
	private String createdTime;
	private String hospitalId;
	private String hospitalName;
	private String hospitalAddress;
	private String expertId;
	private String expertName;
	private String expertPhoto;
	private String expertAcademicTitle;
	private String expertTechicalTitle;
	private String hospDeptId;
	private String hospDeptName;
	private String orderStatus;
	private int action;
	private String clinicType;
	private int clinicFee;
	/**
	 * The visit day is kept as a Date, while the time of day comes separately as the text
	 * clinicTime.
	 */
	private Date clinicDate;
	private String clinicTime;
	private String clinicAddress;
	private String fetchAddress;
	private String cardNo;
	private String name;
	private String mobile;
	private String agentName;
	private String agentCardNo;
	private String agentMobile;
	private String visitType;
	private int orderType;
	private String payType;
	private String payTypeName;
	private String clinicNo;
	private String hospEserialNo;
	private String waitEserialNo;

	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * Same value as getOrderNo, under the name other screens use.
	 */
	public String getOrderId() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * Returns the creation time exactly as the server text gave it, without parsing it.
	 */
	public String getOrderTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getHospId() {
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

	public void setHospitalAddress(String hospitalAddress) {
		this.hospitalAddress = hospitalAddress;
	}

	/**
	 * The doctor getters read the fields that were set under expert names, so setExpertId feeds
	 * getDoctorId.
	 */
	public String getDoctorId() {
		return expertId;
	}

	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	public String getDoctorName() {
		return expertName;
	}

	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	public String getDoctorPhoto() {
		return expertPhoto;
	}

	/**
	 * Same photo as getDoctorPhoto.
	 */
	public String getAvatarUrl() {
		return expertPhoto;
	}

	public void setExpertPhoto(String expertPhoto) {
		this.expertPhoto = expertPhoto;
	}

	public String getAcademicTitle() {
		return expertAcademicTitle;
	}

	public void setExpertAcademicTitle(String expertAcademicTitle) {
		this.expertAcademicTitle = expertAcademicTitle;
	}

	public String getTechTitle() {
		return expertTechicalTitle;
	}

	/**
	 * Returns the technical title, the same as getTechTitle, not the academic title.
	 */
	public String getDoctorTitle() {
		return expertTechicalTitle;
	}

	public void setExpertTechicalTitle(String expertTechicalTitle) {
		this.expertTechicalTitle = expertTechicalTitle;
	}

	/**
	 * The order reply carries no doctor feature.
	 */
	public String getDoctorSkill() {
		// Always the empty string, never null, so callers can show it without a null check.
		return "";
	}

	public String getDeptId() {
		return hospDeptId;
	}

	public void setHospDeptId(String hospDeptId) {
		this.hospDeptId = hospDeptId;
	}

	public String getDeptName() {
		return hospDeptName;
	}

	public String getDepartmentName() {
		return hospDeptName;
	}

	public void setHospDeptName(String hospDeptName) {
		this.hospDeptName = hospDeptName;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * The action code of the detail reply, which decides what may be done with the order.
	 */
	public int getStatus() {
		// Reads the numeric action code, not orderStatus; the two are set separately, and
		// getOrderStatus returns the status text.
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getClinicType() {
		return clinicType;
	}

	public void setClinicType(String clinicType) {
		this.clinicType = clinicType;
	}

	public int getFee() {
		return clinicFee;
	}

	public void setClinicFee(int clinicFee) {
		this.clinicFee = clinicFee;
	}

	public Date getClinicDate() {
		return clinicDate;
	}

	/**
	 * The same Date as getClinicDate, under the name the order row uses.
	 */
	public Date getTakeTime() {
		return clinicDate;
	}

	public void setClinicDate(Date clinicDate) {
		this.clinicDate = clinicDate;
	}

	public String getClinicTime() {
		return clinicTime;
	}

	public void setClinicTime(String clinicTime) {
		this.clinicTime = clinicTime;
	}

	public String getClinicAddress() {
		return clinicAddress;
	}

	public void setClinicAddress(String clinicAddress) {
		this.clinicAddress = clinicAddress;
	}

	/**
	 * Reads the value the parser stored with setFetchAddress.
	 */
	public String getTicketAddress() {
		return fetchAddress;
	}

	public void setFetchAddress(String fetchAddress) {
		this.fetchAddress = fetchAddress;
	}

	/**
	 * Returns cardNo, the identity card number; the medical card number is clinicNo, read through
	 * getCardNumber and getMedicalCardNo.
	 */
	public String getIdCard() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getPatientName() {
		return name;
	}

	/**
	 * The patient's name, the same field as getPatientName.
	 */
	public String getTakePeople() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The agent setters only store their values; this class has no getter for them.
	 */
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public void setAgentCardNo(String agentCardNo) {
		this.agentCardNo = agentCardNo;
	}

	public void setAgentMobile(String agentMobile) {
		this.agentMobile = agentMobile;
	}

	public void setVisitType(String visitType) {
		this.visitType = visitType;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	/**
	 * Whether this is a registration (挂号) order, type 2, rather than an appointment.
	 */
	public boolean getHospFlag() {
		// Only an orderType of exactly 2 gives true: setOrderType(2) yields true, and 1 or the
		// default 0 yields false.
		return orderType == 2;
	}

	public String getPayType() {
		// Returns the display name stored by setPayTypeName, not the value passed to setPayType;
		// getPaymentMethod returns the same name.
		return payTypeName;
	}

	public String getPaymentMethod() {
		return payTypeName;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	/**
	 * 就诊卡号
	 */
	public String getCardNumber() {
		// Returns clinicNo, the medical card number, not the identity card number that getIdCard
		// gives.
		return clinicNo;
	}

	public String getMedicalCardNo() {
		return clinicNo;
	}

	public void setClinicNo(String clinicNo) {
		this.clinicNo = clinicNo;
	}

	public String getHospitalSerialNo() {
		return hospEserialNo;
	}

	public void setHospEserialNo(String hospEserialNo) {
		this.hospEserialNo = hospEserialNo;
	}

	/**
	 * Reads waitEserialNo, which was set under the server's key name.
	 */
	public String getQueueNo() {
		return waitEserialNo;
	}

	public void setWaitEserialNo(String waitEserialNo) {
		this.waitEserialNo = waitEserialNo;
	}
}
