/*
 * Ties a courier outlet to its owning ExpressCompany and a Price. ExpressCompany holds a NetSite
 * in turn, so a company and its outlet can reference each other and serialize together as one
 * object graph.
 */
package com.calrator.user.entity;

import java.io.Serializable;

/**
 * 快递网点
 */
public class NetSite implements Serializable {

	private static final long serialVersionUID = 1L;

	private ExpressCompany expressCompany;//所属快递公司
	private Price price;//价格

	public ExpressCompany getExpressCompany() {
		return expressCompany;
	}

	public void setExpressCompany(ExpressCompany expressCompany) {
		this.expressCompany = expressCompany;
	}

	public Price getPrice() {
		return price;
	}

	public void setPrice(Price price) {
		this.price = price;
	}
}
