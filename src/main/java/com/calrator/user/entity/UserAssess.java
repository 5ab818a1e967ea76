/*
 * Records one user rating of a courier as a mutable Serializable bean: courier id, base order
 * number, creation time, an int rating value and the rating text. Each setter writes only its own
 * field, and there is no range check on the rating value.
 */
package com.calrator.user.entity;

import java.io.Serializable;
import java.util.Date;

public class UserAssess implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int id;//主键
	private int courierId;//评价的快递员ID
	private String baseOrderNo;//基础订单号
	/**
	 * java.util.Date is mutable, and the getter and setter pass the same object, so changing a
	 * returned Date alters this record.
	 */
	private Date createTime;//创建时间
	private int userAssess;//用户评价的值
	private String userAssessContent;//用户评价的内容
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCourierId() {
		return courierId;
	}
	public void setCourierId(int courierId) {
		this.courierId = courierId;
	}
	public String getBaseOrderNo() {
		return baseOrderNo;
	}
	public void setBaseOrderNo(String baseOrderNo) {
		this.baseOrderNo = baseOrderNo;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public int getUserAssess() {
		return userAssess;
	}
	public void setUserAssess(int userAssess) {
		this.userAssess = userAssess;
	}
	public String getUserAssessContent() {
		return userAssessContent;
	}
	public void setUserAssessContent(String userAssessContent) {
		this.userAssessContent = userAssessContent;
	}
	
	

}
