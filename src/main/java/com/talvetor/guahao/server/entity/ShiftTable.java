/*
 * Serializable shift record with a booking status. Several getters are aliases over one field, so
 * a shift's id, part of day, date or fee reads the same under either name.
 */
package com.talvetor.guahao.server.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 排班: one clinic shift of a doctor. apm is the part of the day, price the fee in cents.
 */
public class ShiftTable implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Booking state of a shift. Each constant carries a fixed Chinese text that getDescription
	 * returns.
	 */
	public enum Status {
		OVER("已过期"),
		CANCELED("已取消"),
		STOPPED("已停诊"),
		FULL("已约满"),
		AVAILABLE("可预约"),
		INAVAILABLE("不可预约");

		private final String description;

		Status(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}
	}

	private String shiftCaseId;
	private String apm;
	/**
	 * getDate and getClinicDate return this same Date object. Because Date is mutable, a caller
	 * that changes it changes the shift.
	 */
	private Date date;
	private int price;
	private String clinicType;
	private String hospDeptName;
	private int orderNum;
	/**
	 * Null until setStatus runs.
	 */
	private Status status;

	public String getShiftCaseId() {
		return shiftCaseId;
	}

	/**
	 * getShiftId and getId both return shiftCaseId, like getShiftCaseId.
	 */
	public String getShiftId() {
		return shiftCaseId;
	}

	public String getId() {
		return shiftCaseId;
	}

	public void setShiftCaseId(String shiftCaseId) {
		this.shiftCaseId = shiftCaseId;
	}

	/**
	 * getTimePeriod and getClinicTime both read apm.
	 */
	public String getTimePeriod() {
		return apm;
	}

	public String getClinicTime() {
		return apm;
	}

	public void setApm(String apm) {
		this.apm = apm;
	}

	public Date getDate() {
		return date;
	}

	public Date getClinicDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getPrice() {
		return price;
	}

	/**
	 * Same cents value as getPrice; for example, 1500 means 15.00.
	 */
	public int getFee() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getClinicType() {
		return clinicType;
	}

	public void setClinicType(String clinicType) {
		this.clinicType = clinicType;
	}

	public String getDepartmentName() {
		return hospDeptName;
	}

	public void setHospDeptName(String hospDeptName) {
		this.hospDeptName = hospDeptName;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
}
