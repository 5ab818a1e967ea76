/*
 * Holds one gift record as a plain mutable bean with sixteen fields. They are set either all at
 * once through the full constructor or one at a time through setters, read back through getters,
 * and printed by toString. No method checks or converts its input, so dates stay as whatever
 * strings the caller passes. The numeric fields keep Java's default of 0 until they are assigned.
 * Implementing Serializable lets instances be written out and read back with Java serialization.
 */
package com.calrator.user.entity;

import java.io.Serializable;

/**
 * 赠品订单实体类
 *
 */
public class GiftCertificates implements Serializable {
    /**
     * Fixed serialization version: if the fields change incompatibly while this stays 1L, reading
     * back an older serialized instance may fail or lose data, and changing the number makes older
     * streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long, so id is null on an object built with the no-arg constructor, unlike giftMoney,
     * giftBatch and isUse, which start at 0.
     */
    private Long id;   //记录ID
    private String giftName;   //赠品名称
    private String giftOrderCode;  //赠品编号
    /**
     * Kept exactly as given with no rounding, range or sign check, so a negative or fractional
     * amount is stored unchanged.
     */
    private double giftMoney;   //赠品金额
    /**
     * The create, start and end dates are plain strings; nothing here parses them or checks that
     * the start comes before the end, so format and order rest on whoever sets them.
     */
    private String giftCreateDate;  //赠品创建日期
    private String giftCommencement; //赠品开始生效时间
    private String giftEndDate; //赠品结束时间
    /**
     * Boxed Long like id, so it may be null when not set.
     */
    private Long userId; //用户ID
    private String senderTelephone;  //赠品注册用户的手机号码
    private String wxOpenID;  //微信OpenID
    private int giftBatch;  //赠品批次
    private String giftBatchRemark; //赠品简称
    private String baseOrderCode;  //关联的基础订单编号
    /**
     * Any int is accepted; this class gives no meaning to particular values.
     */
    private int isUse;//是否使用
    private String remark;  //备注
    private String inviteMobile;  //邀请人手机

    /**
     * Leaves every reference field null and the numeric fields 0, so values come only from later
     * setter calls.
     */
    public GiftCertificates() {
        super();
    }

    /**
     * Copies each argument straight into the field of the same name. Several neighbouring
     * parameters are Strings, for example giftCreateDate and giftCommencement, so swapping two of
     * them at a call site still compiles and silently stores the values in the wrong fields.
     */
    public GiftCertificates(Long id, String giftName, String giftOrderCode,
                            double giftMoney, String giftCreateDate, String giftCommencement,
                            String giftEndDate, Long userId, String senderTelephone,
                            String wxOpenID, int giftBatch, String giftBatchRemark,
                            String baseOrderCode, int isUse, String remark, String inviteMobile) {
        super();
        this.id = id;
        this.giftName = giftName;
        this.giftOrderCode = giftOrderCode;
        this.giftMoney = giftMoney;
        this.giftCreateDate = giftCreateDate;
        this.giftCommencement = giftCommencement;
        this.giftEndDate = giftEndDate;
        this.userId = userId;
        this.senderTelephone = senderTelephone;
        this.wxOpenID = wxOpenID;
        this.giftBatch = giftBatch;
        this.giftBatchRemark = giftBatchRemark;
        this.baseOrderCode = baseOrderCode;
        this.isUse = isUse;
        this.remark = remark;
        this.inviteMobile = inviteMobile;
    }

    public String getBaseOrderCode() {
        return baseOrderCode;
    }

    public void setBaseOrderCode(String baseOrderCode) {
        this.baseOrderCode = baseOrderCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftOrderCode() {
        return giftOrderCode;
    }

    public void setGiftOrderCode(String giftOrderCode) {
        this.giftOrderCode = giftOrderCode;
    }

    public double getGiftMoney() {
        return giftMoney;
    }

    public void setGiftMoney(double giftMoney) {
        this.giftMoney = giftMoney;
    }

    public String getGiftCreateDate() {
        return giftCreateDate;
    }

    public void setGiftCreateDate(String giftCreateDate) {
        this.giftCreateDate = giftCreateDate;
    }

    public String getGiftCommencement() {
        return giftCommencement;
    }

    public void setGiftCommencement(String giftCommencement) {
        this.giftCommencement = giftCommencement;
    }

    public String getGiftEndDate() {
        return giftEndDate;
    }

    public void setGiftEndDate(String giftEndDate) {
        this.giftEndDate = giftEndDate;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getSenderTelephone() {
        return senderTelephone;
    }

    public void setSenderTelephone(String senderTelephone) {
        this.senderTelephone = senderTelephone;
    }

    public String getWxOpenID() {
        return wxOpenID;
    }

    public void setWxOpenID(String wxOpenID) {
        this.wxOpenID = wxOpenID;
    }

    public int getGiftBatch() {
        return giftBatch;
    }

    public void setGiftBatch(int giftBatch) {
        this.giftBatch = giftBatch;
    }

    public String getGiftBatchRemark() {
        return giftBatchRemark;
    }

    public void setGiftBatchRemark(String giftBatchRemark) {
        this.giftBatchRemark = giftBatchRemark;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInviteMobile() {
        return inviteMobile;
    }

    public void setInviteMobile(String inviteMobile) {
        this.inviteMobile = inviteMobile;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation of every field, including senderTelephone, wxOpenID and
        // inviteMobile; a null field appears as the word null, e.g. "id=null" on a default-built
        // object.
        return "GiftCertificates [id=" + id + ", giftName=" + giftName
                + ", giftOrderCode=" + giftOrderCode + ", giftMoney="
                + giftMoney + ", giftCreateDate=" + giftCreateDate
                + ", giftCommencement=" + giftCommencement + ", giftEndDate="
                + giftEndDate + ", userId=" + userId + ", senderTelephone="
                + senderTelephone + ", wxOpenID=" + wxOpenID + ", giftBatch="
                + giftBatch + ", giftBatchRemark=" + giftBatchRemark
                + ", baseOrderCode=" + baseOrderCode + ", isUse=" + isUse
                + ", remark=" + remark + ", inviteMobile=" + inviteMobile
                + "]";
    }

}
