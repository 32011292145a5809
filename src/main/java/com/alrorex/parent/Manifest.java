/*
 * Exposes the app's custom receive permission name as a string constant.
 */
package com.alrorex.parent;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.alrorex.parent.permission.MIPUSH_RECEIVE";
  }
}
