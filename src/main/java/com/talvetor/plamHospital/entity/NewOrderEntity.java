package com.talvetor.plamHospital.entity;

import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.entity.NameValues;

import java.util.List;

/**
 * An order as the booking form collects it, before it is submitted.
 */
public class NewOrderEntity {

	private ContactEntity contact;
	private String mobile;
	private List<NameValues> formValues;
	private String hospitalId;
	private String orderCode;
	private String orderInfoId;
	private String shiftTableId;
	private String timeSectionCode;
	private String timeSectionName;
	private String visitTypeCode;
	private String visitTypeName;

	public ContactEntity getContact() {
		return contact;
	}

	public void setContact(ContactEntity contact) {
		this.contact = contact;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setFormValues(List<NameValues> formValues) {
		this.formValues = formValues;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderInfoId(String orderInfoId) {
		this.orderInfoId = orderInfoId;
	}

	public void setShiftTableId(String shiftTableId) {
		this.shiftTableId = shiftTableId;
	}

	public void setTimeSectionCode(String timeSectionCode) {
		this.timeSectionCode = timeSectionCode;
	}

	public void setTimeSectionName(String timeSectionName) {
		this.timeSectionName = timeSectionName;
	}

	public void setVisitTypeCode(String visitTypeCode) {
		this.visitTypeCode = visitTypeCode;
	}

	public void setVisitTypeName(String visitTypeName) {
		this.visitTypeName = visitTypeName;
	}
}
