/*
 * Describes one carousel slide. isid picks the image source, imgres when true and myurl when
 * false, so only one of the two needs a value. name and url are kept whichever source is chosen.
 */
package com.calrator.user.entity;

/**
 * 轮播图片：本地资源或网络图片
 */
public class MyBitmap {

	private boolean isid;//是否本地资源
	private int imgres;//本地资源ID
	private String myurl;//图片地址
	private String name;
	private String url;//点击打开的网页

	public boolean isIsid() {
		return isid;
	}

	public void setIsid(boolean isid) {
		this.isid = isid;
	}

	public int getImgres() {
		return imgres;
	}

	public void setImgres(int imgres) {
		this.imgres = imgres;
	}

	public String getMyurl() {
		return myurl;
	}

	public void setMyurl(String myurl) {
		this.myurl = myurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
