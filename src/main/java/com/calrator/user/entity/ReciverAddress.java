/*
 * Holds one recipient address. Province, city and district each appear as an id and a name,
 * followed by the street address, contact name and phone, an int insurance fee, a copied-address
 * flag and the owning User. The static nextId derives a fresh id from the ids already in a list,
 * so a new entry can be numbered without a server round trip. The class is Serializable, so the
 * referenced User is serialized along with it.
 */
package com.calrator.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收件人地址
 */
public class ReciverAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int provinceId;
	private String provinceName;//省
	private int cityId;
	private String cityName;//市
	private int districtId;
	private String districtName;//区
	private String address;//详细地址
	private String reciverName;//姓名
	private String reciverTelephone;//电话
	private int insuranceFee;//保价费
	private boolean isCopy;//是否复制的地址
	private User user;//所属用户

	/** 新地址的 id：列表中最大 id 加一，删过地址后也不会重复 */
	public static int nextId(List<ReciverAddress> list) {
		// Starting at 1 means an empty list yields id 1; the list itself must be non-null, because
		// the for-each loop throws NullPointerException on null.
		int next = 1;
		for (ReciverAddress address : list) {
			// Keeps the larger of the running value and this id plus one, so the result exceeds
			// every id whatever the order. For example, ids 3, 1, 7 move next through 4, 4, 8, and
			// 8 is returned.
			next = Math.max(next, address.getId() + 1);
		}
		return next;
	}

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

	public String getReciverName() {
		return reciverName;
	}

	public void setReciverName(String reciverName) {
		this.reciverName = reciverName;
	}

	public String getReciverTelephone() {
		return reciverTelephone;
	}

	public void setReciverTelephone(String reciverTelephone) {
		this.reciverTelephone = reciverTelephone;
	}

	public int getInsuranceFee() {
		return insuranceFee;
	}

	public void setInsuranceFee(int insuranceFee) {
		this.insuranceFee = insuranceFee;
	}

	public boolean getIsCopy() {
		return isCopy;
	}

	public void setIsCopy(boolean isCopy) {
		this.isCopy = isCopy;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
