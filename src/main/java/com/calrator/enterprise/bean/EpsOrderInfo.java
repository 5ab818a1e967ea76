/*
 * Models the response for one order as an envelope of sign, code and payload, where the payload
 * pairs the order details with a user assessment record. The order details hold sender address,
 * coordinates, payment and fee amounts, flags and times. They also hold nested objects for the
 * courier and the logistics company, plus a list of receiver entries. Every class is a plain bean
 * with no-argument construction and a getter and setter per field. None implements Parcelable or
 * Serializable, so these objects cannot go through a Parcel or Java serialization as they stand.
 * Unset reference fields read as null and unset numeric fields as 0.
 */
package com.calrator.enterprise.bean;

import java.util.List;

/**
 * 企业版订单信息实体类
 */
public class EpsOrderInfo {

 /**
  * Here sign is a String, while EpsDefaultSenderAds and EpsReceiverAddr type it as Object.
  */
 private String sign;
 private String respCode;
 /**
  * Null until setRespData, so callers reading getRespData().getOrderInfo() must check each level
  * for null.
  */
 private RespDataEntity respData;

 public void setSign(String sign) {
  this.sign = sign;
 }

 public void setRespCode(String respCode) {
  this.respCode = respCode;
 }

 public void setRespData(RespDataEntity respData) {
  this.respData = respData;
 }

 public String getSign() {
  return sign;
 }

 public String getRespCode() {
  return respCode;
 }

 public RespDataEntity getRespData() {
  return respData;
 }

 /**
  * Payload holding two independent parts, either of which is null when unset.
  */
 public static class RespDataEntity {

  private OrderInfoEntity orderInfo;
  /**
   * Kept apart from the order, and all its fields are strings, including createTime and the
   * assessment value.
   */
  private UserAssessEntity userAssess;

  public void setOrderInfo(OrderInfoEntity orderInfo) {
   this.orderInfo = orderInfo;
  }

  public void setUserAssess(UserAssessEntity userAssess) {
   this.userAssess = userAssess;
  }

  public OrderInfoEntity getOrderInfo() {
   return orderInfo;
  }

  public UserAssessEntity getUserAssess() {
   return userAssess;
  }

  public static class UserAssessEntity {

   private String courierId;
   private String id;
   private String createTime;
   private String baseOrderNo;
   /**
    * Same name as the float userAssess on BaseCourierEntity but a String here, so code moving a
    * value between them must convert it.
    */
   private String userAssess;
   private String userAssessContent;

   public void setCourierId(String courierId) {
    this.courierId = courierId;
   }

   public void setId(String id) {
    this.id = id;
   }

   public void setCreateTime(String createTime) {
    this.createTime = createTime;
   }

   public void setBaseOrderNo(String baseOrderNo) {
    this.baseOrderNo = baseOrderNo;
   }

   public void setUserAssess(String userAssess) {
    this.userAssess = userAssess;
   }

   public void setUserAssessContent(String userAssessContent) {
    this.userAssessContent = userAssessContent;
   }

   public String getCourierId() {
    return courierId;
   }

   public String getId() {
    return id;
   }

   public String getCreateTime() {
    return createTime;
   }

   public String getBaseOrderNo() {
    return baseOrderNo;
   }

   public String getUserAssess() {
    return userAssess;
   }

   public String getUserAssessContent() {
    return userAssessContent;
   }
  }

  /**
   * Sender-side data lives here, and each receiver is a ListOrdersEntity in listOrders, so one
   * OrderInfoEntity can cover several receivers.
   */
  public static class OrderInfoEntity {

