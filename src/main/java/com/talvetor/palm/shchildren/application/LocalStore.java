package com.talvetor.palm.shchildren.application;

import com.talvetor.guahao.server.entity.CityEntity;

/**
 * What the app keeps between launches: the session token, the login name and the chosen city.
 */
public class LocalStore {

	private String token;
	private String userData;
	private CityEntity currentCity;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserData() {
		return userData;
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}

	public CityEntity getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(CityEntity currentCity) {
		this.currentCity = currentCity;
	}
}
