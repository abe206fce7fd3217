/*
 * Formats prices and dates and names weekdays. formatDate and both parse methods share one static
 * yyyy-MM-dd formatter.
 */
package com.talvetor.guahao.c;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	private static String[] weekdayNames=new String[]{
			"周日",
			"周一",
			"周二",
			"周三",
			"周四",
			"周五",
			"周六"
	};
	private static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat shortDateFormat=new SimpleDateFormat("MM/dd.");
	private static DecimalFormat moneyFormat=new DecimalFormat("#0.00");
	
	public static String formatPrice(int priceInCent){
		// Divides the cents by 100 as a double and prints two decimals with at least one integer
		// digit, so 1234 gives 12.34 and 5 gives 0.05.
		return moneyFormat.format(priceInCent * 1.0 / 100);
	}
	
	public static String formatDate(Date date){
		return dateFormat.format(date);
	}
	
	public static Date parseDate(String value) throws ParseException{
		return dateFormat.parse(value);
	}

	public static Date parseDateString(String value) throws ParseException{
		return dateFormat.parse(value);
	}
	
	public static String getWeekdayName(Date date){
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(date);
		int weekDayIndex=calendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
		// array, which starts at Sunday.
		return weekdayNames[weekDayIndex-1];
	}
}
