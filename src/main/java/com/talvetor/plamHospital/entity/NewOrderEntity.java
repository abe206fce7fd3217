package com.talvetor.plamHospital.entity;

import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.entity.NameValuePair;
import com.talvetor.guahao.server.entity.NameValues;
import com.talvetor.guahao.server.entity.OrderSubmitEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * An order as the booking form collects it, before it is submitted: the submitted order under the
 * form's names. The order info's id is its department, and the form's values go as its required
 * data.
 */
public class NewOrderEntity extends OrderSubmitEntity {

	private static final long serialVersionUID = 1L;

	private String hospitalId;
	private String orderCode;
	private String visitTypeName;

	public void setContact(ContactEntity contact) {
		this.patient = contact;
	}

	public void setFormValues(List<NameValues> formValues) {
		requiredDatas = new ArrayList<NameValuePair>();
		for (NameValues value : formValues) {
			NameValuePair pair = new NameValuePair();
			pair.setName(value.getName());
			pair.setValue(value.getValue());
			requiredDatas.add(pair);
		}
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderInfoId(String orderInfoId) {
		this.hospDeptId = orderInfoId;
	}

	public void setShiftTableId(String shiftTableId) {
		this.shiftCaseId = shiftTableId;
	}

	public void setTimeSectionCode(String timeSectionCode) {
		this.timeSectionId = timeSectionCode;
	}

	public void setTimeSectionName(String timeSectionName) {
		this.timeSection = timeSectionName;
	}

	public void setVisitTypeCode(String visitTypeCode) {
		this.visitType = visitTypeCode;
	}

	public void setVisitTypeName(String visitTypeName) {
		this.visitTypeName = visitTypeName;
	}
}
