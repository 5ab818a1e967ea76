/*
 * Names the order status values as String constants, each holding its own name as its text.
 * Order.orderStatus starts with the same text as NOT_ASSIGNED, but Order accepts any String and
 * does not refer to these constants.
 */
package com.calrator.user.entity;

public class OrderStatus {
    public static final String NOT_ASSIGNED = "NOT_ASSIGNED";
    public static final String ACCEPTED = "ACCEPTED";
    public static final String PICKED = "PICKED";
    public static final String PICKED_INPUT = "PICKED_INPUT";
    public static final String ACCEPTED_PRINTED = "ACCEPTED_PRINTED";
    public static final String NETSITE_CANCELLED_MENDACIOUS = "NETSITE_CANCELLED_MENDACIOUS";
    public static final String NETSITE_CANCELLED_NOTINAREA = "NETSITE_CANCELLED_NOTINAREA";
    public static final String CANCELLED = "CANCELLED";
    public static final String COURIER_ACCEPTED = "COURIER_ACCEPTED";
}
