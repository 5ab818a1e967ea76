/*
 * Mirrors a stored order with its line-item and delivery details flattened into one object of
 * twenty-six String fields. They cover order number, status, amounts, pay type, receiver address,
 * product line values, express number and company, a delete flag and an open id. Every accessor
 * only reads or writes its field, with no parsing or validation, and toString prints all fields in
 * quotes. Unlike AddGoodsOrder, this class holds the product list and the product as plain
 * Strings, not objects.
 */
package com.calrator.user.entity;

public class CommodityOrder {
    /**
     * Both an id and an order number are kept, each with its own accessor, and this class never
     * derives one from the other.
     */
    private String order_id;
    private String order_no;
    private String order_userId;
    /**
     * Status is free text and the class accepts any value, so valid codes and transitions must be
     * enforced by callers.
     */
    private String order_status;
    private String order_createTime;
    /**
     * Money fields such as pay amount, freight and line price are Strings, so totals need parsing,
     * and null or non-numeric text fails only at that point.
     */
    private String order_payMoney;
    /**
     * Pay type, like status, is unconstrained text.
     */
    private String order_payType;
    private String order_freight;
    /**
     * The receiver's province, city, district, street address, name and mobile are six independent
     * Strings. Nothing here joins them into one address or checks that any of them is present.
     */
    private String order_receiverProvinceName;
    private String order_receiverCityName;
    private String order_receiverDistrictName;
    private String order_receiverAddres;
    private String order_receiverName;
    private String order_receiverMobile;
    /**
     * order_productNum sits with the order fields while order_product_productNum sits with the
     * line-item fields. Both are text, and nothing here keeps them consistent.
     */
    private String order_productNum;
    /**
     * Holds the product list as one String rather than a List, so callers must parse it
     * themselves. toString prints it in quotes as it is.
     */
    private String stoOrderProductList;
    private String order_product_id;
    private String order_product_orderNo;
    /**
     * Also a single String, kept next to the order_product_ values of one line item.
     */
    private String  stoProduct;
    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * The accessors for order_product_productNum sit above its declaration. Java resolves fields
     * per class, so this order has no effect on behavior.
     */
    public String getOrder_product_productNum() {
        return order_product_productNum;
    }

    public void setOrder_product_productNum(String order_product_productNum) {
        this.order_product_productNum = order_product_productNum;
    }

    /**
     * Declared after the methods that use it, which Java allows for instance fields read inside
     * methods.
     */
    private String order_product_productNum;
    private String order_product_createTime;
    private String order_product_price;
    /**
     * Express number and company are plain text, and no relation between them is enforced, so
     * either may be null independently.
     */
    private String order_expressOrderNo;
    private String order_expressCompany;
    /**
     * The delete flag is stored as text that this class never checks or acts on, so any filtering
     * of deleted orders has to be done by the code using it.
     */
    private String order_isDelete;
    /**
     * The open id is stored as given, with no format check.
     */
    private String order_wxOpenId;
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_userId() {
        return order_userId;
    }

