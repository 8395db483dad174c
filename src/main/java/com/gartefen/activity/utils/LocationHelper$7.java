package com.gartefen.activity.utils;

import android.app.Activity;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.upgrade.ui.UpgradeCheckListener;

/**
 * Upgrade-check listener holding the activity and the a instance it was built with. Every callback
 * is native.
 */
class LocationHelper$7 implements UpgradeCheckListener {
   final Activity val$a;
   /**
    * Set once in the constructor and never reassigned.
    */
   final com.mpaas.mpaasadapter.upgrade.UpgradeHelper val$b;

   static {
      SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", LocationHelper$7.class);
   }

   /**
    * Both arguments are stored without a null check.
    */
   LocationHelper$7(Activity activity, com.mpaas.mpaasadapter.upgrade.UpgradeHelper upgradeHelper) {
      this.val$a = activity;
      this.val$b = upgradeHelper;
   }

   @Override
   public native void onStartCheck();

   @Override
   public native void onUpgradeAvailable(ClientUpgradeRes clientUpgradeRes);

   @Override
   public native void onUpdating();

   @Override
   public native void onException();

   @Override
   public native void onDataInvalid();

   @Override
   public native void onNoNewVersion();

   @Override
   public native void onLimited();
}
