/*
 * Mutable Serializable bean for one per-day row: id, cid, cname, recordday as a String, and three
 * int counts named haveing, noing and total. Each setter writes only its own field, and total is
 * never computed from haveing and noing, so keeping the three consistent is up to the caller. No
 * equals or hashCode is defined, so instances compare by identity.
 */
package com.calrator.user.entity;

import java.io.Serializable;

public class SelectRecord implements Serializable{
 
	private static final long serialVersionUID = 1L;

	private int id;
	
	/**
	 * The explicit 0 matches the int default, so the no-argument constructor also leaves cid at 0.
	 */
	private int cid = 0;
	
	private String cname;
	
	private String recordday;
	
	private int haveing;
	
	private int noing;
	
	private int total;
	
	public SelectRecord() {
		super();
	}

	public SelectRecord(int id, int cid, String cname, String recordday,
			int haveing, int noing, int total) {
		super();
		this.id = id;
		this.cid = cid;
		this.cname = cname;
		this.recordday = recordday;
		this.haveing = haveing;
		this.noing = noing;
		this.total = total;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getRecordday() {
		return recordday;
	}

	public void setRecordday(String recordday) {
		this.recordday = recordday;
	}

	public int getHaveing() {
		return haveing;
	}

	public void setHaveing(int haveing) {
		this.haveing = haveing;
	}

	public int getNoing() {
		return noing;
	}

	public void setNoing(int noing) {
		this.noing = noing;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Prints every field, with recordday exactly as stored.
	 */
	@Override
	public String toString() {
		return "SelectRecord [id=" + id + ", cid=" + cid + ", cname=" + cname
				+ ", recordday=" + recordday + ", haveing=" + haveing
				+ ", noing=" + noing + ", total=" + total + "]";
	}
}
