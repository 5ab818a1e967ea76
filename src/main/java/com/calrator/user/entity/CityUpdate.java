/*
 * Pairs a City with the action to apply to its stored row.
 */
package com.calrator.user.entity;

/**
 * 城市数据的一条更新记录
 */
public class CityUpdate {

	private City city;
	private String actionType;//update或insert

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
}