    public void setOrder_userId(String order_userId) {
        this.order_userId = order_userId;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_createTime() {
        return order_createTime;
    }

    public void setOrder_createTime(String order_createTime) {
        this.order_createTime = order_createTime;
    }

    public String getOrder_payMoney() {
        return order_payMoney;
    }

    public void setOrder_payMoney(String order_payMoney) {
        this.order_payMoney = order_payMoney;
    }

    public String getOrder_payType() {
        return order_payType;
    }

    public void setOrder_payType(String order_payType) {
        this.order_payType = order_payType;
    }

    public String getOrder_freight() {
        return order_freight;
    }

    public void setOrder_freight(String order_freight) {
        this.order_freight = order_freight;
    }

    public String getOrder_receiverProvinceName() {
        return order_receiverProvinceName;
    }

    public void setOrder_receiverProvinceName(String order_receiverProvinceName) {
        this.order_receiverProvinceName = order_receiverProvinceName;
    }

    public String getOrder_receiverCityName() {
        return order_receiverCityName;
    }

    public void setOrder_receiverCityName(String order_receiverCityName) {
        this.order_receiverCityName = order_receiverCityName;
    }

    public String getOrder_receiverDistrictName() {
        return order_receiverDistrictName;
    }

    public void setOrder_receiverDistrictName(String order_receiverDistrictName) {
        this.order_receiverDistrictName = order_receiverDistrictName;
    }

    public String getOrder_receiverAddres() {
        return order_receiverAddres;
    }

    public void setOrder_receiverAddres(String order_receiverAddres) {
        this.order_receiverAddres = order_receiverAddres;
    }

    public String getOrder_receiverName() {
        return order_receiverName;
    }

    public void setOrder_receiverName(String order_receiverName) {
        this.order_receiverName = order_receiverName;
    }

    public String getOrder_receiverMobile() {
        return order_receiverMobile;
    }

    public void setOrder_receiverMobile(String order_receiverMobile) {
        this.order_receiverMobile = order_receiverMobile;
    }

    public String getOrder_productNum() {
        return order_productNum;
    }

    public void setOrder_productNum(String order_productNum) {
        this.order_productNum = order_productNum;
    }

    public String getStoOrderProductList() {
        return stoOrderProductList;
    }

    /**
     * Stores the given String as it is. Passing null clears the list text, and toString then
     * prints 'null'.
     */
    public void setStoOrderProductList(String stoOrderProductList) {
        this.stoOrderProductList = stoOrderProductList;
    }

    public String getOrder_product_id() {
        return order_product_id;
    }

    public void setOrder_product_id(String order_product_id) {
        this.order_product_id = order_product_id;
    }

    public String getOrder_product_orderNo() {
        return order_product_orderNo;
    }

    public void setOrder_product_orderNo(String order_product_orderNo) {
        this.order_product_orderNo = order_product_orderNo;
    }

    public String getStoProduct() {
        return stoProduct;
    }

    public void setStoProduct(String stoProduct) {
        this.stoProduct = stoProduct;
    }

    public String getOrder_product_createTime() {
        return order_product_createTime;
    }

    public void setOrder_product_createTime(String order_product_createTime) {
        this.order_product_createTime = order_product_createTime;
    }

    public String getOrder_product_price() {
        return order_product_price;
    }

    public void setOrder_product_price(String order_product_price) {
        this.order_product_price = order_product_price;
    }

    public String getOrder_expressOrderNo() {
        return order_expressOrderNo;
    }

    public void setOrder_expressOrderNo(String order_expressOrderNo) {
        this.order_expressOrderNo = order_expressOrderNo;
    }

    public String getOrder_expressCompany() {
        return order_expressCompany;
    }

    public void setOrder_expressCompany(String order_expressCompany) {
        this.order_expressCompany = order_expressCompany;
    }

    public String getOrder_isDelete() {
        return order_isDelete;
    }

    public void setOrder_isDelete(String order_isDelete) {
        this.order_isDelete = order_isDelete;
    }

    public String getOrder_wxOpenId() {
        return order_wxOpenId;
    }

    public void setOrder_wxOpenId(String order_wxOpenId) {
        this.order_wxOpenId = order_wxOpenId;
    }

    /**
     * Prints all twenty-six fields in declaration order, each in quotes, so a null shows as 'null'
     * and an empty value as ''.
     */
    @Override
    public String toString() {
        return "CommodityOrder{" +
                "order_id='" + order_id + '\'' +
                ", order_no='" + order_no + '\'' +
                ", order_userId='" + order_userId + '\'' +
                ", order_status='" + order_status + '\'' +
                ", order_createTime='" + order_createTime + '\'' +
                ", order_payMoney='" + order_payMoney + '\'' +
                ", order_payType='" + order_payType + '\'' +
                ", order_freight='" + order_freight + '\'' +
                ", order_receiverProvinceName='" + order_receiverProvinceName + '\'' +
                ", order_receiverCityName='" + order_receiverCityName + '\'' +
                ", order_receiverDistrictName='" + order_receiverDistrictName + '\'' +
                ", order_receiverAddres='" + order_receiverAddres + '\'' +
                ", order_receiverName='" + order_receiverName + '\'' +
                ", order_receiverMobile='" + order_receiverMobile + '\'' +
                ", order_productNum='" + order_productNum + '\'' +
                ", stoOrderProductList='" + stoOrderProductList + '\'' +
                ", order_product_id='" + order_product_id + '\'' +
                ", order_product_orderNo='" + order_product_orderNo + '\'' +
                ", stoProduct='" + stoProduct + '\'' +
                ", order_product_productNum='" + order_product_productNum + '\'' +
                ", order_product_createTime='" + order_product_createTime + '\'' +
                ", order_product_price='" + order_product_price + '\'' +
                ", order_expressOrderNo='" + order_expressOrderNo + '\'' +
                ", order_expressCompany='" + order_expressCompany + '\'' +
                ", order_isDelete='" + order_isDelete + '\'' +
                ", order_wxOpenId='" + order_wxOpenId + '\'' +
                '}';
    }
}
