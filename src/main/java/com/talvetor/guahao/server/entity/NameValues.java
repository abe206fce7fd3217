package com.talvetor.guahao.server.entity;

import java.io.Serializable;

/**
 * An option of an order form entry. Choosing it fills the entry named ref with refValue.
 */
public class NameValues implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private String ref;
	private String refValue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getFieldName() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getFieldValue() {
		return refValue;
	}

	public void setRefValue(String refValue) {
		this.refValue = refValue;
	}
}
