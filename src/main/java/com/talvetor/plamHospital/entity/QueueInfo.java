package com.talvetor.plamHospital.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An entry of the waiting queue (wait/checkMessage.json): one of today's appointments of the user,
 * its number and how many patients are still ahead of it.
 */
public class QueueInfo {

	private String patientName;
	private String deptName;
	private String doctorName;
	private String clinicTime;
	private int clinicNo;
	private int waitCount;

	public String getPatientName() {
		return patientName;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getClinicTime() {
		return clinicTime;
	}

	public int getClinicNo() {
		return clinicNo;
	}

	public int getWaitCount() {
		return waitCount;
	}

	public static QueueInfo fromJson(JSONObject jsonObject) throws JSONException {
		QueueInfo queueInfo = new QueueInfo();
		queueInfo.patientName = jsonObject.getString("name");
		queueInfo.deptName = jsonObject.getString("hospDeptName");
		queueInfo.doctorName = jsonObject.getString("expertName");
		queueInfo.clinicTime = jsonObject.getString("clinicTime");
		queueInfo.clinicNo = jsonObject.getInt("clinicNo");
		queueInfo.waitCount = jsonObject.getInt("waitCount");
		return queueInfo;
	}
}
