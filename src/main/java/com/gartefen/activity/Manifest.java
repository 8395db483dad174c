/*
 * Holds the full name of the app-defined JPUSH_MESSAGE permission as a constant.
 */
package com.gartefen.activity;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.gartefen.activity.permission.JPUSH_MESSAGE";
  }
}
