/*
 * Returns true only when the hospital_header_id string resource equals the fixed identifier
 * compared here.
 */
package com.talvetor.guahao.c;

import android.content.Context;

import com.talvetor.palm.shchildren.R;

public class HospitalHelper {
	public static boolean isShanghaiHospital(Context context){
		return "Shanghai_ShiYuan".equals(context.getString(R.string.hospital_header_id));
	}
}
