/*
 * Runnable whose run body is native and binds only once the static block has loaded the library;
 * the transient nbsHandler is created for each instance and is skipped by Java serialization.
 */
package com.gartefen.activity.utils;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
class LocationHelper$2 implements Runnable {
   public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

   static {
      SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", LocationHelper$2.class);
   }

   @Override
   public native void run();
}
