/*
 * Reads a gender code and an approximate age from a 15- or 18-character ID number by character
 * position.
 */
package com.talvetor.guahao.c;

import java.util.Calendar;

public class IdCardUtils {

	/**
	 * Null input throws NullPointerException, and a non-digit at the position read throws
	 * NumberFormatException.
	 */
	public static int getGenderFromIdCard(String idCardNum) {
		int result;
		if (idCardNum.length() == 18) {
			// 身份证
			String genderStr = idCardNum.substring(16, 17);
			result = Integer.parseInt(genderStr);
		} else if (idCardNum.length() == 15) {
			// 15位身份证
			String genderStr = idCardNum.substring(14, 15);
			result = Integer.parseInt(genderStr);
		} else {
			throw new IllegalArgumentException("Wrong length of the id number");
		}

		// An odd digit gives 1 and an even digit gives 2: 7 yields 2 - 1 = 1, and 4 yields 2 - 0 =
		// 2.
		return 2 - result % 2;
	}

	// 根据合法的身份证号码返回年龄
	public static int getAgeFromIdCard(String idCardNum) {
		// Any length other than 18 or 15 leaves birthYear at 0, so the result is the current year
		// plus one. For 15 characters, the two digits at positions 6 and 7 get a 19 prefix.
		int birthYear = 0;

		// 判断是否是18位的身份证号码
		if (idCardNum.length() == 18) {
			// 如果是18位的那么获取身份证中的出生信息
			String birthDay = idCardNum.substring(6, 10);
			birthYear = Integer.parseInt(birthDay);

		} else if (idCardNum.length() == 15) {
			// 如果是15位的身份证
			String birthDay = "19" + idCardNum.substring(6, 8);
			birthYear = Integer.parseInt(birthDay);
		}
		// 获取当前时间
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);
		// 当前年份-出生年份+1就是年龄
		// 比如说出生年份为1993.那么如果现在是2011年，年龄就是2011-1993+1
		return nowYear - birthYear + 1;
	}

}
