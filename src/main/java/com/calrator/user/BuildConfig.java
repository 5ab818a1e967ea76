package com.calrator.user;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.calrator.user";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "calrator";
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME = "3.1.8";
}
