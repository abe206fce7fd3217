/*
 * Returns the current local time as zero-padded 24-hour HH:mm text, so 9:05 prints as 09:05.
 */
package com.talvetor.guahao.c;

import android.text.format.Time;

public class TimeUtils {
	
	public static String getCurrentTime() {  
        Time time = new Time();  
        time.setToNow();  
        int hour = time.hour; 
        int minute = time.minute;
        return String.format("%02d:%02d", hour ,minute);
	}  
}
