package com.talvetor.guahao.server.entity;

import java.io.Serializable;

/**
 * A body part of the triage, with the sex chosen on the body diagram (1 male, 2 female).
 */
public class OrganEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String partId;
	private String partName;
	private int sex;

	public String getOrganId() {
		return partId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}

	public void setOrganId(String organId) {
		this.partId = organId;
	}

	public String getName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public void setOrganName(String organName) {
		this.partName = organName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
