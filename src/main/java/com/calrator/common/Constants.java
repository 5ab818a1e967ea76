/*
 * Holds the base address that the app's network requests are built on.
 */
package com.calrator.common;

/**
 * 功能:常量类
 */
public class Constants {
    public static final  String BASE_URL = "http://app.courier.example";
}
