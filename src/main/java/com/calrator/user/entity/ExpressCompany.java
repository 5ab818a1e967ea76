/*
 * Holds one courier company for display and selection: identity (id, name, code, alias), phone,
 * description, an enabled flag, several image URLs, a pickup-time string, a total string and the
 * NetSite it belongs to. The 13-argument constructor fills every field except selected. The
 * no-argument constructor leaves all fields at their defaults so they can be filled by setters.
 * NetSite also points back to an ExpressCompany, so the two Serializable types can reference each
 * other, and Java serialization writes such a cycle once per object.
 */
package com.calrator.user.entity;

import java.io.Serializable;

/**
 * 快递公司
 */
public class ExpressCompany implements Serializable {

	/**
	 * Fixed at 1 so serialized copies stay readable after compatible field changes; change it only
	 * when old serialized data must be rejected.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;//名称
	private String code;//代码
	private String alias;//简称
	private String telephone;//电话
	private String description;//描述
	private boolean enabled;//是否可用
	private String logUrl;
	private String wxUrl;
	private String applogoUrl;//app图标
	private String getTime;//取件时间
	private NetSite netsite;//网点
	private String total;
	private boolean selected;//是否选中

	public ExpressCompany() {
	}

	/**
	 * selected is not a parameter, so instances built here start with selected false.
	 */
	public ExpressCompany(Long id, String name, String code, String alias, String telephone, String description, boolean enabled, String logUrl, String wxUrl, String applogoUrl, String getTime, NetSite netsite, String total) {
		this.id = id;
		this.name = name;
		this.code = code;
		this.alias = alias;
		this.telephone = telephone;
		this.description = description;
		this.enabled = enabled;
		this.logUrl = logUrl;
		this.wxUrl = wxUrl;
		this.applogoUrl = applogoUrl;
		this.getTime = getTime;
		this.netsite = netsite;
		this.total = total;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getLogUrl() {
		return logUrl;
	}

	public void setLogUrl(String logUrl) {
		this.logUrl = logUrl;
	}

	public String getWxUrl() {
		return wxUrl;
	}

	public void setWxUrl(String wxUrl) {
		this.wxUrl = wxUrl;
	}

	public String getApplogoUrl() {
		return applogoUrl;
	}

	public void setApplogoUrl(String applogoUrl) {
		this.applogoUrl = applogoUrl;
	}

	public String getGetTime() {
		return getTime;
	}

	public void setGetTime(String getTime) {
		this.getTime = getTime;
	}

	public NetSite getNetsite() {
		return netsite;
	}

	public void setNetsite(NetSite netsite) {
		this.netsite = netsite;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * This setter is the only way this class changes selected after construction.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
