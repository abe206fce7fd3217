package com.talvetor.palm.shchildren.application;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.talvetor.guahao.server.entity.CityEntity;
import com.talvetor.guahao.server.entity.HospitalBriefEntity;
import com.talvetor.guahao.server.entity.HospitalDetailEntity;
import com.talvetor.guahao.server.entity.HospitalInfo;
import com.talvetor.guahao.server.parser.HospitalJsonParser;
import com.talvetor.palm.shchildren.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PalmHospitalApplication extends Application {

	private static final String LOCAL_STORE = "local_store";

	private LocalStore localStore;

	/**
	 * 当前医院的标识 (hospitalFlag), sent as the hospital of every request.
	 */
	private String hospFlag;

	/**
	 * The hospitals of the server (hospital/childs.json), loaded by the welcome screen.
	 */
	private ArrayList<HospitalInfo> hospitalList = new ArrayList<HospitalInfo>();
	private String hospName;
	private HospitalDetailEntity hospitalDetail;
	private String userName;

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences preferences = getSharedPreferences(LOCAL_STORE, MODE_PRIVATE);
		localStore = new LocalStore();
		localStore.setToken(preferences.getString("token", null));
		localStore.setUserData(preferences.getString("userData", null));
		// Until an area is chosen, the current area is Shanghai, the first of the areas: the
		// hospital search and list read it unconditionally.
		localStore.setCurrentCity(new CityEntity(preferences.getString("cityId", "310000"),
				preferences.getString("cityName", "上海市"), null));
	}

	/**
	 * The login and the chosen city, kept across launches once saveLocalStore is called.
	 */
	public LocalStore getLocalStore() {
		return localStore;
	}

	public void saveLocalStore() {
		CityEntity city = localStore.getCurrentCity();
		getSharedPreferences(LOCAL_STORE, MODE_PRIVATE).edit()
				.putString("token", localStore.getToken())
				.putString("userData", localStore.getUserData())
				.putString("cityId", city == null ? null : city.getAreaId())
				.putString("cityName", city == null ? null : city.getAreaName())
				.commit();
	}

	/**
	 * Forgets the login; the chosen city stays.
	 */
	public void clearLocalStore() {
		localStore.setToken(null);
		localStore.setUserData(null);
		saveLocalStore();
	}

	public String getHospitalId() {
		return hospFlag;
	}

	/**
	 * The areas (res/raw/areas): provinces, their cities and their districts.
	 */
	public ArrayList<CityEntity> loadCities(Activity activity) throws IOException {
		try (InputStream in = activity.getResources().openRawResource(R.raw.areas)) {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				text.write(buffer, 0, n);
			}
			return toCities(new JSONArray(text.toString("UTF-8")));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static ArrayList<CityEntity> toCities(JSONArray areas) throws JSONException {
		ArrayList<CityEntity> cities = new ArrayList<CityEntity>();
		for (int i = 0; i < areas.length(); i++) {
			JSONObject area = areas.getJSONObject(i);
			JSONArray children = area.optJSONArray("childAreas");
			cities.add(new CityEntity(area.getString("areaId"), area.getString("areaName"),
					children == null ? null : toCities(children)));
		}
		return cities;
	}

	public ArrayList<HospitalInfo> getHospitalList() {
		return hospitalList;
	}

	public void setHospitalList(ArrayList<HospitalInfo> hospitalList) {
		this.hospitalList = hospitalList;
	}

	public String getHospFlag() {
		return hospFlag;
	}

	public void setHospFlag(String hospFlag) {
		this.hospFlag = hospFlag;
	}

	/**
	 * The chosen hospital, kept across launches.
	 */
	public void saveHospFlag(String hospFlag) {
		getSharedPreferences("setting_infos", MODE_PRIVATE).edit().putString("hosp_flag", hospFlag).commit();
	}

	public String getSavedHospFlag() {
		return getSharedPreferences("setting_infos", MODE_PRIVATE).getString("hosp_flag", null);
	}

	/**
	 * The name given with the hospital's choice; on a later launch, the saved hospital's name in the
	 * hospital list.
	 */
	public String getHospName() {
		if (hospName == null) {
			String savedFlag = getSavedHospFlag();
			for (HospitalInfo hospital : hospitalList) {
				if (hospital.getHospitalFlag().equals(savedFlag)) {
					hospName = hospital.getHospitalName();
				}
			}
		}
		return hospName;
	}

	public void setHospName(String hospName) {
		this.hospName = hospName;
	}

	public HospitalDetailEntity getHospitalDetail() {
		return hospitalDetail;
	}

	public void setHospitalDetail(HospitalDetailEntity hospitalDetail) {
		this.hospitalDetail = hospitalDetail;
	}

	/**
	 * The current hospital in brief, once its detail is loaded; null before.
	 */
	public HospitalBriefEntity getCurrentHospital() {
		return hospitalDetail == null ? null : HospitalJsonParser.getHospitalBrief(hospitalDetail);
	}

	public HospitalBriefEntity getHospitalBrief() {
		return getCurrentHospital();
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
