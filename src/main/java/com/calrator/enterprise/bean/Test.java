/*
 * Holds one order record as plain mutable state. That state covers sender and receiver details,
 * addresses split into province, city and district ids and names, company and courier ids, a
 * price, status strings and several time values. Every field has one public setter that stores the
 * argument as given and one public getter that returns it. There are no checks, no derived values
 * and no links between fields. With no constructor declared, the compiler supplies a public
 * no-argument one. A new instance therefore starts with every int and the long at 0 and every
 * reference field null until its setter runs.
 */
package com.calrator.enterprise.bean;

/**
 * No equals, hashCode or toString is overridden. Two instances holding identical values compare
 * unequal, and printing one shows only the default Object form.
 */
public class Test {
    /**
     * The sender-side coordinates are Strings, while the receiver coordinates further down are
     * typed Object. Numeric use needs parsing here and a cast or conversion there.
     */
    private String addressLat;
    private String addressLng;
    /**
     * Fields typed Object accept any value, including null and values whose runtime type differs
     * from one instance to the next. Their getters hand back exactly that object, so a reader must
     * check the type before casting.
     */
    private Object allocatedDate;
    private String baseOrderNo;
    /**
     * Primitive int fields can never be null. An unset one reads as 0, which cannot be told apart
     * from an explicit 0.
     */
    private int courierId;
    private Object eleExpressNo;
    private int expressCompanyId;
    private String expressCompanyalias;
    private Object expressOrderNo;
    private String fromAddress;
    private Object fromCityId;
    private String fromCityName;
    private Object fromDistrictId;
    private String fromDistrictName;
    private Object fromProvinceId;
    private String fromProvinceName;
    private Object giftorderCode;
    /**
     * Defaults to 0 like the other ints, so a fresh instance and one explicitly given id 0 look
     * the same to getId.
     */
    private int id;
    private Object insuranceFee;
    private String logStatus;
    private int logisticsCompanyId;
    /**
     * The underscore is part of the name, and the accessors setO_id and getO_id follow it exactly.
     */
    private Object o_id;
    private int oneHourPicked;
    private String orderNo;
    /**
     * Held as an int, so only whole numbers fit. A fractional amount has to be rounded or scaled
     * by the caller before setOrderPrice, and no sign or range is enforced.
     */
    private int orderPrice;
    private String orderStatus;
    private Object originDealTime;
    private int originFlag;
    private Object pickType;
    private String receiverName;
    private String receiverTelephone;
    private Object reciverAddressLat;
    private Object reciverAddressLng;
    private Object scanTime;
    private Object sendAreaId;
    private Object sendCourierId;
    private Object sendPhotoTime;
    private String senderName;
    private String senderTelephone;
    private String source;
    private String toAddress;
    private Object toCityId;
    private String toCityName;
    private Object toDistrictId;
    private String toDistrictName;
    private Object toProvinceId;
    private String toProvinceName;
    private Object wxOpenId;
    /**
     * The only long field; left unset it reads as 0.
     */
    private long xdDate;

    /**
     * Setters from here down store the reference or value unchanged. A null argument simply clears
     * a reference field, and nothing is trimmed, parsed or validated.
     */
    public void setToCityId(Object toCityId) {
        this.toCityId = toCityId;
    }

    public void setExpressCompanyalias(String expressCompanyalias) {
        this.expressCompanyalias = expressCompanyalias;
    }

    public void setAllocatedDate(Object allocatedDate) {
        this.allocatedDate = allocatedDate;
    }

    public void setReceiverTelephone(String receiverTelephone) {
        this.receiverTelephone = receiverTelephone;
    }

