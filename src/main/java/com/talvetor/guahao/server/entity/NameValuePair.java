package com.talvetor.guahao.server.entity;

import java.io.Serializable;

/**
 * A form value as it is sent with an order: the entry's name and the value given.
 */
public class NameValuePair implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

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
}
