/*
 * View model whose observeMourningDataListener wraps the listener through observe and builds a
 * MourningFetcher around it. getMourningMode only delegates to that fetcher, so calling it before
 * observing throws NullPointerException.
 */
package com.gartefen.activity.vm;

import androidx.lifecycle.LifecycleOwner;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.UIViewModel;
import com.gartefen.activity.fetcher.MourningFetcher;

public class MourningViewModel extends UIViewModel {
   private static final String TAG = "MourningViewModel";
   private MourningListener dataListener;
   private MourningFetcher dataFetcher;

   static {
      SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MourningViewModel.class);
   }

   /**
    * Asks the back end. Results go through onGetMourningSuccess.
    */
   public void getMourningMode() {
      dataFetcher.fetchMourningMode();
   }

   public void observeMourningDataListener(LifecycleOwner owner, MourningListener listener) {
      // The fetcher gets the wrapped listener that observe returns, not the raw one passed in.
      dataListener = observe(owner, listener, MourningListener.class);
      dataFetcher = new MourningFetcher(dataListener);
   }
}
