/*
 * Holds one dictionary entry as three plain strings, a code, a name and a value, each set and read
 * through its own accessor pair.
 */
package com.talvetor.guahao.server.entity;

/**
 * 字典项的服务端数据实体类
 */
public class DictItem {

	private String code;
	private String name;
	private String value;

	public String getCode() {
		return code;
	}

	public void setCode(final String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}

}
