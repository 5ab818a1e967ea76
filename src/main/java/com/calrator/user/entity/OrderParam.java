/*
 * Carries one goods line of an order as eleven String fields whose names match the keys of the
 * sample JSON below letter for letter, including goodstName, goodstNum and goodsTotalMondy.
 * Prices, counts and totals stay text, so nothing here parses, rounds or checks them.
 */
package com.calrator.user.entity;

public class OrderParam {

    //[{"goodsId":"423","orderNo":"ASD654","goodsStatus":"待接单","goodsTime":"20170801013","goodsPic":"test.png","goodstName":"路虎","goodsPrice":"46000.00","goodstNum":"1","goodsCount":"2","goodsTotalMondy":"92000","goodsFreight":"100"} ]

    private String goodsId;
    private String orderNo;
    private String goodsStatus;
    private String goodsTime;
    private String goodsPic;
    private String goodstName;
    /**
     * Kept as text, so "46000.00" from the sample keeps both decimals. Any numeric comparison
     * needs the caller to parse it first.
     */
    private String goodsPrice;
    /**
     * goodstNum and goodsCount are separate fields. In the sample they differ, 1 and 2, and
     * nothing here relates them.
     */
    private String goodstNum;
    private String goodsCount;
    /**
     * In the sample, goodsTotalMondy 92000 equals goodsPrice 46000.00 times goodsCount 2, but this
     * class only stores the value and neither computes nor verifies it.
     */
    private String goodsTotalMondy;
    /**
     * In the sample, goodsFreight 100 is not part of goodsTotalMondy 92000, and nothing here adds
     * the two together.
     */
    private String goodsFreight;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public String getGoodsTime() {
        return goodsTime;
    }

    public void setGoodsTime(String goodsTime) {
        this.goodsTime = goodsTime;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodstName() {
        return goodstName;
    }

    public void setGoodstName(String goodstName) {
        this.goodstName = goodstName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodstNum() {
        return goodstNum;
    }

    public void setGoodstNum(String goodstNum) {
        this.goodstNum = goodstNum;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsTotalMondy() {
        return goodsTotalMondy;
    }

    public void setGoodsTotalMondy(String goodsTotalMondy) {
        this.goodsTotalMondy = goodsTotalMondy;
    }

    public String getGoodsFreight() {
        return goodsFreight;
    }

    public void setGoodsFreight(String goodsFreight) {
        this.goodsFreight = goodsFreight;
    }

    @Override
    public String toString() {
        // Wraps every value in single quotes, so a null field prints as 'null' and cannot be told
        // apart from the text null.
        return "OrderParam{" +
                "goodsId='" + goodsId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", goodsStatus='" + goodsStatus + '\'' +
                ", goodsTime='" + goodsTime + '\'' +
                ", goodsPic='" + goodsPic + '\'' +
                ", goodstName='" + goodstName + '\'' +
                ", goodsPrice='" + goodsPrice + '\'' +
                ", goodstNum='" + goodstNum + '\'' +
                ", goodsCount='" + goodsCount + '\'' +
                ", goodsTotalMondy='" + goodsTotalMondy + '\'' +
                ", goodsFreight='" + goodsFreight + '\'' +
                '}';
    }
}
