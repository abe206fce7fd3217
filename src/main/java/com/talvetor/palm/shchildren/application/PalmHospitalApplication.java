package com.talvetor.palm.shchildren.application;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.talvetor.guahao.server.entity.CityEntity;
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

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences preferences = getSharedPreferences(LOCAL_STORE, MODE_PRIVATE);
		localStore = new LocalStore();
		localStore.setToken(preferences.getString("token", null));
		localStore.setUserData(preferences.getString("userData", null));
		String cityId = preferences.getString("cityId", null);
		if (cityId != null) {
			localStore.setCurrentCity(new CityEntity(cityId, preferences.getString("cityName", null), null));
		}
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
}
