/*
 * Holds one latitude and longitude pair as doubles; both read 0.0 until their setters are called.
 */
package com.calrator.user.entity;

/**
 * 经纬度
 */
public class KDTLatLong {

	private double lat;//纬度
	private double lng;//经度

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
