/*
 * Checks the static PasswordValidator predicates with pairs of accepted and rejected inputs. Each
 * rejected input differs from an accepted one in a single respect: length, one character, or the
 * kind of characters used.
 */
package com.talvetor.util.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The form checks that the account, personal info and contact screens make before sending.
 */
public class PasswordValidatorTest {

    @Test
    public void anIdCardNumberHas15DigitsOr18WithAMatchingCheckDigit() {
        assertTrue(PasswordValidator.isIdCard("110101199003070011"));
        // A lower-case x is accepted as the last character of an 18-character number.
        assertTrue(PasswordValidator.isIdCard("11010119900307002x"));
        assertTrue(PasswordValidator.isIdCard("110101900307001"));
        // Differs from the first accepted number only in its last character, so only the check
        // digit fails.
        assertFalse(PasswordValidator.isIdCard("110101199003070012"));
        // 17 characters, which is neither of the two accepted lengths.
        assertFalse(PasswordValidator.isIdCard("11010119900307001"));
        // Has the right length, but contains a letter before the last position.
        assertFalse(PasswordValidator.isIdCard("1101011990030700A1"));
    }

    @Test
    public void mobilesPasswordsEmailsAndNames() {
        assertTrue(PasswordValidator.isMobile("13900000001"));
        assertFalse(PasswordValidator.isMobile("23900000001"));
        assertFalse(PasswordValidator.isMobile("1390000000"));
        assertTrue(PasswordValidator.isValidPassword("a1!b2@"));
        // Five characters fails while six passes above, and seventeen fails below, so both a lower
        // and an upper length bound apply.
        assertFalse(PasswordValidator.isValidPassword("a1b2c"));
        assertFalse(PasswordValidator.isValidPassword("a1z8d6d3p2i3l2p2m"));
        // Seven characters, within the accepted lengths, yet the space alone makes it fail.
        assertFalse(PasswordValidator.isValidPassword("a1b2 c3"));
        assertTrue(PasswordValidator.isEmail("zs@example.com"));
        // An address with no dotted part after the @ is rejected.
        assertFalse(PasswordValidator.isEmail("zs@example"));
        assertTrue(PasswordValidator.isChinese("张三"));
        assertFalse(PasswordValidator.isChinese("张san"));
    }
}
