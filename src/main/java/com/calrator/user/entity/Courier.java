/*
 * Serializable bean for a courier. It holds identity, contact details, counts and rating, the
 * current position as text and the owning NetSite, plus integer lock and delete flags.
 */
package com.calrator.user.entity;

import java.io.Serializable;

/**
 * 快递员（兔兔侠）
 */
public class Courier implements Serializable {

	/**
	 * Fixed so that serialized couriers stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so an unset id is null rather than 0.
	 */
	private Long id;
	private String realname;//姓名
	private String mobile;//手机号
	private String courierPicture;//头像
	private int orderCount;//接单数
	private double userassess;//用户评分
	/**
	 * Coordinates are kept as strings, so numeric use needs parsing.
	 */
	private String nowLat;//当前纬度
	private String nowLng;//当前经度
	/**
	 * Serializing a courier with a non-null netSite requires NetSite to be serializable as well.
	 */
	private NetSite netSite;//所属网点
	/**
	 * These flags are ints rather than booleans.
	 */
	private int locked;//是否锁定
	private int deleteFlag;//是否删除

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCourierPicture() {
		return courierPicture;
	}

	public void setCourierPicture(String courierPicture) {
		this.courierPicture = courierPicture;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public double getUserassess() {
		return userassess;
	}

	public void setUserassess(double userassess) {
		this.userassess = userassess;
	}

	public String getNowLat() {
		return nowLat;
	}

	public void setNowLat(String nowLat) {
		this.nowLat = nowLat;
	}

	public String getNowLng() {
		return nowLng;
	}

	public void setNowLng(String nowLng) {
		this.nowLng = nowLng;
	}

	public NetSite getNetSite() {
		return netSite;
	}

	public void setNetSite(NetSite netSite) {
		this.netSite = netSite;
	}

	public int getLocked() {
		return locked;
	}

	public void setLocked(int locked) {
		this.locked = locked;
	}

	public int getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(int deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
