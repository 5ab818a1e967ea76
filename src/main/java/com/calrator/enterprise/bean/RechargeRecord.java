/*
 * Holds a list of records with pay_ prefixed fields beneath a wrapper that has a response code, an
 * untyped sign and a data object carrying a count, a double total and the record list. All three
 * classes are plain holders: setters store what they are given and getters hand it back with no
 * validation, copying or computation. Object fields start null and numeric fields start at zero,
 * so an unset value and a real zero look the same.
 */
package com.calrator.enterprise.bean;

import java.util.List;

public class RechargeRecord {

    private String respCode;
    private RespDataEntity respData;
    /**
     * Typed as Object, so any value can be stored and the getter returns it uncast.
     */
    private Object sign;

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespData(RespDataEntity respData) {
        this.respData = respData;
    }

    public void setSign(Object sign) {
        this.sign = sign;
    }

    public String getRespCode() {
        return respCode;
    }

    public RespDataEntity getRespData() {
        return respData;
    }

    public Object getSign() {
        return sign;
    }

    public static class RespDataEntity {

        /**
         * total is stored separately from listComPayInfo, and nothing here keeps it equal to the
         * list size; for example, a holder with total 5 may carry a list of 2 entries, or a null
         * list.
         */
        private int total;
        /**
         * A double set on its own; it is never computed from the entries' fee fields.
         */
        private double totalApplication;
        private List<ListComPayInfoEntity> listComPayInfo;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalApplication(double totalApplication) {
            this.totalApplication = totalApplication;
        }

        public void setListComPayInfo(List<ListComPayInfoEntity> listComPayInfo) {
            this.listComPayInfo = listComPayInfo;
        }

        public int getTotal() {
            return total;
        }

        public double getTotalApplication() {
            return totalApplication;
        }

        /**
         * Returns the list itself, not a copy, or null when never set; callers iterating it must
         * handle null as well as empty.
         */
        public List<ListComPayInfoEntity> getListComPayInfo() {
            return listComPayInfo;
        }

        /**
         * One record; unlike the address record it does not implement Parcelable, so it cannot be
         * written to a Parcel as it stands.
         */
        public static class ListComPayInfoEntity {

            private int pay_id;
            private String pay_body;
            private String pay_buyer_email;
            private String pay_buyer_id;
            private String pay_out_trade_no;
            /**
             * pay_total_fee and pay_realReserveMoney are doubles stored as given, with no
             * rounding.
             */
            private double pay_total_fee;
            private String pay_trade_no;
            private String pay_trade_status;
            /**
             * pay_gmt_create and pay_createTime are both longs set independently; nothing here
             * relates one to the other.
             */
            private long pay_gmt_create;
            private int pay_companyId;
            private int pay_application;
            /**
             * The field, its setter and its getter share the pau_ prefix, so a rename must change
             * all three together.
             */
            private String pau_source;
            private String pay_detail;
            private double pay_realReserveMoney;
            private long pay_createTime;

            public void setPay_id(int pay_id) {
                this.pay_id = pay_id;
            }

            public void setPay_body(String pay_body) {
                this.pay_body = pay_body;
            }

            public void setPay_buyer_email(String pay_buyer_email) {
                this.pay_buyer_email = pay_buyer_email;
            }

            public void setPay_buyer_id(String pay_buyer_id) {
                this.pay_buyer_id = pay_buyer_id;
            }

            public void setPay_out_trade_no(String pay_out_trade_no) {
                this.pay_out_trade_no = pay_out_trade_no;
            }

            public void setPay_total_fee(double pay_total_fee) {
                this.pay_total_fee = pay_total_fee;
            }

            public void setPay_trade_no(String pay_trade_no) {
                this.pay_trade_no = pay_trade_no;
            }

            public void setPay_trade_status(String pay_trade_status) {
                this.pay_trade_status = pay_trade_status;
            }

            public void setPay_gmt_create(long pay_gmt_create) {
                this.pay_gmt_create = pay_gmt_create;
            }

            public void setPay_companyId(int pay_companyId) {
                this.pay_companyId = pay_companyId;
            }

            public void setPay_application(int pay_application) {
                this.pay_application = pay_application;
            }

            public void setPau_source(String pau_source) {
                this.pau_source = pau_source;
            }

            public void setPay_detail(String pay_detail) {
                this.pay_detail = pay_detail;
            }

            public void setPay_realReserveMoney(double pay_realReserveMoney) {
                this.pay_realReserveMoney = pay_realReserveMoney;
            }

            public void setPay_createTime(long pay_createTime) {
                this.pay_createTime = pay_createTime;
            }

            public int getPay_id() {
                return pay_id;
            }

            public String getPay_body() {
                return pay_body;
            }

            public String getPay_buyer_email() {
                return pay_buyer_email;
            }

            public String getPay_buyer_id() {
                return pay_buyer_id;
            }

            public String getPay_out_trade_no() {
                return pay_out_trade_no;
            }

            public double getPay_total_fee() {
                return pay_total_fee;
            }

            public String getPay_trade_no() {
                return pay_trade_no;
            }

            public String getPay_trade_status() {
                return pay_trade_status;
            }

            public long getPay_gmt_create() {
                return pay_gmt_create;
            }

            public int getPay_companyId() {
                return pay_companyId;
            }

            public int getPay_application() {
                return pay_application;
            }

            public String getPau_source() {
                return pau_source;
            }

            public String getPay_detail() {
                return pay_detail;
            }

            public double getPay_realReserveMoney() {
                return pay_realReserveMoney;
            }

            /**
             * Returns the long as stored, 0 when never set.
             */
            public long getPay_createTime() {
                return pay_createTime;
            }
        }
    }
}
