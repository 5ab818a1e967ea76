/*
 * Holds one balance top-up or spending entry. The order number and amount are Strings that nothing
 * here parses, the time is a long, and the title is free text.
 */
package com.calrator.user.entity;

/**
 * 充值或者消费记录
 */
public class RechargeRecord {

	private String id;//订单号
	private String price;//金额
	private long time;//时间
	private String title;//标题

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
