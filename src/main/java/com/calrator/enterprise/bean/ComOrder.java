/*
 * Carries a page of order records: a page-count value and a list of orders, each order holding
 * sender details, a courier, a logistics company and its own list of sub-entries. Every scalar
 * value, numbers and flags included, is kept as a String, so nothing here parses, validates or
 * formats it, and text such as "3" or "03" comes back exactly as set. Data goes in only through
 * setters and out only through getters. Nested objects and lists are never created here, so each
 * unset reference reads as null. Both lists are stored by reference, so a list changed after being
 * set is also seen through its getter.
 */
package com.calrator.enterprise.bean;

import java.util.List;

/**
 * Also has only the implicit no-argument constructor, so both fields start null.
 */
public class ComOrder {

    /**
     * Kept as text; a caller needing a number must parse it and deal with null or non-numeric
     * content itself, since getTotalPageNum returns the raw string.
     */
    private String totalPageNum;

    /**
     * Null until set, which differs from an empty list: iterating getOrderList() without a null
     * check throws NullPointerException when it was never set.
     */
    private List<OrderListEntity> orderList;

    public void setTotalPageNum(String totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    /**
     * Stores the given list itself, not a copy, so later add or remove calls on that list change
     * what getOrderList returns.
     */
    public void setOrderList(List<OrderListEntity> orderList) {
        this.orderList = orderList;
    }

    public String getTotalPageNum() {
        return totalPageNum;
    }

    public List<OrderListEntity> getOrderList() {
        return orderList;
    }

    /**
     * One order record, a static nested class that can be created without a ComOrder; it joins a
     * ComOrder only by being placed in the list passed to setOrderList.
     */
    public static class OrderListEntity {

        /**
         * Field names mix styles: some carry a base_ prefix, some a base prefix without the
         * underscore, and some no prefix. Each accessor copies its field's spelling, for example
         * getBase_senderName and getBasePayingStyle.
         */
        private BaseCourierEntity base_courier;
        private String no;
        private String base_senderName;
        private String giftMoney;
        private String id;
        /**
         * The coordinates base_addressLng and base_addressLat are kept as Strings, so converting
         * them to numbers is left to whoever reads this object.
         */
        private String base_addressLng;
        private String basePayingStyle;
        private String userPay;
        private String base_fromProvinceName;
        private String baseStatus;
        private String base_senderTelephone;

        private BaseLogisticsCompanyEntity base_logisticsCompany;
        private String base_source;
        private String sameCity;
        private String base_addressLat;
        private String base_fromDistrictName;
        private String reservePickTime;
        private String content;
        /**
         * Amounts such as basePaymentAmount, giftMoney, userPay and insuranceFeeCount are text, so
         * arithmetic on them needs parsing first, and no rounding is applied here.
         */
        private String basePaymentAmount;
        private String base_fromCityName;
        private String insuranceFeeCount;
        private String orderPassword;
        private String base_fromAddress;
        private String xdDate;
        /**
         * A flag stored as text; the class gives no meaning to particular values, and null, empty
         * and any other string are all accepted.
         */
        private String oneHourPickedFlag;

        /**
         * Per-order list of sub-entries; null until set, and stored by reference just like
         * orderList.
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

        public void setGiftMoney(String giftMoney) {
            this.giftMoney = giftMoney;
        }

        public void setId(String id) {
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

        public void setBase_logisticsCompany(BaseLogisticsCompanyEntity base_logisticsCompany) {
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

        public void setBasePaymentAmount(String basePaymentAmount) {
            this.basePaymentAmount = basePaymentAmount;
        }

        public void setBase_fromCityName(String base_fromCityName) {
            this.base_fromCityName = base_fromCityName;
        }

        public void setInsuranceFeeCount(String insuranceFeeCount) {
            this.insuranceFeeCount = insuranceFeeCount;
        }

        public void setOrderPassword(String orderPassword) {
            this.orderPassword = orderPassword;
        }

        public void setBase_fromAddress(String base_fromAddress) {
            this.base_fromAddress = base_fromAddress;
        }

        public void setXdDate(String xdDate) {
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

        public String getGiftMoney() {
            return giftMoney;
        }

        public String getId() {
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

        public String getBasePaymentAmount() {
            return basePaymentAmount;
        }

        public String getBase_fromCityName() {
            return base_fromCityName;
        }

        public String getInsuranceFeeCount() {
            return insuranceFeeCount;
        }

        public String getOrderPassword() {
            return orderPassword;
        }

        public String getBase_fromAddress() {
            return base_fromAddress;
        }

        public String getXdDate() {
            return xdDate;
        }

        public String getOneHourPickedFlag() {
            return oneHourPickedFlag;
        }

        /**
         * Returns the stored list reference, so a caller adding to it changes this order's
         * contents.
         */
        public List<ListOrdersEntity> getListOrders() {
            return listOrders;
        }

        /**
         * Courier details for one order; all five fields are Strings and default to null.
         */
        public static class BaseCourierEntity {
            private String id;
            private String courierPicture;
            private String realname;
            /**
             * userAssess is text as well, with no range or format check.
             */
            private String userAssess;
            private String mobile;

            public void setId(String id) {
                this.id = id;
            }

            public void setCourierPicture(String courierPicture) {
                this.courierPicture = courierPicture;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public void setUserAssess(String userAssess) {
                this.userAssess = userAssess;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getId() {
                return id;
            }

            public String getCourierPicture() {
                return courierPicture;
            }

            public String getRealname() {
                return realname;
            }

            public String getUserAssess() {
                return userAssess;
            }

            public String getMobile() {
                return mobile;
            }
        }

        /**
         * Company attached to an order; wxUrl and applogoUrl are plain Strings with no format
         * check.
         */
        public static class BaseLogisticsCompanyEntity {
            private String id;
            private String wxUrl;
            private String name;
            private String applogoUrl;

            public void setId(String id) {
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

            public String getId() {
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
         * Entry of listOrders, holding destination and receiver fields. Each entry carries its own
         * id, orderNo and expressOrderNo, and nothing here checks them for uniqueness, so
         * duplicates in a list are kept as given.
         */
        public static class ListOrdersEntity {
            private String toCityName;
            private String id;
            private String orderNo;
            /**
             * This insuranceFee is text, and nothing ties it to the parent order's
             * insuranceFeeCount, so a sum over the entries can differ from that field.
             */
            private String insuranceFee;
            private String toProvinceName;
            private String toDistrictName;
            private String receiverTelephone;
            private String receiverName;
            private String expressOrderNo;
            private String toAddress;

            public void setToCityName(String toCityName) {
                this.toCityName = toCityName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setInsuranceFee(String insuranceFee) {
                this.insuranceFee = insuranceFee;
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

            /**
             * Like every setter in these classes, assigns directly, so null or an empty string
             * replaces any earlier address.
             */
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

            public String getInsuranceFee() {
                return insuranceFee;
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
