/*
 * Carries a hospital's flag and name and can build itself from a JSON object.
 */
package com.talvetor.guahao.server.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医院信息
 */
public class HospitalInfo {
    /**
     * A fresh instance returns empty strings, not null, until a setter changes them.
     */
    private String hospitalFlag = "";
    private String hospitalName = "";

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(final String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalFlag() {
        return hospitalFlag;
    }

    public void setHospitalFlag(final String hospitalFlag) {
        this.hospitalFlag = hospitalFlag;
    }

    /**
     * Reads both keys with getString, so a JSON object lacking either key throws JSONException and
     * no partly filled instance is returned.
     */
    public static HospitalInfo fromJson(final JSONObject jsonObject) throws JSONException {

        final HospitalInfo hospitalInfo = new HospitalInfo();

        hospitalInfo.setHospitalFlag(jsonObject.getString("hospitalFlag"));
        hospitalInfo.setHospitalName(jsonObject.getString("hospitalName"));

        return hospitalInfo;
    }

}
