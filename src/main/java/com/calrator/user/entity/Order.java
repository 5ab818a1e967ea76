/*
 * Holds one pickup order as a plain mutable bean. It groups sender and receiver addresses, split
 * into province, city and district ids and names, with the linked courier, express company,
 * netsite and express order objects and the fee, reward and payment figures. It has no logic of
 * its own: every getter returns its field as stored and every setter overwrites it without checks,
 * so any rule linking two fields has to be kept by callers. Status starts at NOT_ASSIGNED and the
 * one-hour pick flag at -1, and toString renders most fields as one line of text.
 */
package com.calrator.user.entity;

import java.util.Date;

public class Order {
	/**
	 * A boxed Long, so it stays null until set, and toString then prints null for it.
	 */
	private Long id;
	private String orderNo;
	/**
	 * Each from- and to- location level is kept twice, as an int id and a String name. The setters
	 * change one without the other, so nothing here keeps an id and its name in step.
	 */
	private int fromProvinceId;
	private String fromProvinceName;
	private int fromCityId;
	private String fromCityName;
	private int fromDistrictId;
	private String fromDistrictName;
	private String fromAddress;
	private int toProvinceId;
	private String toProvinceName;
	private int toCityId;
	private String toCityName;
	private int toDistrictId;
	private String toDistrictName;
	private String toAddress;
	private String senderName;
	private String senderTelephone;
	/**
	 * The ExpressOrder object and expressOrderNo are separate fields, and setting one neither
	 * fills nor clears the other.
	 */
	private ExpressOrder expressOrder;
	private String expressOrderNo;
	private String source;
	private String wxOpenId;
	/**
	 * A plain String rather than a Date, so no date format is checked here.
	 */
	private String xdDate;
	/**
	 * Starts with the same text as OrderStatus.NOT_ASSIGNED, but it is written as a literal rather
	 * than through that constant.
	 */
	private String orderStatus="NOT_ASSIGNED";
	/**
	 * The company appears five ways: expressCompany and expressCompanyName here, and
	 * logisticsCompanyId, logisticsCompany and logisticsCompanyName below. Each has its own
	 * accessors, and none is derived from another.
	 */
	private ExpressCompany expressCompany;
	private String expressCompanyName;
	private String logisticsCompanyId;
	private String receiverName;
	private String receiverTelephone;
	/**
	 * Can be null, and like netsite and netsiteName it is set on its own.
	 */
	private Long netsiteId;
	private NetSite netsite;
	private String netsiteName;
	private String baseOrderNo;
	private String content;
	/**
	 * An int status kept apart from the String orderStatus; nothing here maps one to the other.
	 */
	private int orderStatusToCourier;
	/**
	 * photoTime and inputNoTime keep the caller's Date object itself, and their getters hand back
	 * that same object, so changing it elsewhere changes this order's value too.
	 */
	private Date photoTime;
	private String photoUrl;

	//是否一小时送到
	private int oneHour;
	//小哥抢单之前标记，用于原有小哥再次抢单
	private int readFlag;

	/**
	 * The coordinates are Strings, so no numeric parsing or range check happens here.
	 */
	private String addressLng;
	private String addressLat;
    //免单兑换码
    private String giftorderCode;
    /**
     * giftMoney, orderPrice, basePaymentAmount and the two reward figures are doubles, while
     * rewardTocourier, payTocourier and insuranceFee are ints; nothing in this class converts
     * between them.
     */
    private double giftMoney;


    private String qrCode;
    //订单代取货件的件数
	private int orderCount;

    //货物的总金额
	private double orderPrice;

	//订单代取小哥的类型
	private int pickType;
     
     //订单提交人的ID
	private int userId;


    //代取货的费用的类型
	private int basePayingStyle;
	
	//快递订单原始的基础费用
	private double basePaymentAmount;
	
