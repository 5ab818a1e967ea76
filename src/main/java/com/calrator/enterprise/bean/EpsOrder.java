/*
 * Holds a tree of plain data objects with no behaviour beyond storing and returning values: an
 * outer EpsOrder with a code string, an untyped sign value and a RespDataEntity. RespDataEntity
 * carries an int total and a list of ListEntity records. Each ListEntity has courier,
 * express-company and logistics-company sub-objects plus its own list of ListOrdersEntity rows.
 * Callers build a tree top-down by creating each object with its implicit no-argument constructor
 * and calling setters, then read it back through getters. Nothing checks, copies or links values
 * across levels, so every rule about content lives in the calling code.
 */
package com.calrator.enterprise.bean;

import java.util.List;

/**
 * Root of the tree. It has only the implicit no-argument constructor, so a new instance starts
 * with respCode, respData and sign all null until their setters run. It overrides neither equals
 * nor hashCode, so two instances with identical contents are still unequal under equals and land
 * in different hash buckets. There is no synchronization: an instance filled on one thread and
 * read on another needs outside coordination for the reads to see the writes.
 */
public class EpsOrder {
    /**
     * Kept as a String, so any text, the empty string or null is accepted. No value is compared
     * against anything here; whatever meaning a code carries is decided by callers that read
     * getRespCode.
     */
    private String respCode;
    /**
     * Reference to the single data block; one EpsOrder owns at most one RespDataEntity. It stays
     * null when no setter is called, so callers walking getRespData().getList() must check for
     * null at this level first.
     */
    private RespDataEntity respData;
    /**
     * Declared as Object, so any value type fits: a String, a number, a map or null. Readers must
     * test with instanceof before casting; a blind cast fails with ClassCastException when the
     * stored type differs from the expected one.
     */
    private Object sign;

    /**
     * Plain assignment with no trimming or validation. Calling it again replaces the earlier
     * value, and passing null clears it.
     */
    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    /**
     * Stores the given reference itself, not a copy. Later changes made through that same
     * RespDataEntity object are seen through getRespData, because both point at one instance.
     */
    public void setRespData(RespDataEntity respData) {
        this.respData = respData;
    }

    /**
     * Accepts any object, including null, and keeps it as is. The setter's Object parameter
     * matches the field type, so no conversion happens here.
     */
    public void setSign(Object sign) {
        this.sign = sign;
    }

    /**
     * Returns the stored string, or null if setRespCode was never called or was called with null.
     */
    public String getRespCode() {
        return respCode;
    }

    /**
     * Returns the held reference directly, so the caller can change the nested data in place
     * through it. Returns null when the data block was never set.
     */
    public RespDataEntity getRespData() {
        return respData;
    }

    /**
     * Result is typed Object; the caller decides how to interpret it and must cast with care.
     */
    public Object getSign() {
        return sign;
    }

    /**
     * Static nested class, so it can be created with new EpsOrder.RespDataEntity() without any
     * EpsOrder instance. It pairs an int count with a list of entries but keeps the two apart:
     * nothing ties total to list.size().
     */
    public static class RespDataEntity {
        /**
         * Primitive int, so it reads 0 when never set and cannot be null; an unset total and a
         * total of zero look the same. It is independent of the list: for example, total can be 5
         * while the list holds 2 entries, or hold 0 while the list has items.
         */
        private int total;
        /**
         * Stays null until setList runs. A null list and an empty list are different states here;
         * callers that iterate must check for null before looping.
         */
        private List<ListEntity> list;

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Keeps the caller's list object itself. Adding or removing entries through the original
         * reference afterwards changes what getList returns, since no defensive copy is taken.
         */
        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * Returns the stored int as is, 0 by default.
         */
        public int getTotal() {
            return total;
        }

        /**
         * Hands out the same list instance that was stored, so modifying the returned list
         * modifies this object's contents. Returns null if setList was never called.
         */
        public List<ListEntity> getList() {
            return list;
        }

