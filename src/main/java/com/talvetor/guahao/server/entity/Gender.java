package com.talvetor.guahao.server.entity;

import android.content.Context;

import com.talvetor.palm.shchildren.R;

/**
 * A contact's sex as the server codes it: 1 male, 2 female. unspecified() stands for a contact
 * whose sex was never given, unknown() for one whose code could not be read.
 */
public enum Gender {
	UNKNOWN(-1, R.string.gender_unknown),
	UNSPECIFIED(0, R.string.gender_unspecified),
	MALE(1, R.string.gender_male),
	FEMALE(2, R.string.gender_female);

	private final int code;
	private final int label;

	Gender(int code, int label) {
		this.code = code;
		this.label = label;
	}

	public static Gender fromValue(int code) {
		for (Gender gender : values()) {
			if (gender.code == code) {
				return gender;
			}
		}
		throw new IllegalArgumentException("Unknown gender: " + code);
	}

	public static Gender unknown() {
		return UNKNOWN;
	}

	public static Gender unspecified() {
		return UNSPECIFIED;
	}

	public int getCode() {
		return code;
	}

	public String getLabel(Context context) {
		return context.getString(label);
	}
}
