/*
 * Uncaught-exception handler whose handling is entirely native, and which can only run after the
 * static block has loaded the library.
 */
package com.gartefen.activity.utils;

import com.j2c.enhance.SoLoad678908157;

class LocationHelper$3 implements Thread.UncaughtExceptionHandler {
   static {
      SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", LocationHelper$3.class);
   }

   @Override
   public native void uncaughtException(Thread thread, Throwable throwable);
}