        /**
         * One entry of the list. It mixes primitive fields, which default to 0 or 0.0, with
         * reference fields, which default to null. It holds three nested objects, base_courier,
         * base_expressCompany and base_logisticsCompany, and one list, listOrders. Its nested
         * types are static classes declared inside it, so they are named as
         * EpsOrder.RespDataEntity.ListEntity.BaseCourierEntity and so on. A reader can therefore
         * tell a missing value from a zero only for the reference fields.
         */
        public static class ListEntity {
            /**
             * Typed Object rather than String, like several fields here, so any value type may be
             * stored. Code that reads it must check the runtime type before using it as text or a
             * number.
             */
            private Object base_IDnumber;
            private Object base_IDnumberPhoto;
            /**
             * Latitude and longitude text for the entry, held as Strings and not numbers. Any
             * parsing to double is left to callers, which must handle null, empty or non-numeric
             * text themselves.
             */
            private String base_addressLat;
            private String base_addressLng;
            /**
             * Single nested courier object for this entry, null until set. Its fields are reached
             * with getBase_courier().getX(), so that first call needs a null check.
             */
            private BaseCourierEntity base_courier;
            /**
             * A long, unlike reservePickTime, which is a String. The wider type holds values
             * beyond the int range, such as 4000000000, which an int would overflow. Reads as 0
             * when never set.
             */
            private long base_endPickTime;
            /**
             * Points to a BaseExpressCompanyEntity, which is a separate type from the
             * BaseLogisticsCompanyEntity in base_logisticsCompany even though the two share field
             * names; an object of one cannot be assigned to the other field.
             */
            private BaseExpressCompanyEntity base_expressCompany;
            private String base_fromAddress;
            private String base_fromCityName;
            private String base_fromDistrictName;
            private String base_fromProvinceName;
            private BaseLogisticsCompanyEntity base_logisticsCompany;
            /**
             * Plain int kept on its own. It is not computed from listOrders, so a count of 3
             * alongside a list of 1 element is possible if the caller sets them that way.
             */
            private int base_orderCount;
            /**
             * Typed Object, while the paymentAmount field below is a double. The two are stored
             * separately with no conversion between them, and this one can be null where the
             * double cannot.
             */
            private Object base_orderPrice;
            private String base_senderName;
            private String base_senderTelephone;
            private String base_source;
            private int basePayingStyle;
            /**
             * Stored as a binary double, so decimal amounts such as 0.1 are held approximately.
             * Sums built from these values may differ from exact decimal arithmetic in the last
             * digits. Reads as 0.0 when never set.
             */
            private double basePaymentAmount;
            /**
             * A String, so any status text is accepted and no set of allowed values is enforced
             * here.
             */
            private String baseStatus;
            /**
             * Spelled cancleReason as it stands; its getter and setter follow that same spelling,
             * so callers must use getCancleReason and setCancleReason exactly.
             */
            private Object cancleReason;
            private Object comOriginId;
            private int comUserId;
            private Object companyCode;
            private String content;
            private Object dealRecord;
            private int dealStatus;
            /**
             * Field name begins with get, so the accessor pair becomes getGetAreaId and
             * setGetAreaId. Bean-style tools that derive property names from accessors will see a
             * property named getAreaId.
             */
            private int getAreaId;
            private double giftMoney;
            private Object giftorderCode;
            /**
             * Primitive int identifier that defaults to 0 when unset, so an entry built without
             * calling setId looks like one with id 0.
             */
            private int id;
            private double insuranceFeeCount;
            /**
             * Kept as a String rather than a number, so any leading zeros or letters in the value
             * are preserved exactly as passed in.
             */
            private String no;
            private int officialStatus;
            private int oneHour;
            private Object oneHourPickedContent;
            private Object oneHourPickedFlag;
            private double oneHourReward;
            /**
             * Plain String that the getter returns unchanged to any caller; nothing here encodes
             * or hides it.
             */
            private String orderPassword;
            private double orderReward;
            private Object orderStartPrice;
            private int orderType;
            private int payTocourier;
            private int readFlag;
            private String recordRule;
            /**
             * Held as free text, unlike base_endPickTime, which is a long. No parsing or format
             * check is done, so callers comparing these two fields must convert them themselves.
             */
            private String reservePickTime;
            private int rewardTocourier;
            private int sameCity;
            private Object serviceNotes;
            private Object transaction_id;
            private int userPay;
            /**
             * Separate from comUserId above; the two ints are set and read independently and
             * nothing relates one to the other.
             */
            private int user_id;
            private String wxNo;
            /**
             * A long that ListOrdersEntity also has under the same name; the two are separate
             * fields, so changing one never updates the other. Defaults to 0.
             */
            private long xdDate;

            /**
             * Child rows of this entry, null until setListOrders runs. Each element is a
             * ListOrdersEntity, and several of its fields repeat names from this class with
             * different types.
             */
            private List<ListOrdersEntity> listOrders;

            /**
             * Accepts any object or null; the parameter type is Object to match the field.
             */
            public void setBase_IDnumber(Object base_IDnumber) {
                this.base_IDnumber = base_IDnumber;
            }

            public void setBase_IDnumberPhoto(Object base_IDnumberPhoto) {
                this.base_IDnumberPhoto = base_IDnumberPhoto;
            }

            public void setBase_addressLat(String base_addressLat) {
                this.base_addressLat = base_addressLat;
            }

            public void setBase_addressLng(String base_addressLng) {
                this.base_addressLng = base_addressLng;
            }

            public void setBase_courier(BaseCourierEntity base_courier) {
                this.base_courier = base_courier;
            }

            /**
             * The long parameter lets callers pass values beyond the int range without a cast.
             */
            public void setBase_endPickTime(long base_endPickTime) {
                this.base_endPickTime = base_endPickTime;
            }

            public void setBase_expressCompany(BaseExpressCompanyEntity base_expressCompany) {
                this.base_expressCompany = base_expressCompany;
            }

            public void setBase_fromAddress(String base_fromAddress) {
                this.base_fromAddress = base_fromAddress;
            }

            public void setBase_fromCityName(String base_fromCityName) {
                this.base_fromCityName = base_fromCityName;
            }

            public void setBase_fromDistrictName(String base_fromDistrictName) {
                this.base_fromDistrictName = base_fromDistrictName;
            }

            public void setBase_fromProvinceName(String base_fromProvinceName) {
                this.base_fromProvinceName = base_fromProvinceName;
            }

            public void setBase_logisticsCompany(BaseLogisticsCompanyEntity base_logisticsCompany) {
                this.base_logisticsCompany = base_logisticsCompany;
            }

            public void setBase_orderCount(int base_orderCount) {
                this.base_orderCount = base_orderCount;
            }

            public void setBase_orderPrice(Object base_orderPrice) {
                this.base_orderPrice = base_orderPrice;
            }

            public void setBase_senderName(String base_senderName) {
                this.base_senderName = base_senderName;
            }

            public void setBase_senderTelephone(String base_senderTelephone) {
                this.base_senderTelephone = base_senderTelephone;
            }

            public void setBase_source(String base_source) {
                this.base_source = base_source;
            }

            /**
             * Stores the int exactly as given; no range of allowed values is checked.
             */
            public void setBasePayingStyle(int basePayingStyle) {
                this.basePayingStyle = basePayingStyle;
            }

            public void setBasePaymentAmount(double basePaymentAmount) {
                this.basePaymentAmount = basePaymentAmount;
            }

