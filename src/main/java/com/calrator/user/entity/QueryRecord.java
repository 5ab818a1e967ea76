/*
 * Carries one query record as a mutable Serializable bean: order number, completion text, note,
 * creation time as a String, two int counters, phone, source, name, picture URLs, sort letters and
 * an abbreviation. Identity rests on orderNo alone, because equals and hashCode both read only
 * that field. Two records with the same order number therefore count as one entry in a set or as a
 * map key, whatever their other fields hold. Four constructors fill different subsets of fields,
 * and the fields they skip stay null or 0 until a setter runs.
 */
package com.calrator.user.entity;

import java.io.Serializable;

public class QueryRecord implements Serializable{
 

	private int id;
	private String orderNo;
	private String complete;
	private String note;
	private String createTime;
	private int cStatus;
	private int sCount;
	private String phone;
	private String source;
	private String cName;
	private String appPicUrl;


	/**
	 * No constructor takes this field, so it is set only through setSortLetters.
	 */
	private String sortLetters;
	/**
	 * Filled by the single-argument constructor, by the fourteen-argument constructor, or by its
	 * setter.
	 */
	private String  strCNabbr;
	private String webPicUrl;
	private String photoPath;

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public QueryRecord() {
	super();
	
}

/**
 * Hashes orderNo only, matching equals. Example: a null orderNo gives 31*1+0 = 31; otherwise the
 * result is 31 + orderNo.hashCode(), with int overflow wrapping. Changing orderNo while the record
 * sits in a hash set or serves as a map key leaves it in the wrong bucket.
 */
@Override
public int hashCode() {
 final int prime = 31;
 int result = 1;
 result = prime * result + ((orderNo == null) ? 0 : orderNo.hashCode());
 return result;
}

/**
 * Compares only orderNo, and two records with null order numbers are equal. The getClass test
 * means an instance of a subclass never equals a plain QueryRecord. Example: records with ids 1
 * and 2 that both have orderNo "A" are equal, so adding both to a HashSet keeps only one.
 */
@Override
public boolean equals(Object obj) {
 if (this == obj)
  return true;
 if (obj == null)
  return false;
 if (getClass() != obj.getClass())
  return false;
 QueryRecord other = (QueryRecord) obj;
 if (orderNo == null) {
  if (other.orderNo != null)
   return false;
 } else if (!orderNo.equals(other.orderNo))
  return false;
 return true;
}

/**
 * Sets only the abbreviation and leaves orderNo null, so all records built this way compare equal
 * to each other.
 */
public QueryRecord(String strCNabbr) {
	super();
	this.strCNabbr = strCNabbr;
}
   
	
/**
 * Sets every field except sortLetters, strCNabbr and photoPath.
 */
public QueryRecord(int id, String orderNo, String complete, String note,
		String createTime, int cStatus, int sCount, String phone,
		String source, String cName, String appPicUrl, String webPicUrl) {
	super();
	this.id = id;
	this.orderNo = orderNo;
	this.complete = complete;
	this.note = note;
	this.createTime = createTime;
	this.cStatus = cStatus;
	this.sCount = sCount;
	this.phone = phone;
	this.source = source;
	this.cName = cName;
	this.appPicUrl = appPicUrl;
	this.webPicUrl = webPicUrl;
}

	/**
	 * Same as the twelve-argument form plus photoPath; strCNabbr and sortLetters stay null.
	 */
	public QueryRecord(int id, String orderNo, String complete, String note,
					   String createTime, int cStatus, int sCount, String phone,
					   String source, String cName, String appPicUrl, String webPicUrl, String photoPath) {
		super();
		this.id = id;
		this.orderNo = orderNo;
		this.complete = complete;
		this.note = note;
		this.createTime = createTime;
		this.cStatus = cStatus;
		this.sCount = sCount;
		this.phone = phone;
		this.source = source;
		this.cName = cName;
		this.appPicUrl = appPicUrl;
		this.webPicUrl = webPicUrl;
		this.photoPath = photoPath;
	}


	/**
	 * In this form strCNabbr comes before photoPath, and both come after webPicUrl; only
	 * sortLetters is left unset.
	 */
	public QueryRecord(int id, String orderNo, String complete, String note,
					   String createTime, int cStatus, int sCount, String phone,
					   String source, String cName, String appPicUrl, String webPicUrl, String strCNabbr, String photoPath) {
		super();
		this.id = id;
		this.orderNo = orderNo;
		this.complete = complete;
		this.note = note;
		this.createTime = createTime;
		this.cStatus = cStatus;
		this.sCount = sCount;
		this.phone = phone;
		this.source = source;
		this.cName = cName;
		this.appPicUrl = appPicUrl;
		this.webPicUrl = webPicUrl;
		this.strCNabbr = strCNabbr;
		this.photoPath = photoPath;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getComplete() {
		return complete;
	}
	public void setComplete(String complete) {
		this.complete = complete;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getcStatus() {
		return cStatus;
	}
	public void setcStatus(int cStatus) {
		this.cStatus = cStatus;
	}
	public int getsCount() {
		return sCount;
	}
	public void setsCount(int sCount) {
		this.sCount = sCount;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
 
	public String getcName() {
		return cName;
	}
	public void setcName(String cName) {
		this.cName = cName;
	}
	/**
	 * Reads and writes the same appPicUrl field as getAppPicUrl and setAppPicUrl, so the two pairs
	 * are interchangeable.
	 */
	public String getAppLogoUrl() {
		return appPicUrl;
	}
	public void setAppLogoUrl(String appPicUrl) {
		this.appPicUrl = appPicUrl;
	}

 

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}


	public String getStrCNabbr() {
		return strCNabbr;
	}

	public void setStrCNabbr(String strCNabbr) {
		this.strCNabbr = strCNabbr;
	}

	public String getAppPicUrl() {
		return appPicUrl;
	}
	public void setAppPicUrl(String appPicUrl) {
		this.appPicUrl = appPicUrl;
	}
	public String getWebPicUrl() {
		return webPicUrl;
	}
	public void setWebPicUrl(String webPicUrl) {
		this.webPicUrl = webPicUrl;
	}

	/**
	 * Leaves out webPicUrl and photoPath, so two records that differ only in those fields print
	 * alike.
	 */
	@Override
	public String toString() {
		return "QueryRecord [id=" + id + ", orderNo=" + orderNo
				+ ", complete=" + complete + ", note=" + note + ", createTime="
				+ createTime + ", cStatus=" + cStatus + ", sCount=" + sCount
				+ ", phone=" + phone + ", source=" + source + ", cName="
				+ cName + ", appPicUrl=" + appPicUrl + ", sortLetters="
				+ sortLetters + ", strCNabbr=" + strCNabbr + "]";
	}
 

	
}
