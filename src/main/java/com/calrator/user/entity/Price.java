/*
 * Holds one price entry as a mutable Serializable bean: start and end province and city (each kept
 * as a name and an int id), a fastest and slowest time, a first price and a continued price, and a
 * net site id. Nothing links a name to its id or checks that fastest is not above slowest, since
 * each setter writes only its own field. The three constructors fill different subsets of fields,
 * and anything they skip stays null, 0 or 0.0 until a setter runs.
 */
package com.calrator.user.entity;

import java.io.Serializable;

public class Price implements Serializable{
	/**
	 * Fixed version number for Java serialization; changing it makes forms serialized under the
	 * old value fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 主键 价格表
	 */
	private Long id;
	private String startProvinceName;
	private String endProvinceName;
	private int startProvinceId;
	private int endProvinceId;
	
	private String startCityName;
	private int startCityId;
	private String endCityName;
	private int endCityId;
	/**
	 * 最快时间
	 */
	private int fastestTime;
	/**
	 * 最慢时间
	 */
	private int slowestTime;
	/**
	 * 首价
	 */
	private double startPrice;
	/**
	 * 续价
	 */
	private double heavyPrice;
	private int netSiteId;
	/**
	 * Sets only the two province names and the net site id; the province and city ids stay 0 and
	 * the city names stay null, so a caller that needs ids must set them afterwards.
	 */
	public Price(String start, String end, int netsiteid) {
		this.startProvinceName = start;
		this.endProvinceName = end;
		this.netSiteId = netsiteid;
	}
	
	/**
	 * Sets only the first price; heavyPrice stays 0.0, so a price built this way carries no
	 * continued price.
	 */
	public Price(double startPrice) {
		this.startPrice = startPrice;
	}

	/**
	 * No-argument form for building an empty bean and filling it through the setters.
	 */
	public Price() {
	}
	public int getNetSiteId() {
		return netSiteId;
	}
	public void setNetSiteId(int netSiteId) {
		this.netSiteId = netSiteId;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public double getStartPrice() {
		return startPrice;
	}
	public void setStartPrice(double startPrice) {
		this.startPrice = startPrice;
	}
	public double getHeavyPrice() {
		return heavyPrice;
	}
	public void setHeavyPrice(double heavyPrice) {
		this.heavyPrice = heavyPrice;
	}
	public int getFastestTime() {
		return fastestTime;
	}
	public void setFastestTime(int fastestTime) {
		this.fastestTime = fastestTime;
	}
	public int getSlowestTime() {
		return slowestTime;
	}
	public void setSlowestTime(int slowestTime) {
		this.slowestTime = slowestTime;
	}
	public String getStartProvinceName() {
		return startProvinceName;
	}
	public void setStartProvinceName(String startProvinceName) {
		this.startProvinceName = startProvinceName;
	}
	public String getEndProvinceName() {
		return endProvinceName;
	}
	public void setEndProvinceName(String endProvinceName) {
		this.endProvinceName = endProvinceName;
	}
	public int getStartProvinceId() {
		return startProvinceId;
	}
	public void setStartProvinceId(int startProvinceId) {
		this.startProvinceId = startProvinceId;
	}
	public int getEndProvinceId() {
		return endProvinceId;
	}
	public void setEndProvinceId(int endProvinceId) {
		this.endProvinceId = endProvinceId;
	}
	public String getStartCityName() {
		return startCityName;
	}
	public void setStartCityName(String startCityName) {
		this.startCityName = startCityName;
	}
	public int getStartCityId() {
		return startCityId;
	}
	public void setStartCityId(int startCityId) {
		this.startCityId = startCityId;
	}
	public String getEndCityName() {
		return endCityName;
	}
	public void setEndCityName(String endCityName) {
		this.endCityName = endCityName;
	}
	public int getEndCityId() {
		return endCityId;
	}
	public void setEndCityId(int endCityId) {
		this.endCityId = endCityId;
	}
}
