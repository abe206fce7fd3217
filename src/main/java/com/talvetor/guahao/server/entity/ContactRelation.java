package com.talvetor.guahao.server.entity;

/**
 * How a contact is related to the user, as the server codes it. SELF is 1; the others follow in
 * the order of the relation choice (R.array.contact_relation), from 2.
 */
public enum ContactRelation {
	SELF(1, "本人"),
	PARENT(2, "父母"),
	SPOUSE(3, "配偶"),
	CHILD(4, "子女"),
	OTHER(5, "其他");

	private final int code;
	private final String label;

	ContactRelation(int code, String label) {
		this.code = code;
		this.label = label;
	}

	public static ContactRelation fromValue(int code) {
		for (ContactRelation relation : values()) {
			if (relation.code == code) {
				return relation;
			}
		}
		throw new IllegalArgumentException("Unknown relation: " + code);
	}

	public int getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}
}
