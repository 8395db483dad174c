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
    * Shows the bottom navigation kept from the last answer (or the preset one); false when there is none.
    */
   public boolean getBottomBarData() {
      return mDataFetcher.loadLocalBottomNav();
   }

   /**
    * Asks the back end for the bottom navigation; with refresh set, an unchanged answer is not shown again.
    */
   public void loadBottomBarData(boolean refresh) {
      mDataFetcher.fetchBottomNav(refresh);
   }

   public void observeMainListener(LifecycleOwner owner, MainListener listener) {
      mDataListener = observe(owner, listener, MainListener.class);
      mDataFetcher = new BottomNavFetcher();
      mDataFetcher.setNavListener(mDataListener);
   }
}
