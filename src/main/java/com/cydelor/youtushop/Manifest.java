/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.cydelor.youtushop;

public final class Manifest
{
  public static final class permission
  {
    public static final java.lang.String JPUSH_MESSAGE = "com.cydelor.youtushop.permission.JPUSH_MESSAGE";
  }
}
