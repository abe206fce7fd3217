package com.talvetor.plamHospital.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An entry of the waiting queue (wait/checkMessage.json).
 */
public class QueueInfo {

	public static QueueInfo fromJson(JSONObject jsonObject) throws JSONException {
		return new QueueInfo();
	}
}
