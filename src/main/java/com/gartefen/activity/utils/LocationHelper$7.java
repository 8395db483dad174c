package com.gartefen.activity.utils;

import android.app.Activity;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.upgrade.ui.UpgradeCheckListener;
import com.ralrobex.upgrade.ui.UpgradeDialog;

/**
 * Upgrade-check listener holding the activity and the upgrade helper it was built with: an available
 * upgrade shows the upgrade dialog; the other answers need nothing.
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
   public void onStartCheck() {
   }

   @Override
   public void onUpgradeAvailable(ClientUpgradeRes clientUpgradeRes) {
      new UpgradeDialog().show(clientUpgradeRes, val$a, val$b, new LocationHelper$7$1(this));
   }

   @Override
   public void onUpdating() {
   }

   @Override
   public void onException() {
   }

   @Override
   public void onDataInvalid() {
   }

   @Override
   public void onNoNewVersion() {
   }

   @Override
   public void onLimited() {
   }
}
