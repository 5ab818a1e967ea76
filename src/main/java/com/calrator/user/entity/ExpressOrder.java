package com.calrator.user.entity;

/**
 * 订单关联的快递单
 */
public class ExpressOrder {
}