    public void setLogisticsCompanyId(int logisticsCompanyId) {
        this.logisticsCompanyId = logisticsCompanyId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setSenderTelephone(String senderTelephone) {
        this.senderTelephone = senderTelephone;
    }

    public void setAddressLng(String addressLng) {
        this.addressLng = addressLng;
    }

    public void setFromProvinceId(Object fromProvinceId) {
        this.fromProvinceId = fromProvinceId;
    }

    public void setReciverAddressLat(Object reciverAddressLat) {
        this.reciverAddressLat = reciverAddressLat;
    }

    public void setSendAreaId(Object sendAreaId) {
        this.sendAreaId = sendAreaId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    /**
     * Accepts any long, including 0 and negatives, with no range check.
     */
    public void setXdDate(long xdDate) {
        this.xdDate = xdDate;
    }

    public void setAddressLat(String addressLat) {
        this.addressLat = addressLat;
    }

    public void setWxOpenId(Object wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public void setToProvinceName(String toProvinceName) {
        this.toProvinceName = toProvinceName;
    }

    public void setFromCityId(Object fromCityId) {
        this.fromCityId = fromCityId;
    }

    /**
     * Stores whatever object is passed, of any runtime type, under the underscored name.
     */
    public void setO_id(Object o_id) {
        this.o_id = o_id;
    }

    public void setInsuranceFee(Object insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public void setExpressOrderNo(Object expressOrderNo) {
        this.expressOrderNo = expressOrderNo;
    }

    public void setScanTime(Object scanTime) {
        this.scanTime = scanTime;
    }

    public void setExpressCompanyId(int expressCompanyId) {
        this.expressCompanyId = expressCompanyId;
    }

    public void setSendPhotoTime(Object sendPhotoTime) {
        this.sendPhotoTime = sendPhotoTime;
    }

    public void setPickType(Object pickType) {
        this.pickType = pickType;
    }

    public void setToProvinceId(Object toProvinceId) {
        this.toProvinceId = toProvinceId;
    }

    public void setFromDistrictId(Object fromDistrictId) {
        this.fromDistrictId = fromDistrictId;
    }

    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }

    public void setBaseOrderNo(String baseOrderNo) {
        this.baseOrderNo = baseOrderNo;
    }

    public void setEleExpressNo(Object eleExpressNo) {
        this.eleExpressNo = eleExpressNo;
    }

    public void setOneHourPicked(int oneHourPicked) {
        this.oneHourPicked = oneHourPicked;
    }

    public void setLogStatus(String logStatus) {
        this.logStatus = logStatus;
    }

    public void setToDistrictId(Object toDistrictId) {
        this.toDistrictId = toDistrictId;
    }

    public void setOriginFlag(int originFlag) {
        this.originFlag = originFlag;
    }

    public void setSendCourierId(Object sendCourierId) {
        this.sendCourierId = sendCourierId;
    }

    public void setToDistrictName(String toDistrictName) {
        this.toDistrictName = toDistrictName;
    }

    public void setFromDistrictName(String fromDistrictName) {
        this.fromDistrictName = fromDistrictName;
    }

    public void setCourierId(int courierId) {
        this.courierId = courierId;
    }

    public void setFromProvinceName(String fromProvinceName) {
        this.fromProvinceName = fromProvinceName;
    }

    public void setGiftorderCode(Object giftorderCode) {
        this.giftorderCode = giftorderCode;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    /**
     * Negative and zero prices are stored as given; nothing ties this value to orderStatus or
     * insuranceFee.
     */
    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOriginDealTime(Object originDealTime) {
        this.originDealTime = originDealTime;
    }

    /**
     * Any int is accepted; uniqueness is not checked here.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setReciverAddressLng(Object reciverAddressLng) {
        this.reciverAddressLng = reciverAddressLng;
    }

    /**
     * Getters from here down return the stored field directly. They return null, or 0 for
     * primitives, when the matching setter has not run.
     */
    public Object getToCityId() {
        return toCityId;
    }

    public String getExpressCompanyalias() {
        return expressCompanyalias;
    }

    public Object getAllocatedDate() {
        return allocatedDate;
    }

    public String getReceiverTelephone() {
        return receiverTelephone;
    }

    public int getLogisticsCompanyId() {
        return logisticsCompanyId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getSenderTelephone() {
        return senderTelephone;
    }

    public String getAddressLng() {
        return addressLng;
    }

    public Object getFromProvinceId() {
        return fromProvinceId;
    }

    public Object getReciverAddressLat() {
        return reciverAddressLat;
    }

    public Object getSendAreaId() {
        return sendAreaId;
    }

    public String getSource() {
        return source;
    }

    public String getToCityName() {
        return toCityName;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    /**
     * Returns 0 when setXdDate was never called.
     */
    public long getXdDate() {
        return xdDate;
    }

    public String getAddressLat() {
        return addressLat;
    }

    public Object getWxOpenId() {
        return wxOpenId;
    }

    public String getToProvinceName() {
        return toProvinceName;
    }

    public Object getFromCityId() {
        return fromCityId;
    }

    /**
     * The result is typed Object, so callers decide how to interpret whatever was stored.
     */
    public Object getO_id() {
        return o_id;
    }

    public Object getInsuranceFee() {
        return insuranceFee;
    }

    public Object getExpressOrderNo() {
        return expressOrderNo;
    }

    public Object getScanTime() {
        return scanTime;
    }

    public int getExpressCompanyId() {
        return expressCompanyId;
    }

    public Object getSendPhotoTime() {
        return sendPhotoTime;
    }

    public Object getPickType() {
        return pickType;
    }

    public Object getToProvinceId() {
        return toProvinceId;
    }

    public Object getFromDistrictId() {
        return fromDistrictId;
    }

    public String getFromCityName() {
        return fromCityName;
    }

    public String getBaseOrderNo() {
        return baseOrderNo;
    }

    public Object getEleExpressNo() {
        return eleExpressNo;
    }

    public int getOneHourPicked() {
        return oneHourPicked;
    }

    public String getLogStatus() {
        return logStatus;
    }

    public Object getToDistrictId() {
        return toDistrictId;
    }

    public int getOriginFlag() {
        return originFlag;
    }

    public Object getSendCourierId() {
        return sendCourierId;
    }

    public String getToDistrictName() {
        return toDistrictName;
    }

    public String getFromDistrictName() {
        return fromDistrictName;
    }

    public int getCourierId() {
        return courierId;
    }

    public String getFromProvinceName() {
        return fromProvinceName;
    }

    public Object getGiftorderCode() {
        return giftorderCode;
    }

    public String getToAddress() {
        return toAddress;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public Object getOriginDealTime() {
        return originDealTime;
    }

    /**
     * Returns 0 until setId is called.
     */
    public int getId() {
        return id;
    }

    /**
     * Typed Object, unlike getAddressLng which returns a String.
     */
    public Object getReciverAddressLng() {
        return reciverAddressLng;
    }
}
