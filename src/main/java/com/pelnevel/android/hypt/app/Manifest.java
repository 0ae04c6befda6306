/*
 * Exposes the app's custom message permission name as a string constant.
 */
package com.pelnevel.android.hypt.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.pelnevel.android.hypt.app.permission.JPUSH_MESSAGE";
  }
}
