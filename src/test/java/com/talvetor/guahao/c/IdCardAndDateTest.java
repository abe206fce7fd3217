/*
 * Checks IdCardUtils and DateUtils against fixed inputs whose answers follow from the rules traced
 * below.
 */
package com.talvetor.guahao.c;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** The ID number and date rules that the booking and contact forms rest on. */
public class IdCardAndDateTest {

    @Test
    public void genderComesFromTheSecondLastDigitOfAnEighteenDigitNumber() {
        // The 17th digit decides: 1 gives 1 and 2 gives 2; a 15-digit number is judged by its last
        // digit, here 1.
        assertEquals(1, IdCardUtils.getGenderFromIdCard("110101199003074514"));
        assertEquals(2, IdCardUtils.getGenderFromIdCard("110101199003074524"));
        assertEquals(1, IdCardUtils.getGenderFromIdCard("110101900307451"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aNumberOfAnotherLengthHasNoGender() {
        IdCardUtils.getGenderFromIdCard("1101011990");
    }

    @Test
    public void ageCountsTheBirthYearOfBothLengths() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Age is the current year minus the birth year plus one; in the 15-digit form, the
        // two-digit year 90 counts as 1990.
        assertEquals(year - 1990 + 1, IdCardUtils.getAgeFromIdCard("110101199003074514"));
        assertEquals(year - 1990 + 1, IdCardUtils.getAgeFromIdCard("110101900307451"));
    }

    @Test
    public void pricesInFenAndDatesRoundTrip() throws Exception {
        // Prices are in fen: 1999 becomes 19.99, and 5 is padded to 0.05.
        assertEquals("19.99", DateUtils.formatPrice(1999));
        assertEquals("0.05", DateUtils.formatPrice(5));
        assertEquals("2026-12-16", DateUtils.formatDate(DateUtils.parseDate("2026-12-16")));
        assertEquals("周三", DateUtils.getWeekdayName(DateUtils.parseDate("2026-12-16")));
    }
}
