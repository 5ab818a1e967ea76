/*
 * Holds version data published on the server: version, versionCode and versionName, an update
 * time, a package file name, a download URL and a message for display. Every value is a String,
 * and nothing here parses or checks them.
 */
package com.calrator.user.entity;

/**
 * 服务器上的版本信息
 */
public class Version {

	private String version;
	/**
	 * Because versionCode is a String, it has to be parsed before any numeric comparison with an
	 * installed build's code.
	 */
	private String versionCode;
	private String versionName;
	private String updateTime;
	private String apkName;
	private String downloadURL;
	private String displayMessage;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public String getDisplayMessage() {
		return displayMessage;
	}

	public void setDisplayMessage(String displayMessage) {
		this.displayMessage = displayMessage;
	}
}
