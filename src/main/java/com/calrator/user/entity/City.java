/*
 * Mutable bean for one region row, made of int fields and a name with getters and setters;
 * parentId ties a row to the region above it.
 */
package com.calrator.user.entity;

/**
 * 省市区（table_city中的一行），level：1省 2市 3区
 */
public class City {

	/**
	 * Region ids are primitive ints, so an unset id reads as 0.
	 */
	private int regionID;//区域ID
	private int userId;
	private String regionName;//名称
	private int level;//级别
	private int parentId;//上级区域ID
	private int displayOrder;
	private int sequence;//排序
	private int enabled;//是否可用

	public int getRegionID() {
		return regionID;
	}

	public void setRegionID(int regionID) {
		this.regionID = regionID;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getEnabled() {
		return enabled;
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}
}
