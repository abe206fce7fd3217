/*
 * Declares local state and transport: cached cities and the current city, a stored token and
 * session check, String user data, bitmap loading by URL, and request, which takes a URL, a
 * JSONObject body and a needSession flag and returns a JSONObject.
 */
package com.talvetor.guahao.server.api2;

import android.app.Activity;
import android.graphics.Bitmap;

import com.talvetor.guahao.server.entity.CityEntity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public interface AppDataStore {
	ArrayList<CityEntity> loadCachedCities(Activity activity) throws IOException, ClassNotFoundException;
	void saveCityCache(CityEntity city);
	CityEntity loadCurrentCity();
	void saveState();
	void clearAllCache();
	String readStoredToken();
	boolean hasStoredSession();
	String getUserData();
	void setUserData(String userData);
	void saveToken(String token);
	Bitmap loadBitmap(String imgUrl) throws IOException;
	JSONObject request(String url, JSONObject data, boolean needSession);

}
