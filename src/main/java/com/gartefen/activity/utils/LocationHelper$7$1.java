package com.gartefen.activity.utils;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.upgrade.ui.UpgradeDialog;

/**
 * Dismiss callback tied to the LocationHelper$7 that created it.
 */
class LocationHelper$7$1 implements UpgradeDialog.DismissCallback {
   /**
    * A strong reference to the owning listener.
    */
   final LocationHelper$7 val$a;

   static {
      SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", LocationHelper$7$1.class);
   }

   LocationHelper$7$1(LocationHelper$7 checkListener) {
      this.val$a = checkListener;
   }

   /** The dialog closed: nothing waits for it. */
   @Override
   public void onDismiss2() {
   }
}
