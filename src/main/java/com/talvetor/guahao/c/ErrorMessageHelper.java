/*
 * Maps a failure to a message for the user. Server-reported failures pass their own message
 * through, and each other known exception type gets a fixed text.
 */
package com.talvetor.guahao.c;

import com.talvetor.guahao.server.exception.OperationFailedException;

import java.io.IOException;
import java.text.ParseException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ErrorMessageHelper {
	public static String getErrorMessage(Exception ex) {
		// server reported error
		if (ex instanceof OperationFailedException) {
			return ex.getMessage();
		} else if (ex instanceof JSONException) {
			return "服务器数据解析失败";
		} else if (ex instanceof ClientProtocolException) {
			// ClientProtocolException 是 IOException 的子类，需先判断
			return "网络连接错误";
		} else if (ex instanceof IOException) {
			return "网络读取超时";
		} else if (ex instanceof ParseException) {
			return "日期格式出错";
		} else {
			// Null and any unlisted type land here, since instanceof is false for null.
			return "未知错误";
		}
	}
}
