package com.talvetor.guahao.server.entity;

/**
 * What the account was registered with, as the server codes it: 1 phone, 2 email.
 */
public enum RegisterType {
	PHONE(1), EMAIL(2);

	private final int code;

	RegisterType(int code) {
		this.code = code;
	}

	public static RegisterType fromValue(int code) {
		for (RegisterType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		throw new IllegalArgumentException("Unknown register type: " + code);
	}
}
