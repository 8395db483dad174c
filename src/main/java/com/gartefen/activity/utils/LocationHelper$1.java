/*
 * Result callback: a successful result is cast to PageBean and passed to the native a, and an
 * error goes to the native onError.
 */
package com.gartefen.activity.utils;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.listener.ResultCallback;
import com.ralrobex.entity.custom.comp.PageBean;

class LocationHelper$1 implements ResultCallback {
   static {
      SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", LocationHelper$1.class);
   }

   @Override
   public void onSuccess(Object result) {
      // A result that is not a PageBean throws ClassCastException here.
      a((PageBean) result);
   }

   public native void a(PageBean pageBean);

   @Override
   public native void onError(String message);
}
