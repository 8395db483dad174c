package com.gartefen.activity.vm;

import androidx.lifecycle.LifecycleOwner;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.UIViewModel;
import com.gartefen.activity.fetcher.BottomNavFetcher;

/**
 * Loads bottom navigation data for the main screen and reports it to MainListener.
 */
public class MainViewModel extends UIViewModel {
   private static final String TAG = "MainViewModel";
   private MainListener mDataListener;
   private BottomNavFetcher mDataFetcher;

   static {
      SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MainViewModel.class);
   }

   /**
    * Returns a boolean. Its body is native.
    */
   public native boolean getBottomBarData();

   /**
    * The refresh flag is passed to the native implementation.
    */
   public native void loadBottomBarData(boolean refresh);

   public native void observeMainListener(LifecycleOwner owner, MainListener listener);
}