            public void setBaseStatus(String baseStatus) {
                this.baseStatus = baseStatus;
            }

            public void setCancleReason(Object cancleReason) {
                this.cancleReason = cancleReason;
            }

            public void setComOriginId(Object comOriginId) {
                this.comOriginId = comOriginId;
            }

            public void setComUserId(int comUserId) {
                this.comUserId = comUserId;
            }

            public void setCompanyCode(Object companyCode) {
                this.companyCode = companyCode;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDealRecord(Object dealRecord) {
                this.dealRecord = dealRecord;
            }

            public void setDealStatus(int dealStatus) {
                this.dealStatus = dealStatus;
            }

            /**
             * The name reflects the field getAreaId, not a getter; it still assigns only that
             * field.
             */
            public void setGetAreaId(int getAreaId) {
                this.getAreaId = getAreaId;
            }

            public void setGiftMoney(double giftMoney) {
                this.giftMoney = giftMoney;
            }

            public void setGiftorderCode(Object giftorderCode) {
                this.giftorderCode = giftorderCode;
            }

            /**
             * Replaces the identifier outright; calling it twice keeps only the last value.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setInsuranceFeeCount(double insuranceFeeCount) {
                this.insuranceFeeCount = insuranceFeeCount;
            }

            public void setNo(String no) {
                this.no = no;
            }

            public void setOfficialStatus(int officialStatus) {
                this.officialStatus = officialStatus;
            }

            public void setOneHour(int oneHour) {
                this.oneHour = oneHour;
            }

            public void setOneHourPickedContent(Object oneHourPickedContent) {
                this.oneHourPickedContent = oneHourPickedContent;
            }

            public void setOneHourPickedFlag(Object oneHourPickedFlag) {
                this.oneHourPickedFlag = oneHourPickedFlag;
            }

            public void setOneHourReward(double oneHourReward) {
                this.oneHourReward = oneHourReward;
            }

            public void setOrderPassword(String orderPassword) {
                this.orderPassword = orderPassword;
            }

            public void setOrderReward(double orderReward) {
                this.orderReward = orderReward;
            }

            public void setOrderStartPrice(Object orderStartPrice) {
                this.orderStartPrice = orderStartPrice;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public void setPayTocourier(int payTocourier) {
                this.payTocourier = payTocourier;
            }

            public void setReadFlag(int readFlag) {
                this.readFlag = readFlag;
            }

            public void setRecordRule(String recordRule) {
                this.recordRule = recordRule;
            }

            public void setReservePickTime(String reservePickTime) {
                this.reservePickTime = reservePickTime;
            }

            public void setRewardTocourier(int rewardTocourier) {
                this.rewardTocourier = rewardTocourier;
            }

            public void setSameCity(int sameCity) {
                this.sameCity = sameCity;
            }

            public void setServiceNotes(Object serviceNotes) {
                this.serviceNotes = serviceNotes;
            }

            /**
             * Stores whatever object is given; the underscore in the name matches the field
             * transaction_id.
             */
            public void setTransaction_id(Object transaction_id) {
                this.transaction_id = transaction_id;
            }

            public void setUserPay(int userPay) {
                this.userPay = userPay;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setWxNo(String wxNo) {
                this.wxNo = wxNo;
            }

            public void setXdDate(long xdDate) {
                this.xdDate = xdDate;
            }

            /**
             * Keeps the caller's list reference without copying it, so rows added to that list
             * later also appear through getListOrders.
             */
            public void setListOrders(List<ListOrdersEntity> listOrders) {
                this.listOrders = listOrders;
            }

            public Object getBase_IDnumber() {
                return base_IDnumber;
            }

            public Object getBase_IDnumberPhoto() {
                return base_IDnumberPhoto;
            }

            public String getBase_addressLat() {
                return base_addressLat;
            }

            public String getBase_addressLng() {
                return base_addressLng;
            }

            public BaseCourierEntity getBase_courier() {
                return base_courier;
            }

            public long getBase_endPickTime() {
                return base_endPickTime;
            }

            public BaseExpressCompanyEntity getBase_expressCompany() {
                return base_expressCompany;
            }

            public String getBase_fromAddress() {
                return base_fromAddress;
            }

            public String getBase_fromCityName() {
                return base_fromCityName;
            }

            public String getBase_fromDistrictName() {
                return base_fromDistrictName;
            }

            public String getBase_fromProvinceName() {
                return base_fromProvinceName;
            }

            public BaseLogisticsCompanyEntity getBase_logisticsCompany() {
                return base_logisticsCompany;
            }

            public int getBase_orderCount() {
                return base_orderCount;
            }

            public Object getBase_orderPrice() {
                return base_orderPrice;
            }

            public String getBase_senderName() {
                return base_senderName;
            }

            public String getBase_senderTelephone() {
                return base_senderTelephone;
            }

            public String getBase_source() {
                return base_source;
            }

            public int getBasePayingStyle() {
                return basePayingStyle;
            }

            public double getBasePaymentAmount() {
                return basePaymentAmount;
            }

            public String getBaseStatus() {
                return baseStatus;
            }

            public Object getCancleReason() {
                return cancleReason;
            }

            public Object getComOriginId() {
                return comOriginId;
            }

            public int getComUserId() {
                return comUserId;
            }

            public Object getCompanyCode() {
                return companyCode;
            }

            public String getContent() {
                return content;
            }

            public Object getDealRecord() {
                return dealRecord;
            }

            public int getDealStatus() {
                return dealStatus;
            }

            /**
             * Double get prefix because the field itself is named getAreaId; returns that int, 0
             * if never set.
             */
            public int getGetAreaId() {
                return getAreaId;
            }

            public double getGiftMoney() {
                return giftMoney;
            }

            public Object getGiftorderCode() {
                return giftorderCode;
            }

            /**
             * Returns the primitive id, never null; 0 when unset.
             */
            public int getId() {
                return id;
            }

            public double getInsuranceFeeCount() {
                return insuranceFeeCount;
            }

            public String getNo() {
                return no;
            }

            public int getOfficialStatus() {
                return officialStatus;
            }

            public int getOneHour() {
                return oneHour;
            }

            public Object getOneHourPickedContent() {
                return oneHourPickedContent;
            }

            public Object getOneHourPickedFlag() {
                return oneHourPickedFlag;
            }

            public double getOneHourReward() {
                return oneHourReward;
            }

            public String getOrderPassword() {
                return orderPassword;
            }

            public double getOrderReward() {
                return orderReward;
            }

            public Object getOrderStartPrice() {
                return orderStartPrice;
            }

            public int getOrderType() {
                return orderType;
            }

            public int getPayTocourier() {
                return payTocourier;
            }

            public int getReadFlag() {
                return readFlag;
            }

            public String getRecordRule() {
                return recordRule;
            }

            public String getReservePickTime() {
                return reservePickTime;
            }

            public int getRewardTocourier() {
                return rewardTocourier;
            }

            public int getSameCity() {
                return sameCity;
            }

            public Object getServiceNotes() {
                return serviceNotes;
            }

            public Object getTransaction_id() {
                return transaction_id;
            }

            public int getUserPay() {
                return userPay;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getWxNo() {
                return wxNo;
            }

            public long getXdDate() {
                return xdDate;
            }

            /**
             * Returns the same list object that was stored, or null. Changes made to the returned
             * list are changes to this entry's rows.
             */
            public List<ListOrdersEntity> getListOrders() {
                return listOrders;
            }

            /**
             * Company record with the same thirteen field names and types as
             * BaseExpressCompanyEntity, yet a separate class. Code that handles both must deal
             * with each type on its own, for example by copying fields one by one; they share no
             * common supertype other than Object.
             */
            public static class BaseLogisticsCompanyEntity {
                private String alias;
                private String applogoUrl;
                private String code;
                private String description;
                private int displaySequence;
                /**
                 * Held as an int, not a boolean, so any integer is accepted. The class gives no
                 * meaning to particular values.
                 */
                private int enabled;
                /**
                 * Field named getTime, so its accessors are getGetTime and setGetTime. It is a
                 * String, so any time text is stored unparsed.
                 */
                private String getTime;
                private int id;
                private int isDisplay;
                private String logUrl;
                private String name;
                private String telephone;
                private String wxUrl;

                /**
                 * Plain assignment, repeated in the same form by every setter of this nested
                 * class.
                 */
                public void setAlias(String alias) {
                    this.alias = alias;
                }

                public void setApplogoUrl(String applogoUrl) {
                    this.applogoUrl = applogoUrl;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setDisplaySequence(int displaySequence) {
                    this.displaySequence = displaySequence;
                }

                public void setEnabled(int enabled) {
                    this.enabled = enabled;
                }

                public void setGetTime(String getTime) {
                    this.getTime = getTime;
                }

                /**
                 * Sets this company's own id, separate from the id fields of ListEntity and
                 * ListOrdersEntity.
                 */
                public void setId(int id) {
                    this.id = id;
                }

                public void setIsDisplay(int isDisplay) {
                    this.isDisplay = isDisplay;
                }

                public void setLogUrl(String logUrl) {
                    this.logUrl = logUrl;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setTelephone(String telephone) {
                    this.telephone = telephone;
                }

                public void setWxUrl(String wxUrl) {
                    this.wxUrl = wxUrl;
                }

                public String getAlias() {
                    return alias;
                }

                public String getApplogoUrl() {
                    return applogoUrl;
                }

                public String getCode() {
                    return code;
                }

                public String getDescription() {
                    return description;
                }

                public int getDisplaySequence() {
                    return displaySequence;
                }

                public int getEnabled() {
                    return enabled;
                }

                /**
                 * The double prefix comes from the field name getTime; returns the stored String
                 * or null.
                 */
                public String getGetTime() {
                    return getTime;
                }

                public int getId() {
                    return id;
                }

                public int getIsDisplay() {
                    return isDisplay;
                }

                public String getLogUrl() {
                    return logUrl;
                }

                public String getName() {
                    return name;
                }

                public String getTelephone() {
                    return telephone;
                }

                public String getWxUrl() {
                    return wxUrl;
                }
            }

            /**
             * Matches BaseLogisticsCompanyEntity field for field, but as a distinct type it is not
             * interchangeable with it. A change to one class's fields does not carry over to the
             * other.
             */
            public static class BaseExpressCompanyEntity {
                private String alias;
                private String applogoUrl;
                private String code;
                private String description;
                private int displaySequence;
                /**
                 * Int flag like its counterpart in the logistics company class, with no values
                 * checked.
                 */
                private int enabled;
                private String getTime;
                private int id;
                private int isDisplay;
                private String logUrl;
                private String name;
                private String telephone;
                private String wxUrl;

                public void setAlias(String alias) {
                    this.alias = alias;
                }

                public void setApplogoUrl(String applogoUrl) {
                    this.applogoUrl = applogoUrl;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setDisplaySequence(int displaySequence) {
                    this.displaySequence = displaySequence;
                }

                public void setEnabled(int enabled) {
                    this.enabled = enabled;
                }

                /**
                 * Named from the field getTime; stores the text without parsing it.
                 */
                public void setGetTime(String getTime) {
                    this.getTime = getTime;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIsDisplay(int isDisplay) {
                    this.isDisplay = isDisplay;
                }

                public void setLogUrl(String logUrl) {
                    this.logUrl = logUrl;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setTelephone(String telephone) {
                    this.telephone = telephone;
                }

                public void setWxUrl(String wxUrl) {
                    this.wxUrl = wxUrl;
                }

                public String getAlias() {
                    return alias;
                }

                public String getApplogoUrl() {
                    return applogoUrl;
                }

                public String getCode() {
                    return code;
                }

                public String getDescription() {
                    return description;
                }

                public int getDisplaySequence() {
                    return displaySequence;
                }

                public int getEnabled() {
                    return enabled;
                }

                /**
                 * Returns the text stored by setGetTime, or null if that was never called.
                 */
                public String getGetTime() {
                    return getTime;
                }

                public int getId() {
                    return id;
                }

                public int getIsDisplay() {
                    return isDisplay;
                }

                public String getLogUrl() {
                    return logUrl;
                }

                public String getName() {
                    return name;
                }

                public String getTelephone() {
                    return telephone;
                }

                public String getWxUrl() {
                    return wxUrl;
                }
            }

            /**
             * Courier record attached to a ListEntity through base_courier. It mixes Strings,
             * ints, doubles and Object fields. The primitive ones report 0 or 0.0 when unset, so
             * only the String and Object fields can show that a value is missing.
             */
            public static class BaseCourierEntity {
                /**
                 * Typed Object, so callers must check its runtime type before use.
                 */
                private Object carded;
                /**
                 * The centre coordinates are Strings, as are nowLat and nowLng below. Any numeric
                 * distance work needs explicit parsing by the caller.
                 */
                private String centerLat;
                private String centerLng;
                private int checkStatus;
                /**
                 * Binary double, so decimal sums from this field may carry small rounding
                 * differences. Reads 0.0 if never set.
                 */
                private double cmoney;
                private String courierCode;
                private Object courierInvitedCode;
                private int courierMesNum;
                private String courierPicture;
                private int courierType;
                private int deleteFlag;
                /**
                 * Typed Object rather than a number, so it may hold null or any type; a caller
                 * doing arithmetic must convert it first.
                 */
                private Object distance;
                private double guoguoMoney;
                private int guoguoOrderLimit;
                private double guoguoTotal;
                private double guoguofreeze;
                private int id;
                /**
                 * Kept as a String rather than a boolean, like isTakeKDT below. Comparisons must
                 * be done on the text, and null is possible.
                 */
                private String isTakeGuoGuo;
                private String isTakeKDT;
                private Object itemareaId;
                private int locked;
                private int mesNumVersion;
                private String mobile;
                private String nowLat;
                private String nowLng;
                private int originId;
                /**
                 * Stored as given and returned as given by getPassword; no hashing or masking
                 * happens in this class.
                 */
                private String password;
                private String realname;
                private String username;
                /**
                 * Int that is only stored and returned here; nothing in this class changes it on
                 * writes.
                 */
                private int version;
                /**
                 * workEndTime and workStartTime are independent ints; nothing checks that the
                 * start is below the end or that either falls in any range.
                 */
                private int workEndTime;
                private int workFlag;
                private int workStartTime;
                private int workType;
                private int workareaId;

                public void setCarded(Object carded) {
                    this.carded = carded;
                }

                public void setCenterLat(String centerLat) {
                    this.centerLat = centerLat;
                }

                public void setCenterLng(String centerLng) {
                    this.centerLng = centerLng;
                }

                public void setCheckStatus(int checkStatus) {
                    this.checkStatus = checkStatus;
                }

                public void setCmoney(double cmoney) {
                    this.cmoney = cmoney;
                }

                public void setCourierCode(String courierCode) {
                    this.courierCode = courierCode;
                }

                public void setCourierInvitedCode(Object courierInvitedCode) {
                    this.courierInvitedCode = courierInvitedCode;
                }

                public void setCourierMesNum(int courierMesNum) {
                    this.courierMesNum = courierMesNum;
                }

                public void setCourierPicture(String courierPicture) {
                    this.courierPicture = courierPicture;
                }

                public void setCourierType(int courierType) {
                    this.courierType = courierType;
                }

                public void setDeleteFlag(int deleteFlag) {
                    this.deleteFlag = deleteFlag;
                }

                public void setDistance(Object distance) {
                    this.distance = distance;
                }

                public void setGuoguoMoney(double guoguoMoney) {
                    this.guoguoMoney = guoguoMoney;
                }

                public void setGuoguoOrderLimit(int guoguoOrderLimit) {
                    this.guoguoOrderLimit = guoguoOrderLimit;
                }

                public void setGuoguoTotal(double guoguoTotal) {
                    this.guoguoTotal = guoguoTotal;
                }

                public void setGuoguofreeze(double guoguofreeze) {
                    this.guoguofreeze = guoguofreeze;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIsTakeGuoGuo(String isTakeGuoGuo) {
                    this.isTakeGuoGuo = isTakeGuoGuo;
                }

                public void setIsTakeKDT(String isTakeKDT) {
                    this.isTakeKDT = isTakeKDT;
                }

                public void setItemareaId(Object itemareaId) {
                    this.itemareaId = itemareaId;
                }

                public void setLocked(int locked) {
                    this.locked = locked;
                }

                public void setMesNumVersion(int mesNumVersion) {
                    this.mesNumVersion = mesNumVersion;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setNowLat(String nowLat) {
                    this.nowLat = nowLat;
                }

                public void setNowLng(String nowLng) {
                    this.nowLng = nowLng;
                }

                /**
                 * Stores the int as given; it stays 0 if never called.
                 */
                public void setOriginId(int originId) {
                    this.originId = originId;
                }

                public void setPassword(String password) {
                    this.password = password;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setVersion(int version) {
                    this.version = version;
                }

                public void setWorkEndTime(int workEndTime) {
                    this.workEndTime = workEndTime;
                }

                public void setWorkFlag(int workFlag) {
                    this.workFlag = workFlag;
                }

                public void setWorkStartTime(int workStartTime) {
                    this.workStartTime = workStartTime;
                }

                public void setWorkType(int workType) {
                    this.workType = workType;
                }

                public void setWorkareaId(int workareaId) {
                    this.workareaId = workareaId;
                }

                public Object getCarded() {
                    return carded;
                }

                public String getCenterLat() {
                    return centerLat;
                }

                public String getCenterLng() {
                    return centerLng;
                }

                public int getCheckStatus() {
                    return checkStatus;
                }

                public double getCmoney() {
                    return cmoney;
                }

                public String getCourierCode() {
                    return courierCode;
                }

                public Object getCourierInvitedCode() {
                    return courierInvitedCode;
                }

                public int getCourierMesNum() {
                    return courierMesNum;
                }

                public String getCourierPicture() {
                    return courierPicture;
                }

                public int getCourierType() {
                    return courierType;
                }

                public int getDeleteFlag() {
                    return deleteFlag;
                }

                public Object getDistance() {
                    return distance;
                }

                public double getGuoguoMoney() {
                    return guoguoMoney;
                }

                public int getGuoguoOrderLimit() {
                    return guoguoOrderLimit;
                }

                public double getGuoguoTotal() {
                    return guoguoTotal;
                }

                public double getGuoguofreeze() {
                    return guoguofreeze;
                }

                /**
                 * Returns this courier's own id, distinct from the entry and row ids elsewhere in
                 * the tree.
                 */
                public int getId() {
                    return id;
                }

                public String getIsTakeGuoGuo() {
                    return isTakeGuoGuo;
                }

                public String getIsTakeKDT() {
                    return isTakeKDT;
                }

                public Object getItemareaId() {
                    return itemareaId;
                }

                public int getLocked() {
                    return locked;
                }

                public int getMesNumVersion() {
                    return mesNumVersion;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getNowLat() {
                    return nowLat;
                }

                public String getNowLng() {
                    return nowLng;
                }

                public int getOriginId() {
                    return originId;
                }

                /**
                 * Returns the stored String unchanged, or null.
                 */
                public String getPassword() {
                    return password;
                }

                public String getRealname() {
                    return realname;
                }

                public String getUsername() {
                    return username;
                }

                public int getVersion() {
                    return version;
                }

                /**
                 * Returns the int exactly as set; any ordering against getWorkStartTime is up to
                 * the caller.
                 */
                public int getWorkEndTime() {
                    return workEndTime;
                }

                public int getWorkFlag() {
                    return workFlag;
                }

                public int getWorkStartTime() {
                    return workStartTime;
                }

                public int getWorkType() {
                    return workType;
                }

                public int getWorkareaId() {
                    return workareaId;
                }
            }

            /**
             * Row type inside ListEntity.listOrders. Many of its fields share names with
             * ListEntity fields but use other types. For example, readFlag is an int there but
             * Object here, and senderName is base_senderName as a String there but senderName as
             * an Object here. Copying values between the two classes therefore needs per-field
             * conversion.
             */
            public static class ListOrdersEntity {
                /**
                 * addressLat and addressLng are Strings, while reciverAddressLat and
                 * reciverAddressLng further down are Object. Code reading both pairs must handle
                 * the two types differently.
                 */
                private String addressLat;
                private String addressLng;
                private Object allocatedDate;
                private String baseOrderNo;
                private Object courierContent;
                private Object courierContentDealFlag;
                private Object courierContentTime;
                /**
                 * Typed Object, not int like the courier's own id, so matching a row to a
                 * BaseCourierEntity needs a type check and conversion first.
                 */
                private Object courierId;
                private Object deductFlag;
                private String eleExpressNo;
                private Object expressCompanyId;
                private Object expressCompanyalias;
                private Object expressOrderNo;
                private String fromAddress;
                private Object fromCityId;
                /**
                 * fromCityName and fromDistrictName are Object here, while fromProvinceName and
                 * the to-side names are Strings. Treating them alike requires checking each
                 * runtime type.
                 */
                private Object fromCityName;
                private Object fromDistrictId;
                private Object fromDistrictName;
                private Object fromProvinceId;
                private String fromProvinceName;
                /**
                 * Double like ListEntity.giftMoney, but a separate field; the two values are never
                 * summed or reconciled here.
                 */
                private double giftMoney;
                private Object giftorderCode;
                /**
                 * Primitive int row id, 0 when unset, set apart from the parent entry's id.
                 */
                private int id;
                private Object inputNoTime;
                private Object insuranceFee;
                private Object logStatus;
                private Object logisticsCompanyId;
                private Object netsiteId;
                private Object netsiteName;
                private Object oneHourPicked;
                private String orderNo;
                private Object orderPrice;
                private String orderStatus;
                private Object originDealTime;
                private Object originFlag;
                private Object photoPath;
                private Object photoTime;
                private Object photoUrl;
                private Object pickType;
                private Object qrCode;
                /**
                 * Object here, though ListEntity stores a field of the same name as an int.
                 * Copying between them needs a conversion, and null is possible only on this side.
                 */
                private Object readFlag;
                private String receiverName;
                private String receiverTelephone;
                private Object reciverAddressLat;
                private Object reciverAddressLng;
                private Object scanTime;
                private Object sendAreaId;
                private Object sendCourierId;
                private Object sendPhotoTime;
                /**
                 * senderName and senderTelephone are Object here, whereas ListEntity keeps
                 * base_senderName and base_senderTelephone as Strings.
                 */
                private Object senderName;
                private Object senderTelephone;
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
                 * Same name and long type as ListEntity.xdDate, but a separate field, set and read
                 * independently. Defaults to 0.
                 */
                private long xdDate;

                public void setAddressLat(String addressLat) {
                    this.addressLat = addressLat;
                }

                public void setAddressLng(String addressLng) {
                    this.addressLng = addressLng;
                }

                public void setAllocatedDate(Object allocatedDate) {
                    this.allocatedDate = allocatedDate;
                }

                public void setBaseOrderNo(String baseOrderNo) {
                    this.baseOrderNo = baseOrderNo;
                }

                public void setCourierContent(Object courierContent) {
                    this.courierContent = courierContent;
                }

                public void setCourierContentDealFlag(Object courierContentDealFlag) {
                    this.courierContentDealFlag = courierContentDealFlag;
                }

                public void setCourierContentTime(Object courierContentTime) {
                    this.courierContentTime = courierContentTime;
                }

                public void setCourierId(Object courierId) {
                    this.courierId = courierId;
                }

                public void setDeductFlag(Object deductFlag) {
                    this.deductFlag = deductFlag;
                }

                public void setEleExpressNo(String eleExpressNo) {
                    this.eleExpressNo = eleExpressNo;
                }

                public void setExpressCompanyId(Object expressCompanyId) {
                    this.expressCompanyId = expressCompanyId;
                }

                public void setExpressCompanyalias(Object expressCompanyalias) {
                    this.expressCompanyalias = expressCompanyalias;
                }

                public void setExpressOrderNo(Object expressOrderNo) {
                    this.expressOrderNo = expressOrderNo;
                }

                public void setFromAddress(String fromAddress) {
                    this.fromAddress = fromAddress;
                }

                public void setFromCityId(Object fromCityId) {
                    this.fromCityId = fromCityId;
                }

                /**
                 * Takes Object to match the field, unlike setFromProvinceName, which takes a
                 * String.
                 */
                public void setFromCityName(Object fromCityName) {
                    this.fromCityName = fromCityName;
                }

                public void setFromDistrictId(Object fromDistrictId) {
                    this.fromDistrictId = fromDistrictId;
                }

                public void setFromDistrictName(Object fromDistrictName) {
                    this.fromDistrictName = fromDistrictName;
                }

                public void setFromProvinceId(Object fromProvinceId) {
                    this.fromProvinceId = fromProvinceId;
                }

                public void setFromProvinceName(String fromProvinceName) {
                    this.fromProvinceName = fromProvinceName;
                }

                public void setGiftMoney(double giftMoney) {
                    this.giftMoney = giftMoney;
                }

                public void setGiftorderCode(Object giftorderCode) {
                    this.giftorderCode = giftorderCode;
                }

                /**
                 * Sets only this row's id; the parent entry and its other rows are untouched.
                 */
                public void setId(int id) {
                    this.id = id;
                }

                public void setInputNoTime(Object inputNoTime) {
                    this.inputNoTime = inputNoTime;
                }

                public void setInsuranceFee(Object insuranceFee) {
                    this.insuranceFee = insuranceFee;
                }

                public void setLogStatus(Object logStatus) {
                    this.logStatus = logStatus;
                }

                public void setLogisticsCompanyId(Object logisticsCompanyId) {
                    this.logisticsCompanyId = logisticsCompanyId;
                }

                public void setNetsiteId(Object netsiteId) {
                    this.netsiteId = netsiteId;
                }

                public void setNetsiteName(Object netsiteName) {
                    this.netsiteName = netsiteName;
                }

                public void setOneHourPicked(Object oneHourPicked) {
                    this.oneHourPicked = oneHourPicked;
                }

                public void setOrderNo(String orderNo) {
                    this.orderNo = orderNo;
                }

                public void setOrderPrice(Object orderPrice) {
                    this.orderPrice = orderPrice;
                }

                public void setOrderStatus(String orderStatus) {
                    this.orderStatus = orderStatus;
                }

                public void setOriginDealTime(Object originDealTime) {
                    this.originDealTime = originDealTime;
                }

                public void setOriginFlag(Object originFlag) {
                    this.originFlag = originFlag;
                }

                public void setPhotoPath(Object photoPath) {
                    this.photoPath = photoPath;
                }

                public void setPhotoTime(Object photoTime) {
                    this.photoTime = photoTime;
                }

                public void setPhotoUrl(Object photoUrl) {
                    this.photoUrl = photoUrl;
                }

                public void setPickType(Object pickType) {
                    this.pickType = pickType;
                }

                public void setQrCode(Object qrCode) {
                    this.qrCode = qrCode;
                }

                /**
                 * Accepts any object, while the parent ListEntity's setReadFlag takes an int; the
                 * two setters are not interchangeable.
                 */
                public void setReadFlag(Object readFlag) {
                    this.readFlag = readFlag;
                }

                public void setReceiverName(String receiverName) {
                    this.receiverName = receiverName;
                }

                public void setReceiverTelephone(String receiverTelephone) {
                    this.receiverTelephone = receiverTelephone;
                }

                public void setReciverAddressLat(Object reciverAddressLat) {
                    this.reciverAddressLat = reciverAddressLat;
                }

                public void setReciverAddressLng(Object reciverAddressLng) {
                    this.reciverAddressLng = reciverAddressLng;
                }

                public void setScanTime(Object scanTime) {
                    this.scanTime = scanTime;
                }

                public void setSendAreaId(Object sendAreaId) {
                    this.sendAreaId = sendAreaId;
                }

                public void setSendCourierId(Object sendCourierId) {
                    this.sendCourierId = sendCourierId;
                }

                public void setSendPhotoTime(Object sendPhotoTime) {
                    this.sendPhotoTime = sendPhotoTime;
                }

                public void setSenderName(Object senderName) {
                    this.senderName = senderName;
                }

                public void setSenderTelephone(Object senderTelephone) {
                    this.senderTelephone = senderTelephone;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public void setToAddress(String toAddress) {
                    this.toAddress = toAddress;
                }

                public void setToCityId(Object toCityId) {
                    this.toCityId = toCityId;
                }

                public void setToCityName(String toCityName) {
                    this.toCityName = toCityName;
                }

                public void setToDistrictId(Object toDistrictId) {
                    this.toDistrictId = toDistrictId;
                }

                public void setToDistrictName(String toDistrictName) {
                    this.toDistrictName = toDistrictName;
                }

                public void setToProvinceId(Object toProvinceId) {
                    this.toProvinceId = toProvinceId;
                }

                public void setToProvinceName(String toProvinceName) {
                    this.toProvinceName = toProvinceName;
                }

                public void setWxOpenId(Object wxOpenId) {
                    this.wxOpenId = wxOpenId;
                }

                /**
                 * The long parameter keeps values beyond the int range without overflow.
                 */
                public void setXdDate(long xdDate) {
                    this.xdDate = xdDate;
                }

                public String getAddressLat() {
                    return addressLat;
                }

                public String getAddressLng() {
                    return addressLng;
                }

                public Object getAllocatedDate() {
                    return allocatedDate;
                }

                public String getBaseOrderNo() {
                    return baseOrderNo;
                }

                public Object getCourierContent() {
                    return courierContent;
                }

                public Object getCourierContentDealFlag() {
                    return courierContentDealFlag;
                }

                public Object getCourierContentTime() {
                    return courierContentTime;
                }

                public Object getCourierId() {
                    return courierId;
                }

                public Object getDeductFlag() {
                    return deductFlag;
                }

                public String getEleExpressNo() {
                    return eleExpressNo;
                }

                public Object getExpressCompanyId() {
                    return expressCompanyId;
                }

                public Object getExpressCompanyalias() {
                    return expressCompanyalias;
                }

                public Object getExpressOrderNo() {
                    return expressOrderNo;
                }

                public String getFromAddress() {
                    return fromAddress;
                }

                public Object getFromCityId() {
                    return fromCityId;
                }

                public Object getFromCityName() {
                    return fromCityName;
                }

                public Object getFromDistrictId() {
                    return fromDistrictId;
                }

                public Object getFromDistrictName() {
                    return fromDistrictName;
                }

                public Object getFromProvinceId() {
                    return fromProvinceId;
                }

                public String getFromProvinceName() {
                    return fromProvinceName;
                }

                public double getGiftMoney() {
                    return giftMoney;
                }

                public Object getGiftorderCode() {
                    return giftorderCode;
                }

                /**
                 * Returns the primitive row id, never null.
                 */
                public int getId() {
                    return id;
                }

                public Object getInputNoTime() {
                    return inputNoTime;
                }

                public Object getInsuranceFee() {
                    return insuranceFee;
                }

                public Object getLogStatus() {
                    return logStatus;
                }

                public Object getLogisticsCompanyId() {
                    return logisticsCompanyId;
                }

                public Object getNetsiteId() {
                    return netsiteId;
                }

                public Object getNetsiteName() {
                    return netsiteName;
                }

                public Object getOneHourPicked() {
                    return oneHourPicked;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                public Object getOrderPrice() {
                    return orderPrice;
                }

                public String getOrderStatus() {
                    return orderStatus;
                }

                public Object getOriginDealTime() {
                    return originDealTime;
                }

                public Object getOriginFlag() {
                    return originFlag;
                }

                public Object getPhotoPath() {
                    return photoPath;
                }

                public Object getPhotoTime() {
                    return photoTime;
                }

                public Object getPhotoUrl() {
                    return photoUrl;
                }

                public Object getPickType() {
                    return pickType;
                }

                public Object getQrCode() {
                    return qrCode;
                }

                /**
                 * Returns Object, possibly null, in contrast to the int returned by
                 * ListEntity.getReadFlag.
                 */
                public Object getReadFlag() {
                    return readFlag;
                }

                public String getReceiverName() {
                    return receiverName;
                }

                public String getReceiverTelephone() {
                    return receiverTelephone;
                }

                public Object getReciverAddressLat() {
                    return reciverAddressLat;
                }

                public Object getReciverAddressLng() {
                    return reciverAddressLng;
                }

                public Object getScanTime() {
                    return scanTime;
                }

                public Object getSendAreaId() {
                    return sendAreaId;
                }

                public Object getSendCourierId() {
                    return sendCourierId;
                }

                public Object getSendPhotoTime() {
                    return sendPhotoTime;
                }

                public Object getSenderName() {
                    return senderName;
                }

                public Object getSenderTelephone() {
                    return senderTelephone;
                }

                public String getSource() {
                    return source;
                }

                public String getToAddress() {
                    return toAddress;
                }

                public Object getToCityId() {
                    return toCityId;
                }

                public String getToCityName() {
                    return toCityName;
                }

                public Object getToDistrictId() {
                    return toDistrictId;
                }

                public String getToDistrictName() {
                    return toDistrictName;
                }

                public Object getToProvinceId() {
                    return toProvinceId;
                }

                public String getToProvinceName() {
                    return toProvinceName;
                }

                public Object getWxOpenId() {
                    return wxOpenId;
                }

                /**
                 * Returns this row's own long value, 0 if never set, independent of the parent
                 * entry's xdDate.
                 */
                public long getXdDate() {
                    return xdDate;
                }
            }
        }
    }
}
