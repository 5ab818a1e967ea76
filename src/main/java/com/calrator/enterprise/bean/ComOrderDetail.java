/*
 * Holds the details of one order as nested value objects: an order-info part, which nests a
 * courier, a logistics company and a list of per-parcel entries, and a separate user-assessment
 * part. No method computes, converts or checks anything; each setter stores its argument and each
 * getter returns the stored reference, so a value read back is exactly what was last set, or null
 * if it never was. All six classes implement Serializable, so a whole tree can go through Java
 * serialization as long as the list placed in listOrders is a serializable implementation. No call
 * order is required.
 */
package com.calrator.enterprise.bean;

import java.io.Serializable;
import java.util.List;

public class ComOrderDetail implements Serializable{

    /**
     * Nothing here creates the nested parts, so a fresh ComOrderDetail has a null orderInfo, and
     * code reaching down, such as getOrderInfo().getBase_courier().getMobile(), must check for
     * null at each level.
     */
    private OrderInfoEntity orderInfo;
    /**
     * Shares its name with the String field inside UserAssessEntity but not its type:
     * getUserAssess() here returns the whole entity, while getUserAssess() on that entity returns
     * the String.
     */
    private UserAssessEntity userAssess;

    /**
     * Replaces the whole order-info object by reference; the old nested objects are not merged
     * with the new ones.
     */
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

    /**
     * Its baseOrderNo, courierId and id are independent strings; nothing compares them with
     * orderInfo's no or base_courier's id, so keeping an assessment consistent with the order
     * beside it is left to whoever fills it in.
     */
    public static class UserAssessEntity implements Serializable{

        private String userAssess;
        private String userAssessContent;
        private String courierId;
        private String id;
        /**
         * Kept as text with no parsing, so sorting or comparing assessments by time means parsing
         * this string first, and a null or badly formed value only fails at that point.
         */
        private String createTime;
        private String baseOrderNo;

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
     * Mixes plain String fields, two single nested objects (base_courier, base_logisticsCompany)
     * and one list (listOrders). Field names keep their underscores and the accessors follow them,
     * e.g. base_senderName pairs with setBase_senderName and getBase_senderName; renaming a field
     * or an accessor alone changes or breaks the bean property name that pairing gives.
     */
    public static class OrderInfoEntity implements Serializable{

        private BaseCourierEntity base_courier;
        private String no;
        /**
         * giftMoney, insuranceFeeCount, userPay and basePaymentAmount are all Strings, so any sum
         * or comparison needs a parse first, e.g. new BigDecimal(userPay); a null or non-numeric
         * value fails there, not when it is set.
         */
        private String giftMoney;
        private String insuranceFeeCount;
        private String xdDate;
        private String id;
        private String userPay;
        private String sameCity;
        private String content;
        private String reservePickTime;
        private String base_senderTelephone;
        private String base_fromDistrictName;
        private String base_fromProvinceName;
        /**
         * base_addressLat here and base_addressLng further down are separate strings that can each
         * be null on its own; a caller needing both must check both, and nothing here checks that
         * they are numeric.
         */
        private String base_addressLat;
        private String base_fromCityName;
        private BaseLogisticsCompanyEntity base_logisticsCompany;
        private String base_senderName;
        private String basePaymentAmount;
        /**
         * Held as plain text like every other field, and written out with the rest of the object
         * when it is serialized.
         */
        private String orderPassword;
        private String base_fromAddress;
        private String base_source;
        private String basePayingStyle;
        /**
         * oneHourPickedFlag, sameCity and baseStatus are text rather than boolean or enum values,
         * so the set of accepted values is settled only by the code that reads them; any string,
         * including null, is stored as given.
         */
        private String oneHourPickedFlag;
        private String baseStatus;
        private String base_addressLng;

        /**
         * Null until setListOrders is called; an empty list and a null list are different states,
         * so loops over getListOrders() need a null check.
         */
        private List<ListOrdersEntity> listOrders;

