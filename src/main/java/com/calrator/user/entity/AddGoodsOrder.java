/*
 * Gathers what is needed to place one order: freight, amount, source, status, user, an open id,
 * the receiver's province, city, district, address, name and mobile, plus a list of
 * StoOrderProduct lines. Every scalar value is a String that is set without checks, so amounts and
 * ids arrive as text and may be null. The product list is the only field with a starting value.
 * toString renders that list through the list's own toString, which calls each element's toString.
 */
package com.calrator.user.entity;

import java.util.ArrayList;
import java.util.List;

public class AddGoodsOrder {


    /**
     * Money values such as freight and pay amount are text here, so any arithmetic on them needs
     * parsing first, and a null or non-numeric value fails at that point rather than in this
     * class.
     */
    private String order_freight;
    private String order_payMoney;
    private String order_source;
    private String order_receiverAddres;
    private String order_receiverCityName;
    private String order_receiverDistrictName;
    private String order_receiverMobile;
    private String order_receiverName;
    private String order_receiverProvinceName;
    private String order_status;
    private String order_userId;
    /**
     * Starts as an empty ArrayList, so getStoOrderProductList on a new object returns a list ready
     * for add calls. It becomes null only if a caller passes null to the setter.
     */
    private List<StoOrderProduct> stoOrderProductList = new ArrayList<>();
    private String order_wxOpenId;

    public String getOrder_freight() {
        return order_freight;
    }
    public void setOrder_freight(String order_freight) {
        this.order_freight = order_freight;
    }
    public String getOrder_payMoney() {
        return order_payMoney;
    }
    public void setOrder_payMoney(String order_payMoney) {
        this.order_payMoney = order_payMoney;
    }
    public String getOrder_source() {
        return order_source;
    }
    public void setOrder_source(String order_source) {
        this.order_source = order_source;
    }
    public String getOrder_receiverAddres() {
        return order_receiverAddres;
    }
    public void setOrder_receiverAddres(String order_receiverAddres) {
        this.order_receiverAddres = order_receiverAddres;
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
    public String getOrder_receiverMobile() {
        return order_receiverMobile;
    }
    public void setOrder_receiverMobile(String order_receiverMobile) {
        this.order_receiverMobile = order_receiverMobile;
    }
    public String getOrder_receiverName() {
        return order_receiverName;
    }
    public void setOrder_receiverName(String order_receiverName) {
        this.order_receiverName = order_receiverName;
    }
    public String getOrder_receiverProvinceName() {
        return order_receiverProvinceName;
    }
    public void setOrder_receiverProvinceName(String order_receiverProvinceName) {
        this.order_receiverProvinceName = order_receiverProvinceName;
    }
    public String getOrder_status() {
        return order_status;
    }
    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }
    public String getOrder_userId() {
        return order_userId;
    }
    public void setOrder_userId(String order_userId) {
        this.order_userId = order_userId;
    }
    /**
     * Returns the live list, not a copy, so adding or removing lines through it changes this order
     * directly.
     */
    public List<StoOrderProduct> getStoOrderProductList() {
        return stoOrderProductList;
    }
    /**
     * Stores the caller's list reference as it is, so later changes the caller makes to that list
     * also show up in this order.
     */
    public void setStoOrderProductList(List<StoOrderProduct> stoOrderProductList) {
        this.stoOrderProductList = stoOrderProductList;
    }
    public String getOrder_wxOpenId() {
        return order_wxOpenId;
    }
    public void setOrder_wxOpenId(String order_wxOpenId) {
        this.order_wxOpenId = order_wxOpenId;
    }
    /**
     * Null fields print as null inside quotes. For example, a missing mobile gives
     * order_receiverMobile='null', which looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "AddGoodsOrder{" +
                "order_freigh='" + order_freight + '\'' +
                ", order_payMoney='" + order_payMoney + '\'' +
                ", order_source='" + order_source + '\'' +
                ", order_receiverAddres='" + order_receiverAddres + '\'' +
                ", order_receiverCityName='" + order_receiverCityName + '\'' +
                ", order_receiverDistrictName='" + order_receiverDistrictName + '\'' +
                ", order_receiverMobile='" + order_receiverMobile + '\'' +
                ", order_receiverName='" + order_receiverName + '\'' +
                ", order_receiverProvinceName='" + order_receiverProvinceName + '\'' +
                ", order_status='" + order_status + '\'' +
                ", order_userId='" + order_userId + '\'' +
                ", order_wxOpenId='" + order_wxOpenId + '\'' +
                ", stoOrderProductList=" + stoOrderProductList +
                '}';
    }
}
