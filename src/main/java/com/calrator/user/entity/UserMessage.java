/*
 * Holds one user message: an int id, a title, and the body text in messageStr. All three are set
 * and read through plain accessors with no checks.
 */
package com.calrator.user.entity;

/**
 * 用户消息
 */
public class UserMessage {

	private int id;
	private String messageTitle;//标题
	private String messageStr;//内容

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessageStr() {
		return messageStr;
	}

	public void setMessageStr(String messageStr) {
		this.messageStr = messageStr;
	}
}
