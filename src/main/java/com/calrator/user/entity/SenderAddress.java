/*
 * Holds one sender address. Like the recipient address it has province, city and district id/name
 * pairs, a street address, a contact name and a phone. It adds latitude, longitude and an address
 * label, and it has no id-numbering helper. A User can keep one of these as its default sender
 * address while the address points back to that User. Both types are Serializable, so the pair is
 * written as one graph.
 */
package com.calrator.user.entity;

import java.io.Serializable;

/**
 * 发件人地址
 */
public class SenderAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int provinceId;
	private String provinceName;//省
	private int cityId;
	private String cityName;//市
	private int districtId;
	private String districtName;//区
	private String address;//详细地址
	private String senderName;//姓名
	private String senderTelephone;//电话
	/**
	 * The coordinates are Strings here, unlike the double pair in KDTLatLong, so any numeric use
	 * must parse them and handle null or malformed text.
	 */
	private String addressLat;//纬度
	private String addressLng;//经度
	private String addressFlag;//地址标签
	/**
	 * A back-reference to the owner; User.defaultSenderAddress can point at this object, which
	 * forms a cycle.
	 */
	private User user;//所属用户

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getDistrictId() {
		return districtId;
	}

	public void setDistrictId(int districtId) {
		this.districtId = districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getSenderTelephone() {
		return senderTelephone;
	}

	public void setSenderTelephone(String senderTelephone) {
		this.senderTelephone = senderTelephone;
	}

	public String getAddressLat() {
		return addressLat;
	}

	public void setAddressLat(String addressLat) {
		this.addressLat = addressLat;
	}

	public String getAddressLng() {
		return addressLng;
	}

	public void setAddressLng(String addressLng) {
		this.addressLng = addressLng;
	}

	public String getAddressFlag() {
		return addressFlag;
	}

	public void setAddressFlag(String addressFlag) {
		this.addressFlag = addressFlag;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
