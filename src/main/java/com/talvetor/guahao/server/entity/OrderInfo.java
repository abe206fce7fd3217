package com.talvetor.guahao.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What booking a shift needs: its fee, the patient's age and sex limits, the time sections to
 * choose from and, for each visit type, the form entries to fill.
 */
public class OrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hospDeptId;
	private String deptName;
	private int clinicFee;
	private String clinicTypeId;
	private String clinicType;
	private String hospitalName;
	private String expertId;
	private String expertName;
	private int ageLowerLimit;
	private int ageTopLimit;
	/** 1 male, 2 female, 3 either */
	private int sexLimit;
	private String visitDate;
	private String visitTime;
	private boolean hasEscort;
	private List<TimeSection> timeSections;
	private String payType;
	private String payTypeName;
	private List<RequiredConfig> requiredConfigs;

	public String getId() {
		return hospDeptId;
	}

	public void setHospDeptId(String hospDeptId) {
		this.hospDeptId = hospDeptId;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public int getFee() {
		return clinicFee;
	}

	public void setClinicFee(int clinicFee) {
		this.clinicFee = clinicFee;
	}

	public String getOrderCode() {
		return clinicTypeId;
	}

	public void setClinicTypeId(String clinicTypeId) {
		this.clinicTypeId = clinicTypeId;
	}

	public void setClinicType(String clinicType) {
		this.clinicType = clinicType;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	public int getMinAge() {
		return ageLowerLimit;
	}

	public void setAgeLowerLimit(int ageLowerLimit) {
		this.ageLowerLimit = ageLowerLimit;
	}

	public int getMaxAge() {
		return ageTopLimit;
	}

	public void setAgeTopLimit(int ageTopLimit) {
		this.ageTopLimit = ageTopLimit;
	}

	public int getGender() {
		return sexLimit;
	}

	public void setSexLimit(int sexLimit) {
		this.sexLimit = sexLimit;
	}

	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}

	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
	}

	public void setHasEscort(boolean hasEscort) {
		this.hasEscort = hasEscort;
	}

	public List<TimeSection> getTimeSections() {
		return timeSections;
	}

	public void setTimeSections(List<TimeSection> timeSections) {
		this.timeSections = timeSections;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	public List<RequiredConfig> getRequiredConfigs() {
		return requiredConfigs;
	}

	public void setRequiredConfigs(List<RequiredConfig> requiredConfigs) {
		this.requiredConfigs = requiredConfigs;
	}

	/**
	 * 就诊时段
	 */
	public class TimeSection implements Serializable {

		private static final long serialVersionUID = 1L;

		private String timeId;
		private int available;
		private String timeSection;

		public String getCode() {
			return timeId;
		}

		public void setTimeId(String timeId) {
			this.timeId = timeId;
		}

		public void setAvailable(int available) {
			this.available = available;
		}

		public String getName() {
			return timeSection;
		}

		public void setTimeSection(String timeSection) {
			this.timeSection = timeSection;
		}
	}

	/**
	 * 就诊类型 with the entries its form asks for.
	 */
	public class RequiredConfig implements Serializable {

		private static final long serialVersionUID = 1L;

		private String visitTypeId;
		private String visitTypeName;
		private boolean selected;
		private List<RequiredEntry> requireEntries;

		public String getCode() {
			return visitTypeId;
		}

		public void setVisitTypeId(String visitTypeId) {
			this.visitTypeId = visitTypeId;
		}

		public String getName() {
			return visitTypeName;
		}

		public String getTitle() {
			return visitTypeName;
		}

		public void setVisitTypeName(String visitTypeName) {
			this.visitTypeName = visitTypeName;
		}

		public boolean isDefault() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public List<RequiredEntry> getEntries() {
			return requireEntries;
		}

		public void setRequireEntries(List<RequiredEntry> requireEntries) {
			this.requireEntries = requireEntries;
		}
	}

	/**
	 * A form entry: name is the key it is sent under, memo its label. type 0 is a text entry and
	 * type 2 a choice among the options.
	 */
	public class RequiredEntry implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		private String memo;
		private int type;
		private boolean require;
		/** a regular expression the value must match; empty for any value */
		private String validator;
		private List<NameValues> nameValues;

		public String getName() {
			return name;
		}

		public String getKey() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLabel() {
			return memo;
		}

		public void setMemo(String memo) {
			this.memo = memo;
		}

		public int getType() {
			return type;
		}

		public int getFormType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public boolean isRequired() {
			return require;
		}

		public void setRequire(boolean require) {
			this.require = require;
		}

		public void setValidator(String validator) {
			this.validator = validator;
		}

		public boolean isValid(String value) {
			return validator == null || validator.length() == 0 || value.matches(validator);
		}

		public List<NameValues> getOptions() {
			return nameValues;
		}

		public void setNameValues(List<NameValues> nameValues) {
			this.nameValues = nameValues;
		}
	}
}
