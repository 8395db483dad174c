/*
 * Runnable that captures an Activity at construction and runs native code; the static block must
 * load the library before run can bind.
 */
package com.gartefen.activity.utils;

import android.app.Activity;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
class LocationHelper$4 implements Runnable {
   public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
   /**
    * Final and set once by the constructor, so run sees the activity given at construction.
    */
   final Activity val$context;

   static {
      SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", LocationHelper$4.class);
   }

   LocationHelper$4(Activity activity) {
      this.val$context = activity;
   }

   @Override
   public native void run();
}