        public void setBase_courier(BaseCourierEntity base_courier) {
            this.base_courier = base_courier;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public void setGiftMoney(String giftMoney) {
            this.giftMoney = giftMoney;
        }

        public void setInsuranceFeeCount(String insuranceFeeCount) {
            this.insuranceFeeCount = insuranceFeeCount;
        }

        public void setXdDate(String xdDate) {
            this.xdDate = xdDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserPay(String userPay) {
            this.userPay = userPay;
        }

        public void setSameCity(String sameCity) {
            this.sameCity = sameCity;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setReservePickTime(String reservePickTime) {
            this.reservePickTime = reservePickTime;
        }

        public void setBase_senderTelephone(String base_senderTelephone) {
            this.base_senderTelephone = base_senderTelephone;
        }

        public void setBase_fromDistrictName(String base_fromDistrictName) {
            this.base_fromDistrictName = base_fromDistrictName;
        }

        public void setBase_fromProvinceName(String base_fromProvinceName) {
            this.base_fromProvinceName = base_fromProvinceName;
        }

        public void setBase_addressLat(String base_addressLat) {
            this.base_addressLat = base_addressLat;
        }

        public void setBase_fromCityName(String base_fromCityName) {
            this.base_fromCityName = base_fromCityName;
        }

        public void setBase_logisticsCompany(BaseLogisticsCompanyEntity base_logisticsCompany) {
            this.base_logisticsCompany = base_logisticsCompany;
        }

        public void setBase_senderName(String base_senderName) {
            this.base_senderName = base_senderName;
        }

        public void setBasePaymentAmount(String basePaymentAmount) {
            this.basePaymentAmount = basePaymentAmount;
        }

        public void setOrderPassword(String orderPassword) {
            this.orderPassword = orderPassword;
        }

        public void setBase_fromAddress(String base_fromAddress) {
            this.base_fromAddress = base_fromAddress;
        }

        public void setBase_source(String base_source) {
            this.base_source = base_source;
        }

        public void setBasePayingStyle(String basePayingStyle) {
            this.basePayingStyle = basePayingStyle;
        }

        public void setOneHourPickedFlag(String oneHourPickedFlag) {
            this.oneHourPickedFlag = oneHourPickedFlag;
        }

        public void setBaseStatus(String baseStatus) {
            this.baseStatus = baseStatus;
        }

        public void setBase_addressLng(String base_addressLng) {
            this.base_addressLng = base_addressLng;
        }

        /**
         * Stores the caller's list reference, not a copy, so later changes to that list, or to the
         * one returned by getListOrders(), show up in this order.
         */
        public void setListOrders(List<ListOrdersEntity> listOrders) {
            this.listOrders = listOrders;
        }

        public BaseCourierEntity getBase_courier() {
            return base_courier;
        }

        public String getNo() {
            return no;
        }

        public String getGiftMoney() {
            return giftMoney;
        }

        public String getInsuranceFeeCount() {
            return insuranceFeeCount;
        }

        public String getXdDate() {
            return xdDate;
        }

        public String getId() {
            return id;
        }

        public String getUserPay() {
            return userPay;
        }

        public String getSameCity() {
            return sameCity;
        }

        public String getContent() {
            return content;
        }

        public String getReservePickTime() {
            return reservePickTime;
        }

        public String getBase_senderTelephone() {
            return base_senderTelephone;
        }

        public String getBase_fromDistrictName() {
            return base_fromDistrictName;
        }

        public String getBase_fromProvinceName() {
            return base_fromProvinceName;
        }

        public String getBase_addressLat() {
            return base_addressLat;
        }

        public String getBase_fromCityName() {
            return base_fromCityName;
        }

        public BaseLogisticsCompanyEntity getBase_logisticsCompany() {
            return base_logisticsCompany;
        }

        public String getBase_senderName() {
            return base_senderName;
        }

        public String getBasePaymentAmount() {
            return basePaymentAmount;
        }

        public String getOrderPassword() {
            return orderPassword;
        }

        public String getBase_fromAddress() {
            return base_fromAddress;
        }

        public String getBase_source() {
            return base_source;
        }

        public String getBasePayingStyle() {
            return basePayingStyle;
        }

        public String getOneHourPickedFlag() {
            return oneHourPickedFlag;
        }

        public String getBaseStatus() {
            return baseStatus;
        }

        public String getBase_addressLng() {
            return base_addressLng;
        }

        public List<ListOrdersEntity> getListOrders() {
            return listOrders;
        }

        /**
         * Reached through OrderInfoEntity.base_logisticsCompany; holds an id, a name and two URL
         * strings exactly as given, with no check that the URLs are well formed.
         */
        public static class BaseLogisticsCompanyEntity implements Serializable{

            private String id;
            private String name;
            private String applogoUrl;
            private String wxUrl;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setApplogoUrl(String applogoUrl) {
                this.applogoUrl = applogoUrl;
            }

            public void setWxUrl(String wxUrl) {
                this.wxUrl = wxUrl;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getApplogoUrl() {
                return applogoUrl;
            }

            public String getWxUrl() {
                return wxUrl;
            }
        }

        /**
         * One element of listOrders, each with its own destination fields and order numbers.
         * insuranceFee is a String here but an int in EpsCommitOrder's ReceiverAddressEntity, so
         * copying between them needs a conversion, e.g. Integer.parseInt("5") gives 5, and a null
         * or non-numeric string throws NumberFormatException.
         */
        public static class ListOrdersEntity implements Serializable{

            private String expressOrderNo;
            private String id;
            private String insuranceFee;
            private String orderNo;
            private String receiverName;
            private String receiverTelephone;
            private String toAddress;
            private String toCityName;
            private String toDistrictName;
            private String toProvinceName;

            public void setToCityName(String toCityName) {
                this.toCityName = toCityName;
            }

            public String getToCityName() {
                return toCityName;
            }

            public void setExpressOrderNo(String expressOrderNo) {
                this.expressOrderNo = expressOrderNo;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInsuranceFee(String insuranceFee) {
                this.insuranceFee = insuranceFee;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public void setReceiverTelephone(String receiverTelephone) {
                this.receiverTelephone = receiverTelephone;
            }

            public void setToAddress(String toAddress) {
                this.toAddress = toAddress;
            }


            public void setToDistrictName(String toDistrictName) {
                this.toDistrictName = toDistrictName;
            }

            public void setToProvinceName(String toProvinceName) {
                this.toProvinceName = toProvinceName;
            }

            public String getExpressOrderNo() {
                return expressOrderNo;
            }

            public String getId() {
                return id;
            }

            public String getInsuranceFee() {
                return insuranceFee;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public String getReceiverTelephone() {
                return receiverTelephone;
            }

            public String getToAddress() {
                return toAddress;
            }

            public String getToDistrictName() {
                return toDistrictName;
            }

            public String getToProvinceName() {
                return toProvinceName;
            }
        }

        /**
         * Carries its own userAssess string, separate from both ComOrderDetail.userAssess and
         * UserAssessEntity.userAssess; no code keeps these in step, so a change to one is not seen
         * in the others.
         */
        public static class BaseCourierEntity implements Serializable {

            private String id;
            private String mobile;
            private String realname;
            private String courierPicture;
            private String userAssess;

            public void setId(String id) {
                this.id = id;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public void setCourierPicture(String courierPicture) {
                this.courierPicture = courierPicture;
            }

            public void setUserAssess(String userAssess) {
                this.userAssess = userAssess;
            }

            public String getId() {
                return id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getRealname() {
                return realname;
            }

            public String getCourierPicture() {
                return courierPicture;
            }

            public String getUserAssess() {
                return userAssess;
            }
        }
    }
}
