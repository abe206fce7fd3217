package com.talvetor.util.validation;

import java.util.regex.Pattern;

/**
 * The checks that the forms make before anything is sent: passwords, mobiles, emails, Chinese
 * names and ID card numbers.
 */
public class PasswordValidator {

    private static final Pattern PASSWORD = Pattern.compile("[\\x21-\\x7E]{6,16}");
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]+");
    private static final Pattern ID_CARD = Pattern.compile("\\d{15}|\\d{17}[\\dXx]");

    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK_DIGITS = "10X98765432";

    /**
     * 6 to 16 letters, digits or symbols, no spaces.
     */
    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isChinese(String text) {
        return text != null && CHINESE.matcher(text).matches();
    }

    /**
     * 15 digits, or 17 digits and a check digit (or X) that matches them.
     */
    public static boolean isIdCard(String idCard) {
        if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        if (idCard.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK_DIGITS.charAt(sum % 11);
    }
}
