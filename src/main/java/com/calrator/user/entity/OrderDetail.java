/*
 * Holds an order-detail response as a tree of plain mutable beans, with no parsing, validation or
 * arithmetic anywhere in it. The top object carries a code, a payload and a signature. The payload
 * holds one order and one assessment, and the order holds its user, courier, logistics company and
 * a list of sub-orders. Every setter stores its argument exactly as passed, null included, and
 * every getter hands back the stored reference, so readers walk down from getRespData() and must
 * expect null at any level whatever populates the tree left unset. Only BaseOrderEntity and the
 * classes nested inside it implement Serializable, so Java serialization can write the order
 * subtree on its own but not the outer wrapper or the assessment.
 */
package com.calrator.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Has no declared constructor, so the implicit no-argument one leaves all three fields null until
 * their setters run. It does not implement Serializable, so ObjectOutputStream rejects an instance
 * of this class even though the order beneath it is serializable.
 */
public class OrderDetail {
    /**
     * Stored as given and never compared or interpreted in this class, so any meaning attached to
     * particular values is decided by the code that reads it.
     */
    private String respCode;
    /**
     * Null until setRespData is called; a chain such as getRespData().getBaseOrder().getNo()
     * throws NullPointerException at the first unset link, so each level needs its own null check.
     */
    private RespDataEntity respData;
    /**
     * Typed as Object, so whatever runtime type the populating code supplies, whether a string,
     * number, map or null, comes back unchanged from getSign(); callers must check with instanceof
     * before casting.
     */
    private Object sign;

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later changes made through the passed
     * object are visible through getRespData().
     */
    public void setRespData(RespDataEntity respData) {
        this.respData =respData;
    }

    public void setSign(Object sign) {
        this.sign = sign;
    }

    public String getRespCode() {
        return respCode;
    }

    /**
     * Returns the same live object held in the field; mutating it changes this response for every
     * other holder of the reference.
     */
    public RespDataEntity getRespData() {
        return respData;
    }

    public Object getSign() {
        return sign;
    }

    /**
     * Static nested class, so it can be created with new OrderDetail.RespDataEntity() without any
     * OrderDetail instance. Like its outer class it is not Serializable. Its order field and its
     * accessors use different names, so anything that binds by field name sees the key orderInfo,
     * while anything that binds through JavaBean accessors sees the property baseOrder.
     */
    public static class RespDataEntity {
        /**
         * Read and written only through getBaseOrder and setBaseOrder; no accessor carries the
         * orderInfo name.
         */
        private BaseOrderEntity orderInfo;
        /**
         * Holds the whole assessment bean; it shares its name with the int field inside
         * UserAssessEntity, so getRespData().getUserAssess() yields the bean and a further
         * getUserAssess() on that yields the int.
         */
        private UserAssessEntity userAssess;

        /**
         * Assigns to orderInfo despite the method name, so renaming either the field or this pair
         * of accessors changes which name field-based and accessor-based binding see.
         */
        public void setBaseOrder(BaseOrderEntity baseOrder) {
            this.orderInfo = baseOrder;
        }

        /**
         * Returns orderInfo, which is null when setBaseOrder was never called.
         */
        public BaseOrderEntity getBaseOrder() {
            return orderInfo;
        }

        /**
         * Returns the assessment bean, not its int score; null until setUserAssess runs.
         */
        public UserAssessEntity getUserAssess() {
            return userAssess;
        }

        public void setUserAssess(UserAssessEntity userAssess) {
            this.userAssess = userAssess;
        }

        /**
         * Static nested bean that does not implement Serializable. It is referenced only from
         * RespDataEntity and never from BaseOrderEntity, so writing the order subtree never
         * reaches it. Its numeric fields are primitives, so an unset value reads back as 0 and
         * cannot be told apart from an explicit zero.
         */
        public static class UserAssessEntity {

            /**
             * Defaults to 0; nothing here checks uniqueness or sign.
             */
            private int id;
            /**
             * Plain text with no link enforced to BaseOrderEntity.no; whether the two match
             * depends entirely on the data that was set.
             */
            private String baseOrderNo;
            /**
             * An int that nothing in this file ties to BaseCourierEntity.id; a mismatch between
             * them goes unnoticed here.
             */
            private int courierId;
            /**
             * Stored as an int, while BaseCourierEntity keeps a field of similar name, userassess,
             * as a double; no conversion between them happens in this file.
             */
            private int userAssess;
            /**
             * A long kept without any unit conversion or formatting; an unset value reads back as
             * 0L. UserEntity keeps its own createTime as an Object instead.
             */
            private long createTime;
            /**
             * Object-typed, so its runtime type is whatever was set and may be null.
             */
            private Object userAssessContent;

            public void setId(int id) {
                this.id = id;
            }

            public void setBaseOrderNo(String baseOrderNo) {
                this.baseOrderNo = baseOrderNo;
            }

