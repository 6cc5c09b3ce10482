/*
 * Holds the JPUSH_MESSAGE permission name as a string constant under the app package.
 */
package com.belnotec.pay;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.belnotec.pay.permission.JPUSH_MESSAGE";
  }
}
