/*
 * Holds one shipping price rule with start and end place names, two double prices and integer ids,
 * and builds it from JSON through objectFromData. That method takes the text stored under key in
 * an outer JSON object and hands it to Gson, which fills the fields by name. Any JSONException is
 * printed and null is returned.
 */
package com.calrator.user.entity;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressPrice {

	private int id;
	private String startProvinceName;
	private String startCityName;
	private String startCountyName;
	private String endProvinceName;
	private double startPrice;
	private double heavyPrice;
	private int expressCompanyId;

	/**
	 * For example, if key maps to text like {"id":3,"startPrice":8.5}, the result has id 3 and
	 * startPrice 8.5, while missing fields stay null or 0. Gson parse errors are unchecked and
	 * pass through, whereas a missing key returns null.
	 */
	public static ExpressPrice objectFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);
			return new Gson().fromJson(jsonObject.getString(key), ExpressPrice.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	public void setId(int id) {
		this.id = id;
	}

	public void setStartProvinceName(String startProvinceName) {
		this.startProvinceName = startProvinceName;
	}

	public void setStartCityName(String startCityName) {
		this.startCityName = startCityName;
	}

	public void setStartCountyName(String startCountyName) {
		this.startCountyName = startCountyName;
	}

	public void setEndProvinceName(String endProvinceName) {
		this.endProvinceName = endProvinceName;
	}

	public void setStartPrice(double startPrice) {
		this.startPrice = startPrice;
	}

	public void setHeavyPrice(double heavyPrice) {
		this.heavyPrice = heavyPrice;
	}

	public void setExpressCompanyId(int expressCompanyId) {
		this.expressCompanyId = expressCompanyId;
	}

	public int getId() {
		return id;
	}

	public String getStartProvinceName() {
		return startProvinceName;
	}

	public String getStartCityName() {
		return startCityName;
	}

	public String getStartCountyName() {
		return startCountyName;
	}

	public String getEndProvinceName() {
		return endProvinceName;
	}

	public double getStartPrice() {
		return startPrice;
	}

	public double getHeavyPrice() {
		return heavyPrice;
	}

	public int getExpressCompanyId() {
		return expressCompanyId;
	}
}
