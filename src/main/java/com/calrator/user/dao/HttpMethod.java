/*
 * Request method for NetConnection; POST is its only value.
 */
package com.calrator.user.dao;

/**
 * NetConnection的请求方式
 */
public enum HttpMethod {
    POST
}
