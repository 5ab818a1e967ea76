/*
 * Holds one courier company that shipments can be tracked with: an int id, display name, logo,
 * phone, pinyin initials and an int type. Every field goes through plain accessors with no
 * validation, so unset ints read 0 and unset strings read null.
 */
package com.calrator.user.entity;

/**
 * 可以查询物流的快递公司
 */
public class LogisticsData {

	private int id;
	private String expressName;//名称
	private String logoPng;//图标
	private String strPhone;//电话
	private String sortLetters;//拼音首字母
	private int type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public String getLogoPng() {
		return logoPng;
	}

	public void setLogoPng(String logoPng) {
		this.logoPng = logoPng;
	}

	public String getStrPhone() {
		return strPhone;
	}

	public void setStrPhone(String strPhone) {
		this.strPhone = strPhone;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
