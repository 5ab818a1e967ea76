/*
 * Pairs an int id with the text of one order-cancellation reason; both fields are plain mutable
 * values.
 */
package com.calrator.user.entity;

/**
 * 取消订单的原因
 */
public class Reason {

	private int id;
	private String reason;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
