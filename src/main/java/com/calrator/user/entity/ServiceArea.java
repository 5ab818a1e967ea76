/*
 * Holds a service area's boundary as raw JSON text; nothing in this class parses it.
 */
package com.calrator.user.entity;

/**
 * 服务区域，areaMap为区域边界点的json数组
 */
public class ServiceArea {

	private String areaMap;

	public String getAreaMap() {
		return areaMap;
	}

	public void setAreaMap(String areaMap) {
		this.areaMap = areaMap;
	}
}
