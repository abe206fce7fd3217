/*
 * Holds the update offer from the server: its version name, numeric version code, text of changes
 * and download link. desc and downUrl are written and read under different names.
 */
package com.talvetor.guahao.server.entity;

import java.io.Serializable;

/**
 * The newest app version the server offers.
 */
public class VersionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String versionName;
	private int versionCode;
	private String desc;
	private String downUrl;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * getDescription and getUpdateContent both return desc, which setDesc writes.
	 */
	public String getDescription() {
		return desc;
	}

	public String getUpdateContent() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Reads downUrl, which setDownUrl writes.
	 */
	public String getDownloadUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
}
