/*
 * Read-only holder for the prepayment reply: a respCode plus respData, whose alipayInfo carries
 * the order fields for Alipay. Every field has a getter and none has a setter, so nothing in these
 * classes changes a value once it is filled.
 */
package com.calrator.enterprise.bean;

/**
 * 支付前置信息(pay.getPrepayInfo)：respData.alipayInfo 为支付宝下单参数
 */
public class BeforePayInfo {

    private String respCode;
    /**
     * Payload nested beside respCode; its only content is the alipayInfo block.
     */
    private RespDataEntity respData;

    public String getRespCode() {
        return respCode;
    }

    public RespDataEntity getRespData() {
        return respData;
    }

    public static class RespDataEntity {
        private AlipayInfoEntity alipayInfo;

        public AlipayInfoEntity getAlipayInfo() {
            return alipayInfo;
        }
    }

    /**
     * Alipay order parameters. The field names keep the underscored key spelling, including the
     * leading underscore of _input_charset, and total_fee is held as a string, not a number.
     */
    public static class AlipayInfoEntity {
        private String notify_url;
        private String out_trade_no;
        private String subject;
        private String body;
        private String total_fee;
        private String service;
        private String _input_charset;
        private String payment_type;
        private String seller_id;

        public String getNotify_url() {
            return notify_url;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getSubject() {
            return subject;
        }

        public String getBody() {
            return body;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getService() {
            return service;
        }

        public String get_input_charset() {
            return _input_charset;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public String getSeller_id() {
            return seller_id;
        }
    }
}
