/*
 * Describes one product line of an order as a mutable bean: line id, the order number it belongs
 * to, a Commodity object, and the quantity, creation time and price kept as Strings. ShoppingOrder
 * holds these lines in its stoOrderProductList. No equals, hashCode or Serializable is declared,
 * so lines compare by identity.
 */
package com.calrator.user.entity;

public class StoOrderProduct {
	
	private String order_product_id;
    private String order_product_orderNo;
    /**
     * Holds the Commodity object itself, and the getter hands back that same reference, so a
     * change made through either side is seen by both.
     */
    private Commodity stoProduct;
    private String order_product_productNum;
    private String order_product_createTime;
    /**
     * Price and quantity are both text, so a line total needs both parsed by the caller.
     */
    private String order_product_price;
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
	public Commodity getStoProduct() {
		return stoProduct;
	}
	public void setStoProduct(Commodity stoProduct) {
		this.stoProduct = stoProduct;
	}
	public String getOrder_product_productNum() {
		return order_product_productNum;
	}
	public void setOrder_product_productNum(String order_product_productNum) {
		this.order_product_productNum = order_product_productNum;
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
	/**
	 * Embeds the toString of stoProduct, or "null" when no Commodity is set.
	 */
	@Override
	public String toString() {
		return "StoOrderProduct{" +
				"order_product_id='" + order_product_id + '\'' +
				", order_product_orderNo='" + order_product_orderNo + '\'' +
				", stoProduct=" + stoProduct +
				", order_product_productNum='" + order_product_productNum + '\'' +
				", order_product_createTime='" + order_product_createTime + '\'' +
				", order_product_price='" + order_product_price + '\'' +
				'}';
	}
}