   /**
    * Nested courier object, null until set, so calls on it need a null check first.
    */
   private BaseCourierEntity base_courier;
   private String no;
   private String base_senderName;
   /**
    * giftMoney, basePaymentAmount and insuranceFeeCount are binary doubles, so values like 0.1 +
    * 0.2 sum to 0.30000000000000004. Round them or use BigDecimal before showing or adding
    * amounts.
    */
   private double giftMoney;
   /**
    * This id is a long, while ListOrdersEntity.id and UserAssessEntity.id are strings.
    */
   private long id;
   /**
    * Coordinates are kept as strings, so they need parsing, with null handling, before use as
    * numbers.
    */
   private String base_addressLng;
   private String basePayingStyle;
   private String userPay;
   private String base_fromProvinceName;
   /**
    * Status, paying style, userPay, sameCity and the pick flag are free strings, and nothing in
    * this class constrains their values.
    */
   private String baseStatus;
   private String base_senderTelephone;
   /**
    * Nested company object, also null until set.
    */
   private BaseLogisticsCompanyEntity base_logisticsCompany;
   private String base_source;
   private String sameCity;
   private String base_addressLat;
   private String base_fromDistrictName;
   private String reservePickTime;
   private String content;
   private double basePaymentAmount;
   private String base_fromCityName;
   /**
    * A double like the other amounts, whereas EpsReceiverAddr keeps its insurance fee as an int.
    */
   private double insuranceFeeCount;
   private String orderPassword;
   private String base_fromAddress;
   /**
    * xdDate is a long, unlike reservePickTime, which is a string, so the two times need different
    * handling when compared or formatted.
    */
   private long xdDate;
   private String oneHourPickedFlag;
   /**
    * getListOrders returns this same list reference, so changes a caller makes are seen through
    * the entity. It is null until set.
    */
   private List<ListOrdersEntity> listOrders;

   public void setBase_courier(BaseCourierEntity base_courier) {
    this.base_courier = base_courier;
   }

   public void setNo(String no) {
    this.no = no;
   }

   public void setBase_senderName(String base_senderName) {
    this.base_senderName = base_senderName;
   }

   public void setGiftMoney(double giftMoney) {
    this.giftMoney = giftMoney;
   }

   public void setId(long id) {
    this.id = id;
   }

   public void setBase_addressLng(String base_addressLng) {
    this.base_addressLng = base_addressLng;
   }

   public void setBasePayingStyle(String basePayingStyle) {
    this.basePayingStyle = basePayingStyle;
   }

   public void setUserPay(String userPay) {
    this.userPay = userPay;
   }

   public void setBase_fromProvinceName(String base_fromProvinceName) {
    this.base_fromProvinceName = base_fromProvinceName;
   }

   public void setBaseStatus(String baseStatus) {
    this.baseStatus = baseStatus;
   }

   public void setBase_senderTelephone(String base_senderTelephone) {
    this.base_senderTelephone = base_senderTelephone;
   }

   public void setBase_logisticsCompany(
    BaseLogisticsCompanyEntity base_logisticsCompany) {
    this.base_logisticsCompany = base_logisticsCompany;
   }

   public void setBase_source(String base_source) {
    this.base_source = base_source;
   }

   public void setSameCity(String sameCity) {
    this.sameCity = sameCity;
   }

   public void setBase_addressLat(String base_addressLat) {
    this.base_addressLat = base_addressLat;
   }

   public void setBase_fromDistrictName(String base_fromDistrictName) {
    this.base_fromDistrictName = base_fromDistrictName;
   }

   public void setReservePickTime(String reservePickTime) {
    this.reservePickTime = reservePickTime;
   }

   public void setContent(String content) {
    this.content = content;
   }

   public void setBasePaymentAmount(double basePaymentAmount) {
    this.basePaymentAmount = basePaymentAmount;
   }

   public void setBase_fromCityName(String base_fromCityName) {
    this.base_fromCityName = base_fromCityName;
   }

   public void setInsuranceFeeCount(double insuranceFeeCount) {
    this.insuranceFeeCount = insuranceFeeCount;
   }

   public void setOrderPassword(String orderPassword) {
    this.orderPassword = orderPassword;
   }

   public void setBase_fromAddress(String base_fromAddress) {
    this.base_fromAddress = base_fromAddress;
   }

   public void setXdDate(long xdDate) {
    this.xdDate = xdDate;
   }

   public void setOneHourPickedFlag(String oneHourPickedFlag) {
    this.oneHourPickedFlag = oneHourPickedFlag;
   }

   public void setListOrders(List<ListOrdersEntity> listOrders) {
    this.listOrders = listOrders;
   }

   public BaseCourierEntity getBase_courier() {
    return base_courier;
   }

   public String getNo() {
    return no;
   }

   public String getBase_senderName() {
    return base_senderName;
   }

   public double getGiftMoney() {
    return giftMoney;
   }

   public long getId() {
    return id;
   }

   public String getBase_addressLng() {
    return base_addressLng;
   }

   public String getBasePayingStyle() {
    return basePayingStyle;
   }

   public String getUserPay() {
    return userPay;
   }

   public String getBase_fromProvinceName() {
    return base_fromProvinceName;
   }

   public String getBaseStatus() {
    return baseStatus;
   }

   public String getBase_senderTelephone() {
    return base_senderTelephone;
   }

