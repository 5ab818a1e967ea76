/*
 * Holds the app's custom JPUSH_MESSAGE permission name as a constant.
 */
package com.calrator.user;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.calrator.user.permission.JPUSH_MESSAGE";
  }
}