            public void setCourierId(int courierId) {
                this.courierId = courierId;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            /**
             * Accepts any object, null included, and stores it without inspection.
             */
            public void setUserAssessContent(Object userAssessContent) {
                this.userAssessContent = userAssessContent;
            }

            /**
             * No range check: negative or very large ints are stored exactly as passed, for
             * example setUserAssess(-1) makes getUserAssess() return -1.
             */
            public void setUserAssess(int userAssess) {
                this.userAssess = userAssess;
            }

            public int getId() {
                return id;
            }

            public String getBaseOrderNo() {
                return baseOrderNo;
            }

            public int getCourierId() {
                return courierId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public Object getUserAssessContent() {
                return userAssessContent;
            }

            /**
             * Returns the primitive score; a value of 0 may mean either an explicit 0 or that the
             * setter never ran.
             */
            public int getUserAssess() {
                return userAssess;
            }
        }

        /**
         * The order bean and the root of the serializable subtree. Being static, it carries no
         * hidden reference to RespDataEntity, so it serializes alone. Java serialization walks
         * every non-transient field, so writing an instance throws NotSerializableException if any
         * Object-typed field, or the list, holds a value whose runtime class is not Serializable;
         * null fields are written without trouble. With no serialVersionUID declared, the runtime
         * derives one from the class shape, so adding, removing or retyping a field changes it and
         * bytes written before the change no longer read back.
         */
        public static class BaseOrderEntity implements Serializable{

            private int id;
            /**
             * The order's text identifier; compare ListOrdersEntity.baseOrderNo and
             * UserAssessEntity.baseOrderNo, which this class never checks against it.
             */
            private String no;
            /**
             * A String here, whereas ListOrdersEntity keeps senderName as an Object, so the same
             * kind of value can arrive with different static types at the two levels.
             */
            private String base_senderName;
            private String base_senderTelephone;
            private String base_fromAddress;
            private String base_fromDistrictName;
            private String base_fromCityName;
            private String base_fromProvinceName;
            /**
             * Kept as text, while base_endPickTime is a long; nothing here converts between the
             * two representations.
             */
            private String reservePickTime;
            /**
             * Object-typed, unlike ListOrdersEntity.addressLat, which is a String, so readers must
             * handle whatever runtime type was stored here.
             */
            private Object base_addressLat;
            private Object base_addressLng;
            /**
             * Primitive long, so an unset value reads as 0L rather than null.
             */
            private long base_endPickTime;
            /**
             * Held as a binary double, so a decimal such as 0.1 is stored as the nearest
             * representable value, and sums of several such values can differ from the exact
             * decimal total in the last digits.
             */
            private double basePaymentAmount;
            /**
             * An int code whose values are not interpreted anywhere in this class; any int is
             * accepted.
             */
            private int basePayingStyle;
            private Object transaction_id;
            /**
             * A double here, while ListOrdersEntity.insuranceFee is a String; nothing parses or
             * totals one into the other.
             */
            private double insuranceFeeCount;
            private Object giftorderCode;
            private Object content;
            private Object companyCode;
            /**
             * The field itself is named getAreaId, so its accessors become getGetAreaId and
             * setGetAreaId and the bean property name is getAreaId.
             */
            private Object getAreaId;
            private Object orderReward;
            private Object rewardTocourier;
            private Object payTocourier;
            /**
             * Primitive int; unset reads as 0.
             */
            private int userPay;
            private Object oneHour;
            private Object oneHourReward;
            private Object officialStatus;
            private Object giftMoney;
            private Object recordRule;
            private Object readFlag;
            private Object orderStartPrice;
            private Object dealRecord;
            private Object orderType;
            /**
             * Text status kept verbatim; no set of allowed values is enforced.
             */
            private String baseStatus;
            private String orderPassword;
            private String base_source;
            /**
             * Shares its name and type with ListOrdersEntity.xdDate, but the two are independent
             * fields and setting one never updates the other.
             */
            private long xdDate;
            private String oneHourPickedContent;
            private Object oneHourPickedFlag;
            private Object cancleReason;
            private Object wxNo;
            private Object base_IDnumber;
            private Object base_IDnumberPhoto;
            /**
             * Typed as UserEntity, which implements Serializable, so a non-null user is written
             * along with the order.
             */
            private UserEntity user;
            private Object base_expressCompany;
            /**
             * Typed as BaseLogisticsCompanyEntity, which is Serializable, so it travels with the
             * order when the order is serialized.
             */
            private BaseLogisticsCompanyEntity base_logisticsCompany;
            private Object base_orderCount;
            private Object base_orderPrice;
            /**
             * A typed courier bean, whereas ListOrdersEntity.courier is a bare Object, so only
             * this level exposes courier properties without a cast.
             */
            private BaseCourierEntity base_courier;
            private Object sameCity;
            private Object dealStatus;
            private Object serviceNotes;
            /**
             * Declared as the List interface, so whether serialization succeeds depends on the
             * runtime list class being Serializable as well as on its elements. A null list and an
             * empty list are distinct states here, and readers must handle both.
             */
            private List<ListOrdersEntity> listOrders;

            public void setBase_senderTelephone(String base_senderTelephone) {
                this.base_senderTelephone = base_senderTelephone;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setBase_senderName(String base_senderName) {
                this.base_senderName = base_senderName;
            }

            public void setTransaction_id(Object transaction_id) {
                this.transaction_id = transaction_id;
            }

            public void setBase_expressCompany(Object base_expressCompany) {
                this.base_expressCompany = base_expressCompany;
            }

            /**
             * Stores the long unchanged; 0 is accepted like any other value.
             */
            public void setBase_endPickTime(long base_endPickTime) {
                this.base_endPickTime = base_endPickTime;
            }

            public void setCancleReason(Object cancleReason) {
                this.cancleReason = cancleReason;
            }

            public void setInsuranceFeeCount(double insuranceFeeCount) {
                this.insuranceFeeCount = insuranceFeeCount;
            }

            public void setOrderReward(Object orderReward) {
                this.orderReward = orderReward;
            }

            public void setBase_IDnumber(Object base_IDnumber) {
                this.base_IDnumber = base_IDnumber;
            }

            public void setWxNo(Object wxNo) {
                this.wxNo = wxNo;
            }

            public void setGiftMoney(Object giftMoney) {
                this.giftMoney = giftMoney;
            }

            public void setCompanyCode(Object companyCode) {
                this.companyCode = companyCode;
            }

            public void setBase_fromCityName(String base_fromCityName) {
                this.base_fromCityName = base_fromCityName;
            }

            public void setRecordRule(Object recordRule) {
                this.recordRule = recordRule;
            }

            /**
             * No rounding or sign check; the double is stored exactly as passed, including
             * negatives, NaN or infinity.
             */
            public void setBasePaymentAmount(double basePaymentAmount) {
                this.basePaymentAmount = basePaymentAmount;
            }

            public void setReadFlag(Object readFlag) {
                this.readFlag = readFlag;
            }

            public void setDealRecord(Object dealRecord) {
                this.dealRecord = dealRecord;
            }

            /**
             * Stores the reference; the same company object may be shared by several orders, and a
             * change made through any holder shows up in all of them.
             */
            public void setBase_logisticsCompany(BaseLogisticsCompanyEntity base_logisticsCompany) {
                this.base_logisticsCompany = base_logisticsCompany;
            }

            public void setOneHour(Object oneHour) {
                this.oneHour = oneHour;
            }

            public void setSameCity(Object sameCity) {
                this.sameCity = sameCity;
            }

            public void setBase_fromDistrictName(String base_fromDistrictName) {
                this.base_fromDistrictName = base_fromDistrictName;
            }

            public void setRewardTocourier(Object rewardTocourier) {
                this.rewardTocourier = rewardTocourier;
            }

            public void setBase_IDnumberPhoto(Object base_IDnumberPhoto) {
                this.base_IDnumberPhoto = base_IDnumberPhoto;
            }

            public void setReservePickTime(String reservePickTime) {
                this.reservePickTime = reservePickTime;
            }

            public void setBase_orderCount(Object base_orderCount) {
                this.base_orderCount = base_orderCount;
            }

            public void setOrderStartPrice(Object orderStartPrice) {
                this.orderStartPrice = orderStartPrice;
            }

            public void setBase_fromAddress(String base_fromAddress) {
                this.base_fromAddress = base_fromAddress;
            }

            public void setBase_orderPrice(Object base_orderPrice) {
                this.base_orderPrice = base_orderPrice;
            }

            public void setBase_source(String base_source) {
                this.base_source = base_source;
            }

            /**
             * Keeps the caller's UserEntity reference, so edits through that reference later show
             * through getUser().
             */
            public void setUser(UserEntity user) {
                this.user = user;
            }

            /**
             * Setter for the field literally named getAreaId; the doubled get prefix follows from
             * that field name.
             */
            public void setGetAreaId(Object getAreaId) {
                this.getAreaId = getAreaId;
            }

            public void setGiftorderCode(Object giftorderCode) {
                this.giftorderCode = giftorderCode;
            }

            /**
             * Any int is stored; nothing maps codes to meanings here.
             */
            public void setBasePayingStyle(int basePayingStyle) {
                this.basePayingStyle = basePayingStyle;
            }

            public void setDealStatus(Object dealStatus) {
                this.dealStatus = dealStatus;
            }

            public void setOneHourReward(Object oneHourReward) {
                this.oneHourReward = oneHourReward;
            }

            public void setBaseStatus(String baseStatus) {
                this.baseStatus = baseStatus;
            }

            public void setBase_fromProvinceName(String base_fromProvinceName) {
                this.base_fromProvinceName = base_fromProvinceName;
            }

            public void setBase_addressLat(Object base_addressLat) {
                this.base_addressLat = base_addressLat;
            }

            public void setUserPay(int userPay) {
                this.userPay = userPay;
            }

            public void setPayTocourier(Object payTocourier) {
                this.payTocourier = payTocourier;
            }

            public void setServiceNotes(Object serviceNotes) {
                this.serviceNotes = serviceNotes;
            }

            public void setOneHourPickedFlag(Object oneHourPickedFlag) {
                this.oneHourPickedFlag = oneHourPickedFlag;
            }

            public void setNo(String no) {
                this.no = no;
            }

            public void setOfficialStatus(Object officialStatus) {
                this.officialStatus = officialStatus;
            }

            public void setBase_addressLng(Object base_addressLng) {
                this.base_addressLng = base_addressLng;
            }

            public void setOrderPassword(String orderPassword) {
                this.orderPassword = orderPassword;
            }

            public void setOrderType(Object orderType) {
                this.orderType = orderType;
            }

            /**
             * Stores the typed courier reference without copying.
             */
            public void setBase_courier(BaseCourierEntity base_courier) {
                this.base_courier = base_courier;
            }

            public void setOneHourPickedContent(String oneHourPickedContent) {
                this.oneHourPickedContent = oneHourPickedContent;
            }

            public void setContent(Object content) {
                this.content = content;
            }

            public void setXdDate(long xdDate) {
                this.xdDate = xdDate;
            }

            /**
             * Keeps the caller's list object itself, not a copy, so elements added or removed by
             * the caller afterwards appear in this order too.
             */
            public void setListOrders(List<ListOrdersEntity> listOrders) {
                this.listOrders = listOrders;
            }

            public String getBase_senderTelephone() {
                return base_senderTelephone;
            }

            public int getId() {
                return id;
            }

            public String getBase_senderName() {
                return base_senderName;
            }

            public Object getTransaction_id() {
                return transaction_id;
            }

            public Object getBase_expressCompany() {
                return base_expressCompany;
            }

            public long getBase_endPickTime() {
                return base_endPickTime;
            }

            public Object getCancleReason() {
                return cancleReason;
            }

            public double getInsuranceFeeCount() {
                return insuranceFeeCount;
            }

            public Object getOrderReward() {
                return orderReward;
            }

            public Object getBase_IDnumber() {
                return base_IDnumber;
            }

            public Object getWxNo() {
                return wxNo;
            }

            public Object getGiftMoney() {
                return giftMoney;
            }

            public Object getCompanyCode() {
                return companyCode;
            }

            public String getBase_fromCityName() {
                return base_fromCityName;
            }

            public Object getRecordRule() {
                return recordRule;
            }

            public double getBasePaymentAmount() {
                return basePaymentAmount;
            }

            public Object getReadFlag() {
                return readFlag;
            }

            public Object getDealRecord() {
                return dealRecord;
            }

            public BaseLogisticsCompanyEntity getBase_logisticsCompany() {
                return base_logisticsCompany;
            }

            public Object getOneHour() {
                return oneHour;
            }

            public Object getSameCity() {
                return sameCity;
            }

            public String getBase_fromDistrictName() {
                return base_fromDistrictName;
            }

            public Object getRewardTocourier() {
                return rewardTocourier;
            }

            public Object getBase_IDnumberPhoto() {
                return base_IDnumberPhoto;
            }

            public String getReservePickTime() {
                return reservePickTime;
            }

            public Object getBase_orderCount() {
                return base_orderCount;
            }

            public Object getOrderStartPrice() {
                return orderStartPrice;
            }

            public String getBase_fromAddress() {
                return base_fromAddress;
            }

            public Object getBase_orderPrice() {
                return base_orderPrice;
            }

            public String getBase_source() {
                return base_source;
            }

            /**
             * Returns the stored UserEntity, or null when none was set.
             */
            public UserEntity getUser() {
                return user;
            }

            /**
             * Returns the field named getAreaId as an Object; callers must cast to whatever type
             * was stored.
             */
            public Object getGetAreaId() {
                return getAreaId;
            }

            public Object getGiftorderCode() {
                return giftorderCode;
            }

            public int getBasePayingStyle() {
                return basePayingStyle;
            }

            public Object getDealStatus() {
                return dealStatus;
            }

            public Object getOneHourReward() {
                return oneHourReward;
            }

            public String getBaseStatus() {
                return baseStatus;
            }

            public String getBase_fromProvinceName() {
                return base_fromProvinceName;
            }

            public Object getBase_addressLat() {
                return base_addressLat;
            }

            public int getUserPay() {
                return userPay;
            }

            public Object getPayTocourier() {
                return payTocourier;
            }

            public Object getServiceNotes() {
                return serviceNotes;
            }

            public Object getOneHourPickedFlag() {
                return oneHourPickedFlag;
            }

            public String getNo() {
                return no;
            }

            public Object getOfficialStatus() {
                return officialStatus;
            }

            public Object getBase_addressLng() {
                return base_addressLng;
            }

            public String getOrderPassword() {
                return orderPassword;
            }

            public Object getOrderType() {
                return orderType;
            }

            /**
             * Returns the typed courier bean or null; no lookup by id is made.
             */
            public BaseCourierEntity getBase_courier() {
                return base_courier;
            }

            public String getOneHourPickedContent() {
                return oneHourPickedContent;
            }

            public Object getContent() {
                return content;
            }

            public long getXdDate() {
                return xdDate;
            }

            /**
             * Returns the held list directly, so a caller that adds or removes elements changes
             * this order's sub-orders; it returns null, not an empty list, when setListOrders was
             * never called.
             */
            public List<ListOrdersEntity> getListOrders() {
                return listOrders;
            }

            /**
             * One element of BaseOrderEntity.listOrders. It is a static nested Serializable bean,
             * so each element is written with the order; its own Object fields must hold
             * serializable values at write time or the whole write fails.
             */
            public static class ListOrdersEntity implements Serializable {

                private int id;
                /**
                 * This sub-order's own number, separate from baseOrderNo in the same class.
                 */
                private String orderNo;
                /**
                 * Object-typed, unlike the String sender name kept on BaseOrderEntity.
                 */
                private Object senderName;
                private Object senderTelephone;
                private String fromAddress;
                /**
                 * The reciver-prefixed coordinates are Objects, while addressLat and addressLng in
                 * this class are Strings; no field derives one from another.
                 */
                private Object reciverAddressLat;
                private Object reciverAddressLng;
                private Object fromDistrictName;
                private Object fromCityName;
                private Object fromProvinceName;
                private String receiverName;
                private String toAddress;
                private String toDistrictName;
                private String toCityName;
                private String toProvinceName;
                private String receiverTelephone;
                /**
                 * Object-typed; no numeric parsing happens here, so callers receive whatever
                 * runtime type was stored.
                 */
                private Object orderPrice;
                /**
                 * Text status kept verbatim; compare BaseOrderEntity.baseStatus, which is stored
                 * separately and never synchronised with it.
                 */
                private String orderStatus;
                private Object expressCompany;
                private String expressOrderNo;
                private Object scanTime;
                private Object wxOpenId;
                private String source;
                private Object qrCode;
                /**
                 * Not checked against BaseOrderEntity.no; consistency between a sub-order and its
                 * parent depends only on the data that was set.
                 */
                private String baseOrderNo;
                private Object deductFlag;
                private Object inputNoTime;
                private Object photoTime;
                private Object photoUrl;
                private Object photoPath;
                private Object pickType;
                /**
                 * Kept as text; turning it into a number requires parsing by the caller, and a
                 * non-numeric string would make Double.parseDouble throw NumberFormatException.
                 */
                private String insuranceFee;
                private Object logisticsCompany;
                /**
                 * Coordinates stored as text with no parsing or range check, so any string is
                 * accepted.
                 */
                private String addressLat;
                private String addressLng;
                private Object sendAreaId;
                /**
                 * A bare Object rather than BaseCourierEntity; reading courier properties from it
                 * needs an instanceof check and cast.
                 */
                private Object courier;
                /**
                 * Independent of BaseOrderEntity.xdDate; unset reads as 0L.
                 */
                private long xdDate;
                private Object logStatus;
                private Object readFlag;

                public void setLogisticsCompany(Object logisticsCompany) {
                    this.logisticsCompany = logisticsCompany;
                }

                public void setCourier(Object courier) {
                    this.courier = courier;
                }

                public void setFromAddress(String fromAddress) {
                    this.fromAddress = fromAddress;
                }

                public void setToAddress(String toAddress) {
                    this.toAddress = toAddress;
                }

                public void setOrderStatus(String orderStatus) {
                    this.orderStatus = orderStatus;
                }

                public void setSendAreaId(Object sendAreaId) {
                    this.sendAreaId = sendAreaId;
                }

                public void setScanTime(Object scanTime) {
                    this.scanTime = scanTime;
                }

                public void setFromDistrictName(Object fromDistrictName) {
                    this.fromDistrictName = fromDistrictName;
                }

                public void setDeductFlag(Object deductFlag) {
                    this.deductFlag = deductFlag;
                }

                /**
                 * Stores the long unchanged; no relation to the parent's xdDate is maintained.
                 */
                public void setXdDate(long xdDate) {
                    this.xdDate = xdDate;
                }

                public void setReceiverTelephone(String receiverTelephone) {
                    this.receiverTelephone = receiverTelephone;
                }

                public void setQrCode(Object qrCode) {
                    this.qrCode = qrCode;
                }

                public void setToDistrictName(String toDistrictName) {
                    this.toDistrictName = toDistrictName;
                }

                public void setLogStatus(Object logStatus) {
                    this.logStatus = logStatus;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setBaseOrderNo(String baseOrderNo) {
                    this.baseOrderNo = baseOrderNo;
                }

                public void setReciverAddressLng(Object reciverAddressLng) {
                    this.reciverAddressLng = reciverAddressLng;
                }

                public void setSenderName(Object senderName) {
                    this.senderName = senderName;
                }

                public void setReciverAddressLat(Object reciverAddressLat) {
                    this.reciverAddressLat = reciverAddressLat;
                }

                /**
                 * Accepts any string, including null, an empty string or non-numeric text.
                 */
                public void setInsuranceFee(String insuranceFee) {
                    this.insuranceFee = insuranceFee;
                }

                /**
                 * No validation of format or range; the text is kept as passed.
                 */
                public void setAddressLat(String addressLat) {
                    this.addressLat = addressLat;
                }

                public void setPickType(Object pickType) {
                    this.pickType = pickType;
                }

                public void setPhotoUrl(Object photoUrl) {
                    this.photoUrl = photoUrl;
                }

                public void setPhotoPath(Object photoPath) {
                    this.photoPath = photoPath;
                }

                public void setOrderNo(String orderNo) {
                    this.orderNo = orderNo;
                }

                public void setSenderTelephone(Object senderTelephone) {
                    this.senderTelephone = senderTelephone;
                }

                public void setFromCityName(Object fromCityName) {
                    this.fromCityName = fromCityName;
                }

                public void setToCityName(String toCityName) {
                    this.toCityName = toCityName;
                }

                public void setFromProvinceName(Object fromProvinceName) {
                    this.fromProvinceName = fromProvinceName;
                }

                public void setInputNoTime(Object inputNoTime) {
                    this.inputNoTime = inputNoTime;
                }

                public void setExpressOrderNo(String expressOrderNo) {
                    this.expressOrderNo = expressOrderNo;
                }

                public void setWxOpenId(Object wxOpenId) {
                    this.wxOpenId = wxOpenId;
                }

                public void setAddressLng(String addressLng) {
                    this.addressLng = addressLng;
                }

                public void setReadFlag(Object readFlag) {
                    this.readFlag = readFlag;
                }

                public void setExpressCompany(Object expressCompany) {
                    this.expressCompany = expressCompany;
                }

                public void setPhotoTime(Object photoTime) {
                    this.photoTime = photoTime;
                }

                public void setToProvinceName(String toProvinceName) {
                    this.toProvinceName = toProvinceName;
                }

                public void setOrderPrice(Object orderPrice) {
                    this.orderPrice = orderPrice;
                }

                public void setReceiverName(String receiverName) {
                    this.receiverName = receiverName;
                }

                public Object getLogisticsCompany() {
                    return logisticsCompany;
                }

                public Object getCourier() {
                    return courier;
                }

                public String getFromAddress() {
                    return fromAddress;
                }

                public String getToAddress() {
                    return toAddress;
                }

                public String getOrderStatus() {
                    return orderStatus;
                }

                public Object getSendAreaId() {
                    return sendAreaId;
                }

                public Object getScanTime() {
                    return scanTime;
                }

                public Object getFromDistrictName() {
                    return fromDistrictName;
                }

                public Object getDeductFlag() {
                    return deductFlag;
                }

                public long getXdDate() {
                    return xdDate;
                }

                public String getReceiverTelephone() {
                    return receiverTelephone;
                }

                public Object getQrCode() {
                    return qrCode;
                }

                public String getToDistrictName() {
                    return toDistrictName;
                }

                public Object getLogStatus() {
                    return logStatus;
                }

                public String getSource() {
                    return source;
                }

                public int getId() {
                    return id;
                }

                public String getBaseOrderNo() {
                    return baseOrderNo;
                }

                public Object getReciverAddressLng() {
                    return reciverAddressLng;
                }

                public Object getSenderName() {
                    return senderName;
                }

                public Object getReciverAddressLat() {
                    return reciverAddressLat;
                }

                /**
                 * Returns the raw text; numeric use needs parsing by the caller.
                 */
                public String getInsuranceFee() {
                    return insuranceFee;
                }

                public String getAddressLat() {
                    return addressLat;
                }

                public Object getPickType() {
                    return pickType;
                }

                public Object getPhotoUrl() {
                    return photoUrl;
                }

                public Object getPhotoPath() {
                    return photoPath;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                public Object getSenderTelephone() {
                    return senderTelephone;
                }

                public Object getFromCityName() {
                    return fromCityName;
                }

                public String getToCityName() {
                    return toCityName;
                }

                public Object getFromProvinceName() {
                    return fromProvinceName;
                }

                public Object getInputNoTime() {
                    return inputNoTime;
                }

                public String getExpressOrderNo() {
                    return expressOrderNo;
                }

                public Object getWxOpenId() {
                    return wxOpenId;
                }

                public String getAddressLng() {
                    return addressLng;
                }

                public Object getReadFlag() {
                    return readFlag;
                }

                public Object getExpressCompany() {
                    return expressCompany;
                }

                public Object getPhotoTime() {
                    return photoTime;
                }

                public String getToProvinceName() {
                    return toProvinceName;
                }

                public Object getOrderPrice() {
                    return orderPrice;
                }

                public String getReceiverName() {
                    return receiverName;
                }
            }

            /**
             * The ordering user, serialized together with its order. Numeric fields are primitives
             * that default to 0, and the rest are Strings or Objects that default to null.
             */
            public static class UserEntity implements Serializable{

                private int id;
                private String username;
                /**
                 * Stored and returned as plain text exactly as set; this class applies no
                 * transformation to it.
                 */
                private String password;
                private Object email;
                private String mobile;
                private String source;
                private Object locked;
                /**
                 * An int here, while BaseCourierEntity.version is an Object, so the two cannot be
                 * compared without a cast.
                 */
                private int version;
                private Object createTime;
                private Object deviceInfo;
                private Object realname;
                private String userType;
                private Object userlv_id;
                private Object courierCode;
                /**
                 * Primitive int; no bounds are checked.
                 */
                private int advanceLimit;
                /**
                 * A binary double, so decimal values are held approximately, and any sums the
                 * caller makes inherit that rounding.
                 */
                private double user_balance;

                public void setUserlv_id(Object userlv_id) {
                    this.userlv_id = userlv_id;
                }

                public void setPassword(String password) {
                    this.password = password;
                }

                public void setRealname(Object realname) {
                    this.realname = realname;
                }

                public void setVersion(int version) {
                    this.version = version;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public void setEmail(Object email) {
                    this.email = email;
                }

                public void setDeviceInfo(Object deviceInfo) {
                    this.deviceInfo = deviceInfo;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public void setCreateTime(Object createTime) {
                    this.createTime = createTime;
                }

                public void setCourierCode(Object courierCode) {
                    this.courierCode = courierCode;
                }

                public void setAdvanceLimit(int advanceLimit) {
                    this.advanceLimit = advanceLimit;
                }

                /**
                 * The underscore in the field name carries into the accessor names, so the bean
                 * property is user_balance.
                 */
                public void setUser_balance(double user_balance) {
                    this.user_balance = user_balance;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setLocked(Object locked) {
                    this.locked = locked;
                }

                public Object getUserlv_id() {
                    return userlv_id;
                }

                public String getPassword() {
                    return password;
                }

                public Object getRealname() {
                    return realname;
                }

                public int getVersion() {
                    return version;
                }

                public String getUsername() {
                    return username;
                }

                public String getUserType() {
                    return userType;
                }

                public Object getEmail() {
                    return email;
                }

                public Object getDeviceInfo() {
                    return deviceInfo;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getSource() {
                    return source;
                }

                public Object getCreateTime() {
                    return createTime;
                }

                public Object getCourierCode() {
                    return courierCode;
                }

                public int getAdvanceLimit() {
                    return advanceLimit;
                }

                public double getUser_balance() {
                    return user_balance;
                }

                public int getId() {
                    return id;
                }

                public Object getLocked() {
                    return locked;
                }
            }

            /**
             * Logistics company bean reachable from BaseOrderEntity; it is Serializable and,
             * having only String and int fields, always serializes whatever values it holds.
             */
            public static class BaseLogisticsCompanyEntity implements Serializable{

                private String applogoUrl;
                private String name;
                /**
                 * An int rather than a boolean, so any int is accepted and its meaning is left to
                 * readers.
                 */
                private int isDisplay;
                private String logUrl;
                private int id;
                /**
                 * Primitive int that defaults to 0; no ordering is applied anywhere in this file.
                 */
                private int displaySequence;
                private String wxUrl;
                /**
                 * Like isDisplay, an int flag with no allowed range enforced.
                 */
                private int enabled;
                private String alias;
                /**
                 * The field is named getTime, so its accessors become getGetTime and setGetTime
                 * and the bean property is getTime.
                 */
                private String getTime;

                public void setApplogoUrl(String applogoUrl) {
                    this.applogoUrl = applogoUrl;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setIsDisplay(int isDisplay) {
                    this.isDisplay = isDisplay;
                }

                public void setLogUrl(String logUrl) {
                    this.logUrl = logUrl;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setDisplaySequence(int displaySequence) {
                    this.displaySequence = displaySequence;
                }

                public void setWxUrl(String wxUrl) {
                    this.wxUrl = wxUrl;
                }

                public void setEnabled(int enabled) {
                    this.enabled = enabled;
                }

                public void setAlias(String alias) {
                    this.alias = alias;
                }

                /**
                 * Setter for the field literally named getTime.
                 */
                public void setGetTime(String getTime) {
                    this.getTime = getTime;
                }

                public String getApplogoUrl() {
                    return applogoUrl;
                }

                public String getName() {
                    return name;
                }

                public int getIsDisplay() {
                    return isDisplay;
                }

                public String getLogUrl() {
                    return logUrl;
                }

                public int getId() {
                    return id;
                }

                public int getDisplaySequence() {
                    return displaySequence;
                }

                public String getWxUrl() {
                    return wxUrl;
                }

                public int getEnabled() {
                    return enabled;
                }

                public String getAlias() {
                    return alias;
                }

                /**
                 * Returns the text stored in getTime, null if never set.
                 */
                public String getGetTime() {
                    return getTime;
                }
            }

            /**
             * Courier bean reachable from BaseOrderEntity. It is Serializable, but most of its
             * fields are Object-typed, so a write fails if any of them holds a value whose runtime
             * class is not Serializable.
             */
            public static class BaseCourierEntity implements Serializable{

                private int id;
                private String mobile;
                /**
                 * Object-typed here, while UserEntity.password is a String.
                 */
                private Object password;
                /**
                 * nowLng and nowLat are Strings, while centerLng and centerLat are Objects;
                 * nothing here converts between them or checks ranges.
                 */
                private String nowLng;
                private String nowLat;
                private Object itemareaId;
                private String realname;
                private Object originId;
                private Object courierInvitedCode;
                private Object deleteFlag;
                private Object workStartTime;
                private Object isTakeKDT;
                private Object carded;
                private Object courierType;
                private Object checkStatus;
                private Object cmoney;
                private Object guoguofreeze;
                private Object locked;
                private String username;
                private Object centerLng;
                private Object guoguoTotal;
                private Object workFlag;
                private Object guoguoOrderLimit;
                /**
                 * A double, unlike the int userAssess in UserAssessEntity; a score of 4 set there
                 * reads back here only if the populating code copies it, and it would then appear
                 * as 4.0.
                 */
                private double userassess;
                private Object guoguoMoney;
                private Object workareaId;
                /**
                 * Object-typed, unlike UserEntity.version, which is an int.
                 */
                private Object version;
                private Object workEndTime;
                /**
                 * Object-typed; nothing here computes it from the coordinate fields.
                 */
                private Object distance;
                private Object centerLat;
                private Object workType;
                private Object courierMesNum;
                private Object isTakeGuoGuo;
                private Object courierPicture;
                private Object mesNumVersion;
                private Object courierCode;

                public void setCheckStatus(Object checkStatus) {
                    this.checkStatus = checkStatus;
                }

                public void setCenterLng(Object centerLng) {
                    this.centerLng = centerLng;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setWorkFlag(Object workFlag) {
                    this.workFlag = workFlag;
                }

                public void setLocked(Object locked) {
                    this.locked = locked;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setCenterLat(Object centerLat) {
                    this.centerLat = centerLat;
                }

                public void setIsTakeGuoGuo(Object isTakeGuoGuo) {
                    this.isTakeGuoGuo = isTakeGuoGuo;
                }

                /**
                 * Stores any double, including negatives or NaN.
                 */
                public void setUserassess(double userassess) {
                    this.userassess = userassess;
                }

                public void setOriginId(Object originId) {
                    this.originId = originId;
                }

                public void setCourierInvitedCode(Object courierInvitedCode) {
                    this.courierInvitedCode = courierInvitedCode;
                }

                public void setGuoguoTotal(Object guoguoTotal) {
                    this.guoguoTotal = guoguoTotal;
                }

                public void setItemareaId(Object itemareaId) {
                    this.itemareaId = itemareaId;
                }

                public void setCourierCode(Object courierCode) {
                    this.courierCode = courierCode;
                }

                public void setNowLng(String nowLng) {
                    this.nowLng = nowLng;
                }

                public void setGuoguoMoney(Object guoguoMoney) {
                    this.guoguoMoney = guoguoMoney;
                }

                public void setCmoney(Object cmoney) {
                    this.cmoney = cmoney;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public void setGuoguofreeze(Object guoguofreeze) {
                    this.guoguofreeze = guoguofreeze;
                }

                public void setWorkareaId(Object workareaId) {
                    this.workareaId = workareaId;
                }

                public void setPassword(Object password) {
                    this.password = password;
                }

                public void setCourierMesNum(Object courierMesNum) {
                    this.courierMesNum = courierMesNum;
                }

                public void setWorkStartTime(Object workStartTime) {
                    this.workStartTime = workStartTime;
                }

                public void setGuoguoOrderLimit(Object guoguoOrderLimit) {
                    this.guoguoOrderLimit = guoguoOrderLimit;
                }

                public void setDeleteFlag(Object deleteFlag) {
                    this.deleteFlag = deleteFlag;
                }

                public void setIsTakeKDT(Object isTakeKDT) {
                    this.isTakeKDT = isTakeKDT;
                }

                public void setMesNumVersion(Object mesNumVersion) {
                    this.mesNumVersion = mesNumVersion;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setCourierPicture(Object courierPicture) {
                    this.courierPicture = courierPicture;
                }

                public void setNowLat(String nowLat) {
                    this.nowLat = nowLat;
                }

                public void setCarded(Object carded) {
                    this.carded = carded;
                }

                public void setVersion(Object version) {
                    this.version = version;
                }

                public void setWorkEndTime(Object workEndTime) {
                    this.workEndTime = workEndTime;
                }

                public void setCourierType(Object courierType) {
                    this.courierType = courierType;
                }

                public void setDistance(Object distance) {
                    this.distance = distance;
                }

                public void setWorkType(Object workType) {
                    this.workType = workType;
                }

                public Object getCheckStatus() {
                    return checkStatus;
                }

                public Object getCenterLng() {
                    return centerLng;
                }

                public String getUsername() {
                    return username;
                }

                public Object getWorkFlag() {
                    return workFlag;
                }

                public Object getLocked() {
                    return locked;
                }

                public int getId() {
                    return id;
                }

                public Object getCenterLat() {
                    return centerLat;
                }

                public Object getIsTakeGuoGuo() {
                    return isTakeGuoGuo;
                }

                /**
                 * Returns the primitive double, 0.0 when never set.
                 */
                public double getUserassess() {
                    return userassess;
                }

                public Object getOriginId() {
                    return originId;
                }

                public Object getCourierInvitedCode() {
                    return courierInvitedCode;
                }

                public Object getGuoguoTotal() {
                    return guoguoTotal;
                }

                public Object getItemareaId() {
                    return itemareaId;
                }

                public Object getCourierCode() {
                    return courierCode;
                }

                public String getNowLng() {
                    return nowLng;
                }

                public Object getGuoguoMoney() {
                    return guoguoMoney;
                }

                public Object getCmoney() {
                    return cmoney;
                }

                public String getRealname() {
                    return realname;
                }

                public Object getGuoguofreeze() {
                    return guoguofreeze;
                }

                public Object getWorkareaId() {
                    return workareaId;
                }

                public Object getPassword() {
                    return password;
                }

                public Object getCourierMesNum() {
                    return courierMesNum;
                }

                public Object getWorkStartTime() {
                    return workStartTime;
                }

                public Object getGuoguoOrderLimit() {
                    return guoguoOrderLimit;
                }

                public Object getDeleteFlag() {
                    return deleteFlag;
                }

                public Object getIsTakeKDT() {
                    return isTakeKDT;
                }

                public Object getMesNumVersion() {
                    return mesNumVersion;
                }

                public String getMobile() {
                    return mobile;
                }

                public Object getCourierPicture() {
                    return courierPicture;
                }

                public String getNowLat() {
                    return nowLat;
                }

                public Object getCarded() {
                    return carded;
                }

                public Object getVersion() {
                    return version;
                }

                public Object getWorkEndTime() {
                    return workEndTime;
                }

                public Object getCourierType() {
                    return courierType;
                }

                public Object getDistance() {
                    return distance;
                }

                /**
                 * Returns the stored Object unchanged, null if never set.
                 */
                public Object getWorkType() {
                    return workType;
                }
            }
        }
    }
}