   public BaseLogisticsCompanyEntity getBase_logisticsCompany() {
    return base_logisticsCompany;
   }

   public String getBase_source() {
    return base_source;
   }

   public String getSameCity() {
    return sameCity;
   }

   public String getBase_addressLat() {
    return base_addressLat;
   }

   public String getBase_fromDistrictName() {
    return base_fromDistrictName;
   }

   public String getReservePickTime() {
    return reservePickTime;
   }

   public String getContent() {
    return content;
   }

   public double getBasePaymentAmount() {
    return basePaymentAmount;
   }

   public String getBase_fromCityName() {
    return base_fromCityName;
   }

   public double getInsuranceFeeCount() {
    return insuranceFeeCount;
   }

   public String getOrderPassword() {
    return orderPassword;
   }

   public String getBase_fromAddress() {
    return base_fromAddress;
   }

   public long getXdDate() {
    return xdDate;
   }

   public String getOneHourPickedFlag() {
    return oneHourPickedFlag;
   }

   public List<ListOrdersEntity> getListOrders() {
    return listOrders;
   }

   /**
    * Courier attached to the order. userAssess is a float here, so it holds fractional values such
    * as 4.5.
    */
   public static class BaseCourierEntity {

    private long id;
    private String realname;
    private float userAssess;
    private String mobile;

    public void setId(long id) {
     this.id = id;
    }

    public void setRealname(String realname) {
     this.realname = realname;
    }

    public void setUserAssess(float userAssess) {
     this.userAssess = userAssess;
    }

    public void setMobile(String mobile) {
     this.mobile = mobile;
    }

    public long getId() {
     return id;
    }

    public String getRealname() {
     return realname;
    }

    public float getUserAssess() {
     return userAssess;
    }

    public String getMobile() {
     return mobile;
    }
   }

   /**
    * Logistics company details. wxUrl and applogoUrl are stored as plain strings with no format
    * check.
    */
   public static class BaseLogisticsCompanyEntity {

    private long id;
    private String wxUrl;
    private String name;
    private String applogoUrl;

    public void setId(long id) {
     this.id = id;
    }

    public void setWxUrl(String wxUrl) {
     this.wxUrl = wxUrl;
    }

    public void setName(String name) {
     this.name = name;
    }

    public void setApplogoUrl(String applogoUrl) {
     this.applogoUrl = applogoUrl;
    }

    public long getId() {
     return id;
    }

    public String getWxUrl() {
     return wxUrl;
    }

    public String getName() {
     return name;
    }

    public String getApplogoUrl() {
     return applogoUrl;
    }
   }

   /**
    * One receiver entry with destination province, city, district and address, plus receiver name
    * and phone. Its orderNo and expressOrderNo are kept as separate strings.
    */
   public static class ListOrdersEntity {

    private String orderNo;
    private String toCityName;
    private String id;
    private String expressOrderNo;
    private String toAddress;
    private String receiverName;
    private String receiverTelephone;
    private String toProvinceName;
    private String toDistrictName;

    public void setToCityName(String toCityName) {
     this.toCityName = toCityName;
    }

    public void setId(String id) {
     this.id = id;
    }

    public void setOrderNo(String orderNo) {
     this.orderNo = orderNo;
    }

    public void setToProvinceName(String toProvinceName) {
     this.toProvinceName = toProvinceName;
    }

    public void setToDistrictName(String toDistrictName) {
     this.toDistrictName = toDistrictName;
    }

    public void setReceiverTelephone(String receiverTelephone) {
     this.receiverTelephone = receiverTelephone;
    }

    public void setReceiverName(String receiverName) {
     this.receiverName = receiverName;
    }

    public void setExpressOrderNo(String expressOrderNo) {
     this.expressOrderNo = expressOrderNo;
    }

    public void setToAddress(String toAddress) {
     this.toAddress = toAddress;
    }

    public String getToCityName() {
     return toCityName;
    }

    public String getId() {
     return id;
    }

    public String getOrderNo() {
     return orderNo;
    }

    public String getToProvinceName() {
     return toProvinceName;
    }

    public String getToDistrictName() {
     return toDistrictName;
    }

    public String getReceiverTelephone() {
     return receiverTelephone;
    }

    public String getReceiverName() {
     return receiverName;
    }

    public String getExpressOrderNo() {
     return expressOrderNo;
    }

    public String getToAddress() {
     return toAddress;
    }
   }
  }
 }
}