	//小哥的一小时代取件的奖励费用
	private double oneHourReward;
	//小哥的代取货件奖励的费用
	private double orderReward;
	//快递件数超过多少后，开始计算每件多少元的奖励
	private double orderStartPrice;
	  
	//小哥钱包应该收到的奖励的费用
	private int rewardTocourier;
	//小哥应该收到的支付的金额
	private int payTocourier;
	  
    //小哥录入物流单号的时间
	private Date inputNoTime;
    //小哥录入时的图片校验码
	private String courierContent;
    //小哥录入的物流公司的代入码
	private String companyCode;
	//用户支付的状态
	private int userPay;
	
	//单号的录入数量
	private int orderNoCount;
	/**
	 * Declared public, unlike the other fields, so it can be read or written directly as well as
	 * through its accessors.
	 */
	public String logisticsCompanyName;
		
	 //订单的 快递公司和代取快递的网点
	 private ExpressCompany logisticsCompany;
   
	 /**
	  * Held as a whole object, which toString prints through that object's own toString.
	  */
	 private Courier courier;
	 /**
	  * A String rather than a Date, so any time format is up to callers.
	  */
	 private String reservePickTime;
	 /**
	  * Starts at -1 instead of Java's default 0, so an order whose flag was never set can be told
	  * apart from one set to 0.
	  */
	 private int oneHourPickedFlag = -1;
	 private String oneHourPickedContent;
	 /**
	  * insuranceFee and insuranceFeeCount are ints with no range check. Together with
	  * oneHourPickedFlag and oneHourPickedContent, they are the fields toString leaves out.
	  */
	 private int insuranceFee;
	 private int insuranceFeeCount;
	 
	 
      public int getInsuranceFee() {
		return insuranceFee;
	}

	public void setInsuranceFee(int insuranceFee) {
		this.insuranceFee = insuranceFee;
	}

	public int getInsuranceFeeCount() {
		return insuranceFeeCount;
	}

	public void setInsuranceFeeCount(int insuranceFeeCount) {
		this.insuranceFeeCount = insuranceFeeCount;
	}

	public int getOneHourPickedFlag() {
		return oneHourPickedFlag;
	}

	/**
	 * Stores any int, so passing -1 puts the flag back to its starting value.
	 */
	public void setOneHourPickedFlag(int oneHourPickedFlag) {
		this.oneHourPickedFlag = oneHourPickedFlag;
	}

	public String getOneHourPickedContent() {
		return oneHourPickedContent;
	}

	public void setOneHourPickedContent(String oneHourPickedContent) {
		this.oneHourPickedContent = oneHourPickedContent;
	}

	public String getReservePickTime() {
		return reservePickTime;
	}

	public void setReservePickTime(String reservePickTime) {
		this.reservePickTime = reservePickTime;
	}

	/**
	 * The userAssess field is declared below these accessors, which Java allows. It is null until
	 * setUserAssess is called.
	 */
	public UserAssess getUserAssess() {
		return userAssess;
	}

	public void setUserAssess(UserAssess userAssess) {
		this.userAssess = userAssess;
	}


	//小哥对用户的评价
	 private UserAssess userAssess;


	public int getRewardTocourier() {
		return rewardTocourier;
	}

	/**
	 * An int, unlike the double reward rates it sits beside, so any fraction must be dropped or
	 * scaled by the caller before storing.
	 */
	public void setRewardTocourier(int rewardTocourier) {
		this.rewardTocourier = rewardTocourier;
	}

	public double getOneHourReward() {
		return oneHourReward;
	}

	public void setOneHourReward(double oneHourReward) {
		this.oneHourReward = oneHourReward;
	}

	public double getOrderReward() {
		return orderReward;
	}

	public void setOrderReward(double orderReward) {
		this.orderReward = orderReward;
	}

	/**
	 * A double even though it is read as a count threshold, so a value such as 3.0 and a value
	 * such as 3.5 are both accepted.
	 */
	public double getOrderStartPrice() {
		return orderStartPrice;
	}

