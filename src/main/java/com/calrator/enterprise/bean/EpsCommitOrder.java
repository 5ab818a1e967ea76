/*
 * Carries an order submission as a request envelope: appId, method, sign and timestamp sit at the
 * top level, and the order itself sits in data, which nests a sender-side address object and a
 * list of receiver addresses. The classes only store and return values, with no validation; sign
 * is an opaque string set by the caller, and nothing here computes it or checks it against the
 * other fields. Unlike the beans in ComOrderDetail, none of these classes implements Serializable.
 * Numeric ids and the timestamp are primitives, so an unset one reads back as 0 rather than null.
 */
package com.calrator.enterprise.bean;

import java.util.List;

public class EpsCommitOrder {

    private String appId;
    private DataEntity data;
    private String method;
    /**
     * Set as a finished string and never computed here; if appId, method, timestamp or data change
     * after it is set, it is not updated, so any recomputation is the caller's job.
     */
    private String sign;
    /**
     * A primitive long, so it reads 0 until set; this class fixes no unit, and the value is
     * whatever the caller passes in.
     */
    private long timestamp;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMethod() {
        return method;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Order content for the envelope's data field; not Serializable and, like the outer class, has
     * no defaults beyond Java's null and 0.
     */
    public static class DataEntity {

        /**
         * A String here, while EpsDefaultAddr.RespDataEntity.areaId is an int, so moving a
         * default-address response into this request needs a conversion, e.g. String.valueOf(12)
         * gives "12".
         */
        private String areaId;
        private ComAddressEntity comAddress;
        private String content;
        private String pickedTime;
        private String source;
        /**
         * Null until set and stored by reference, not copied; it can hold any number of receiver
         * entries, including none.
         */
        private List<ReceiverAddressEntity> receiverAddress;
        private String deviceCode;
        /**
         * userId is a long and courierId an int; both read 0 until set, so 0 cannot be told apart
         * from a value never assigned.
         */
        private long userId;
        /**
         * An int like ListCourierEntity.id in EpsCourierInfo, so an id taken from that list can be
         * passed to setCourierId without conversion.
         */
        private int courierId;

        public int getCourierId() {
            return courierId;
        }

        public void setCourierId(int courierId) {
            this.courierId = courierId;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setComAddress(ComAddressEntity comAddress) {
            this.comAddress = comAddress;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPickedTime(String pickedTime) {
            this.pickedTime = pickedTime;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        /**
         * Stores the caller's list itself, so changes made to that list after this call show up
         * through getReceiverAddress().
         */
        public void setReceiverAddress(List<ReceiverAddressEntity> receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getAreaId() {
            return areaId;
        }

        public ComAddressEntity getComAddress() {
            return comAddress;
        }

        public String getContent() {
            return content;
        }

        public String getPickedTime() {
            return pickedTime;
        }

        public String getSource() {
            return source;
        }

        public long getUserId() {
            return userId;
        }

        public List<ReceiverAddressEntity> getReceiverAddress() {
            return receiverAddress;
        }

        /**
         * Has the same eleven fields, with the same names and types, as EpsDefaultAddr's
         * DefaultAddressEntity, so filling one from the other is a field-by-field copy through the
         * matching getters and setters; nothing in these classes converts between them, and unlike
         * that class this one is not Parcelable.
         */
        public static class ComAddressEntity {

            private int comAddress_id;
            private String comAddress_addressLng;
            private String comAddress_address;
            private int comAddress_companyId;
            /**
             * A long that reads 0 when never set; no unit or format is fixed by this class.
             */
            private long comAddress_createTime;
            private String comAddress_districtName;
            private String comAddress_addressFlag;
            private String comAddress_cityName;
            /**
             * comAddress_isDefault and comAddress_addressFlag are strings, not booleans, so any
             * check on them compares text, and null is stored as given.
             */
            private String comAddress_isDefault;
            private String comAddress_provinceName;
            private String comAddress_addressLat;

            public void setComAddress_id(int comAddress_id) {
                this.comAddress_id = comAddress_id;
            }

            public void setComAddress_addressLng(String comAddress_addressLng) {
                this.comAddress_addressLng = comAddress_addressLng;
            }

            public void setComAddress_address(String comAddress_address) {
                this.comAddress_address = comAddress_address;
            }

            public void setComAddress_companyId(int comAddress_companyId) {
                this.comAddress_companyId = comAddress_companyId;
            }

            public void setComAddress_createTime(long comAddress_createTime) {
                this.comAddress_createTime = comAddress_createTime;
            }

            public void setComAddress_districtName(String comAddress_districtName) {
                this.comAddress_districtName = comAddress_districtName;
            }

            public void setComAddress_addressFlag(String comAddress_addressFlag) {
                this.comAddress_addressFlag = comAddress_addressFlag;
            }

            public void setComAddress_cityName(String comAddress_cityName) {
                this.comAddress_cityName = comAddress_cityName;
            }

            public void setComAddress_isDefault(String comAddress_isDefault) {
                this.comAddress_isDefault = comAddress_isDefault;
            }

            public void setComAddress_provinceName(String comAddress_provinceName) {
                this.comAddress_provinceName = comAddress_provinceName;
            }

            public void setComAddress_addressLat(String comAddress_addressLat) {
                this.comAddress_addressLat = comAddress_addressLat;
            }

            public int getComAddress_id() {
                return comAddress_id;
            }

            public String getComAddress_addressLng() {
                return comAddress_addressLng;
            }

            public String getComAddress_address() {
                return comAddress_address;
            }

            public int getComAddress_companyId() {
                return comAddress_companyId;
            }

            public long getComAddress_createTime() {
                return comAddress_createTime;
            }

            public String getComAddress_districtName() {
                return comAddress_districtName;
            }

            public String getComAddress_addressFlag() {
                return comAddress_addressFlag;
            }

            public String getComAddress_cityName() {
                return comAddress_cityName;
            }

            public String getComAddress_isDefault() {
                return comAddress_isDefault;
            }

            public String getComAddress_provinceName() {
                return comAddress_provinceName;
            }

            public String getComAddress_addressLat() {
                return comAddress_addressLat;
            }
        }

        /**
         * Stores each receiver's fields under a com_receiverAddress prefix; its three int fields,
         * id, companyId and insuranceFee, read 0 until set, while the String fields read null.
         */
        public static class ReceiverAddressEntity {

            private String com_receiverAddressProvinceName;
            private String com_receiverAddressCityName;
            private String com_receiverAddressAddressInfo;
            private int com_receiverAddressCompanyId;
            private String com_receiverAddressReceiverMobile;
            private String com_receiverAddressReceiverName;
            private int com_receiverAddressId;
            private String com_receiverAddressDistrictName;
            /**
             * An int here but a String in ComOrderDetail's ListOrdersEntity; copying the other way
             * is String.valueOf(insuranceFee), e.g. 5 gives "5".
             */
            private int insuranceFee;

            public int getInsuranceFee() {
                return insuranceFee;
            }

            public void setInsuranceFee(int insuranceFee) {
                this.insuranceFee = insuranceFee;
            }

            public void setCom_receiverAddressProvinceName(String com_receiverAddressProvinceName) {
                this.com_receiverAddressProvinceName = com_receiverAddressProvinceName;
            }

            public void setCom_receiverAddressCityName(String com_receiverAddressCityName) {
                this.com_receiverAddressCityName = com_receiverAddressCityName;
            }

            public void setCom_receiverAddressAddressInfo(String com_receiverAddressAddressInfo) {
                this.com_receiverAddressAddressInfo = com_receiverAddressAddressInfo;
            }

            public void setCom_receiverAddressCompanyId(int com_receiverAddressCompanyId) {
                this.com_receiverAddressCompanyId = com_receiverAddressCompanyId;
            }

            public void setCom_receiverAddressReceiverMobile(String com_receiverAddressReceiverMobile) {
                this.com_receiverAddressReceiverMobile = com_receiverAddressReceiverMobile;
            }

            public void setCom_receiverAddressReceiverName(String com_receiverAddressReceiverName) {
                this.com_receiverAddressReceiverName = com_receiverAddressReceiverName;
            }

            public void setCom_receiverAddressId(int com_receiverAddressId) {
                this.com_receiverAddressId = com_receiverAddressId;
            }

            public void setCom_receiverAddressDistrictName(String com_receiverAddressDistrictName) {
                this.com_receiverAddressDistrictName = com_receiverAddressDistrictName;
            }

            public String getCom_receiverAddressProvinceName() {
                return com_receiverAddressProvinceName;
            }

            public String getCom_receiverAddressCityName() {
                return com_receiverAddressCityName;
            }

            public String getCom_receiverAddressAddressInfo() {
                return com_receiverAddressAddressInfo;
            }

            public int getCom_receiverAddressCompanyId() {
                return com_receiverAddressCompanyId;
            }

            public String getCom_receiverAddressReceiverMobile() {
                return com_receiverAddressReceiverMobile;
            }

            public String getCom_receiverAddressReceiverName() {
                return com_receiverAddressReceiverName;
            }

            public int getCom_receiverAddressId() {
                return com_receiverAddressId;
            }

            public String getCom_receiverAddressDistrictName() {
                return com_receiverAddressDistrictName;
            }
        }
    }
}
