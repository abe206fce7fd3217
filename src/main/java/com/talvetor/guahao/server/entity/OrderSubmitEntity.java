package com.talvetor.guahao.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An order as it is submitted. patient is the contact the order is for; escort, when there is
 * one, the contact who comes along.
 */
public class OrderSubmitEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hospDeptId;
	private String shiftCaseId;
	private String expertId;
	private String timeSectionId;
	private String timeSection;
	private String visitType;
	private String backupMobile;
	private String checkCode;
	private ContactEntity patient;
	private boolean firstVisit;
	private boolean confirmed;
	private String confirmDesc;
	private String visitReason;
	private String visitReasonDesc;
	private ContactEntity escort;
	private List<NameValuePair> requiredDatas;
	private String payType;

	public String getHospDeptId() {
		return hospDeptId;
	}

	public String getShiftCaseId() {
		return shiftCaseId;
	}

	public String getExpertId() {
		return expertId;
	}

	public String getTimeSectionId() {
		return timeSectionId;
	}

	public String getTimeSection() {
		return timeSection;
	}

	public String getVisitType() {
		return visitType;
	}

	public String getBackupMobile() {
		return backupMobile;
	}

	public void setMobile(String mobile) {
		this.backupMobile = mobile;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setValidateCode(String validateCode) {
		this.checkCode = validateCode;
	}

	public ContactEntity getPatient() {
		return patient;
	}

	public ContactEntity getContact() {
		return patient;
	}

	public boolean isFirstVisit() {
		return firstVisit;
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public String getConfirmDesc() {
		return confirmDesc;
	}

	public String getVisitReason() {
		return visitReason;
	}

	public String getVisitReasonDesc() {
		return visitReasonDesc;
	}

	public boolean hasEscort() {
		return escort != null;
	}

	public ContactEntity getEscort() {
		return escort;
	}

	public List<NameValuePair> getRequiredDatas() {
		return requiredDatas;
	}

	public String getPayType() {
		return payType;
	}
}
