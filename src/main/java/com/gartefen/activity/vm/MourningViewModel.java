package com.gartefen.activity.vm;

import androidx.lifecycle.LifecycleOwner;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.UIViewModel;
import com.gartefen.activity.fetcher.MourningFetcher;

/**
 * Queries the mourning mode and delivers it to the MourningListener.
 */
public class MourningViewModel extends UIViewModel {
   private static final String TAG = "MourningViewModel";
   private MourningListener dataListener;
   private MourningFetcher dataFetcher;

   static {
      SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MourningViewModel.class);
   }

   /**
    * The body is native. Results go through onGetMourningSuccess.
    */
   public native void getMourningMode();

   public native void observeMourningDataListener(LifecycleOwner owner, MourningListener listener);
}
