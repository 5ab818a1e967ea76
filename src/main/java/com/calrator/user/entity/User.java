/*
 * Holds the user profile: an int id, a mobile number, an assigned Courier and a default
 * SenderAddress. The class is Serializable, so both references are written along with it. Java
 * serialization therefore needs Courier to be serializable whenever that field is set.
 */
package com.calrator.user.entity;

import java.io.Serializable;

/**
 * 用户
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String mobile;//手机号
	private Courier courier;//专属快递员
	private SenderAddress defaultSenderAddress;//默认发件地址

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Courier getCourier() {
		return courier;
	}

	public void setCourier(Courier courier) {
		this.courier = courier;
	}

	public SenderAddress getDefaultSenderAddress() {
		return defaultSenderAddress;
	}

	public void setDefaultSenderAddress(SenderAddress defaultSenderAddress) {
		this.defaultSenderAddress = defaultSenderAddress;
	}
}
