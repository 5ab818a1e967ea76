/*
 * Holds one image entry: id, image address, description, name and link URL, all mutable through
 * plain accessors.
 */
package com.calrator.user.entity;

/**
 * 图片
 */
public class Picture {

	private int id;
	private String picAddress;//图片地址
	private String picDesc;//描述
	private String picName;//名称
	private String url;//链接

	/**
	 * Leaves id at 0 and every string null so the fields can be filled one setter at a time.
	 */
	public Picture() {
	}

	/**
	 * Assigns the five values straight to the fields without checks; null strings stay null.
	 */
	public Picture(int id, String picAddress, String picDesc, String picName, String url) {
		this.id = id;
		this.picAddress = picAddress;
		this.picDesc = picDesc;
		this.picName = picName;
		this.url = url;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPicAddress() {
		return picAddress;
	}

	public void setPicAddress(String picAddress) {
		this.picAddress = picAddress;
	}

	public String getPicDesc() {
		return picDesc;
	}

	public void setPicDesc(String picDesc) {
		this.picDesc = picDesc;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