	public void setOrderStartPrice(double orderStartPrice) {
		this.orderStartPrice = orderStartPrice;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public int getOrderNoCount() {
		return orderNoCount;
	}

	/**
	 * Any int is stored, including zero or negatives, and nothing compares it with orderCount.
	 */
	public void setOrderNoCount(int orderNoCount) {
		this.orderNoCount = orderNoCount;
	}

	public int getUserPay() {
		return userPay;
	}

	public void setUserPay(int userPay) {
		this.userPay = userPay;
	}

	public int getBasePayingStyle() {
		return basePayingStyle;
	}

	public void setBasePayingStyle(int basePayingStyle) {
		this.basePayingStyle = basePayingStyle;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCourierContent() {
		return courierContent;
	}

	public void setCourierContent(String courierContent) {
		this.courierContent = courierContent;
	}

	public Date getInputNoTime() {
		return inputNoTime;
	}

	/**
	 * The same Date reference is kept; see the note on photoTime.
	 */
	public void setInputNoTime(Date inputNoTime) {
		this.inputNoTime = inputNoTime;
	}

	public int getPayTocourier() {
		return payTocourier;
	}

	public void setPayTocourier(int payTocourier) {
		this.payTocourier = payTocourier;
	}

	public double getBasePaymentAmount() {
		return basePaymentAmount;
	}

	public void setBasePaymentAmount(double basePaymentAmount) {
		this.basePaymentAmount = basePaymentAmount;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getPickType() {
		return pickType;
	}

	public void setPickType(int pickType) {
		this.pickType = pickType;
	}

	public double getOrderPrice() {
		return orderPrice;
	}

	/**
	 * Stored as given. Nothing derives it from orderCount or the fee fields.
	 */
	public void setOrderPrice(double orderPrice) {
		this.orderPrice = orderPrice;
	}

	public int getOrderCount() {
		return orderCount;
	}

	/**
	 * Any int is stored, including zero or negatives.
	 */
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public String getGiftorderCode() {
		return giftorderCode;
	}

	public void setGiftorderCode(String giftorderCode) {
		this.giftorderCode = giftorderCode;
	}

	public double getGiftMoney() {
		return giftMoney;
	}

	/**
	 * A double, so an amount such as 0.1 is held as the nearest binary value rather than exactly.
	 */
	public void setGiftMoney(double giftMoney) {
		this.giftMoney = giftMoney;
	}

	public String getAddressLng() {
		return addressLng;
	}

	public void setAddressLng(String addressLng) {
		this.addressLng = addressLng;
	}

	public String getAddressLat() {
		return addressLat;
	}

	public void setAddressLat(String addressLat) {
		this.addressLat = addressLat;
	}

	public NetSite getNetsite() {
		return netsite;
	}

	public void setNetsite(NetSite netsite) {
		this.netsite = netsite;
	}

	public int getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}

	public Date getPhotoTime() {
		return photoTime;
	}

	public void setPhotoTime(Date photoTime) {
		this.photoTime = photoTime;
	}

	public int getOrderStatusToCourier() {
		return orderStatusToCourier;
	}

	public void setOrderStatusToCourier(int orderStatusToCourier) {
		this.orderStatusToCourier = orderStatusToCourier;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns only the stored name; it is not read from expressCompany.
	 */
	public String getExpressCompanyName() {
		return expressCompanyName;
	}

	public String getLogisticsCompanyId() {
		return logisticsCompanyId;
	}

	public void setLogisticsCompanyId(String logisticsCompanyId) {
		this.logisticsCompanyId = logisticsCompanyId;
	}

	public void setExpressCompanyName(String expressCompanyName) {
		this.expressCompanyName = expressCompanyName;
	}

	public ExpressCompany getLogisticsCompany() {
		return logisticsCompany;
	}

	public void setLogisticsCompany(ExpressCompany logisticsCompany) {
		this.logisticsCompany = logisticsCompany;
	}

	/**
	 * Returns the public field, which may also have been set directly without going through
	 * setLogisticsCompanyName.
	 */
	public String getLogisticsCompanyName() {
		return logisticsCompanyName;
	}

	public void setLogisticsCompanyName(String logisticsCompanyName) {
		this.logisticsCompanyName = logisticsCompanyName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBaseOrderNo() {
		return baseOrderNo;
	}

	public void setBaseOrderNo(String baseOrderNo) {
		this.baseOrderNo = baseOrderNo;
	}

	/**
	 * May return null, and unboxing that result into a long throws NullPointerException.
	 */
	public Long getNetsiteId() {
		return netsiteId;
	}

	public void setNetsiteId(Long netsiteId) {
		this.netsiteId = netsiteId;
	}

	public String getNetsiteName() {
		return netsiteName;
	}

	public void setNetsiteName(String netsiteName) {
		this.netsiteName = netsiteName;
	}

	/**
	 * Null until set, so the same unboxing caution applies as for getNetsiteId.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getFromProvinceId() {
		return fromProvinceId;
	}

	public void setFromProvinceId(int fromProvinceId) {
		this.fromProvinceId = fromProvinceId;
	}

	public String getFromProvinceName() {
		return fromProvinceName;
	}

	public void setFromProvinceName(String fromProvinceName) {
		this.fromProvinceName = fromProvinceName;
	}

	public int getFromCityId() {
		return fromCityId;
	}

	public void setFromCityId(int fromCityId) {
		this.fromCityId = fromCityId;
	}

	public String getExpressOrderNo() {
		return expressOrderNo;
	}

	public void setExpressOrderNo(String expressOrderNo) {
		this.expressOrderNo = expressOrderNo;
	}

	public String getFromCityName() {
		return fromCityName;
	}

	public void setFromCityName(String fromCityName) {
		this.fromCityName = fromCityName;
	}

	public int getFromDistrictId() {
		return fromDistrictId;
	}

	public void setFromDistrictId(int fromDistrictId) {
		this.fromDistrictId = fromDistrictId;
	}

	public String getFromDistrictName() {
		return fromDistrictName;
	}

	public void setFromDistrictName(String fromDistrictName) {
		this.fromDistrictName = fromDistrictName;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public int getToProvinceId() {
		return toProvinceId;
	}

	public void setToProvinceId(int toProvinceId) {
		this.toProvinceId = toProvinceId;
	}

	public String getToProvinceName() {
		return toProvinceName;
	}

	public void setToProvinceName(String toProvinceName) {
		this.toProvinceName = toProvinceName;
	}

	public int getToCityId() {
		return toCityId;
	}

	public void setToCityId(int toCityId) {
		this.toCityId = toCityId;
	}

	public String getToCityName() {
		return toCityName;
	}

	public void setToCityName(String toCityName) {
		this.toCityName = toCityName;
	}

	public int getToDistrictId() {
		return toDistrictId;
	}

	public void setToDistrictId(int toDistrictId) {
		this.toDistrictId = toDistrictId;
	}

	public String getToDistrictName() {
		return toDistrictName;
	}

	public void setToDistrictName(String toDistrictName) {
		this.toDistrictName = toDistrictName;
	}

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getSenderTelephone() {
		return senderTelephone;
	}

	public void setSenderTelephone(String senderTelephone) {
		this.senderTelephone = senderTelephone;
	}

	public ExpressOrder getExpressOrder() {
		return expressOrder;
	}

	public void setExpressOrder(ExpressOrder expressOrder) {
		this.expressOrder = expressOrder;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getWxOpenId() {
		return wxOpenId;
	}

	public void setWxOpenId(String wxOpenId) {
		this.wxOpenId = wxOpenId;
	}

	public String getXdDate() {
		return xdDate;
	}

	public void setXdDate(String xdDate) {
		this.xdDate = xdDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	/**
	 * Accepts any String, including null or text outside the OrderStatus constants, and stores it
	 * unchanged.
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}


	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverTelephone() {
		return receiverTelephone;
	}

	public void setReceiverTelephone(String receiverTelephone) {
		this.receiverTelephone = receiverTelephone;
	}

	public ExpressCompany getExpressCompany() {
		return expressCompany;
	}

	public void setExpressCompany(ExpressCompany expressCompany) {
		this.expressCompany = expressCompany;
	}

	public Courier getCourier() {
		return courier;
	}

	public void setCourier(Courier courier) {
		this.courier = courier;
	}

	public int getOneHour() {
		return oneHour;
	}

	public void setOneHour(int oneHour) {
		this.oneHour = oneHour;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	@Override
	public String toString() {
		// Built by string concatenation, so null fields print as null, and nested objects print
		// through their own toString. A field added to the class appears here only if it is also
		// added to this expression by hand.
		return "Order [id=" + id + ", orderNo=" + orderNo + ", fromProvinceId=" + fromProvinceId
				+ ", fromProvinceName=" + fromProvinceName + ", fromCityId=" + fromCityId + ", fromCityName="
				+ fromCityName + ", fromDistrictId=" + fromDistrictId + ", fromDistrictName=" + fromDistrictName
				+ ", fromAddress=" + fromAddress + ", toProvinceId=" + toProvinceId + ", toProvinceName=" + toProvinceName
				+ ", toCityId=" + toCityId + ", toCityName=" + toCityName + ", toDistrictId=" + toDistrictId
				+ ", toDistrictName=" + toDistrictName + ", toAddress=" + toAddress + ", courier=" + courier
				+ ", senderName=" + senderName + ", senderTelephone=" + senderTelephone + ", expressOrder="
				+ expressOrder + ", expressOrderNo=" + expressOrderNo + ", source=" + source + ", wxOpenId=" + wxOpenId
				+ ", xdDate=" + xdDate + ", orderStatus=" + orderStatus + ", expressCompany=" + expressCompany
				+ ", expressCompanyName=" + expressCompanyName + ", logisticsCompanyId=" + logisticsCompanyId
				+ ", receiverName=" + receiverName + ", receiverTelephone=" + receiverTelephone + ", netsiteId="
				+ netsiteId + ", netsite=" + netsite + ", netsiteName=" + netsiteName + ", baseOrderNo=" + baseOrderNo
				+ ", content=" + content + ", orderStatusToCourier=" + orderStatusToCourier + ", photoTime=" + photoTime
				+ ", photoUrl=" + photoUrl + ", oneHour=" + oneHour + ", readFlag=" + readFlag + ", addressLng="
				+ addressLng + ", addressLat=" + addressLat + ", giftorderCode=" + giftorderCode + ", giftMoney="
				+ giftMoney + ", orderCount=" + orderCount + ", orderPrice=" + orderPrice + ", pickType=" + pickType
				+ ", userId=" + userId + ", basePayingStyle=" + basePayingStyle + ", basePaymentAmount="
				+ basePaymentAmount + ", oneHourReward=" + oneHourReward + ", orderReward=" + orderReward
				+ ", orderStartPrice=" + orderStartPrice + ", rewardTocourier=" + rewardTocourier + ", payTocourier="
				+ payTocourier + ", inputNoTime=" + inputNoTime + ", courierContent=" + courierContent + ", companyCode="
				+ companyCode + ", userPay=" + userPay + ", orderNoCount=" + orderNoCount + ", qrCode=" + qrCode
				+ ", userAssess=" + userAssess + ", reservePickTime=" + reservePickTime + ", logisticsCompany="
				+ logisticsCompany + ", logisticsCompanyName=" + logisticsCompanyName + "]";
	}

	
}
