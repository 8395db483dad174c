/*
 * View model that works on app agreements through a fetcher tied to the registered listener.
 * observeAgreementListener must run first because it creates the fetcher, so calling
 * getAppAgreementV2 before it throws NullPointerException.
 */
package com.gartefen.activity.vm;

import androidx.lifecycle.LifecycleOwner;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.launch.AppAgreementBean;
import com.gartefen.activity.fetcher.AppAgreementFetcher;

import java.util.List;

public class AgreementViewModel extends UIViewModel {
   private AgreementListener mAgreementListener;
   private AppAgreementFetcher fetcher;

   static {
      SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AgreementViewModel.class);
   }

   public native void getAppAgreement();

   /**
    * Takes a list of agreements already at hand: their links are kept, their versions compared.
    */
   public void getAppAgreementV2(List<AppAgreementBean> agreements) {
      // Delegates to the fetcher made in observeAgreementListener; a later observe call replaces
      // that fetcher with one bound to the new listener.
      fetcher.saveAgreements(agreements);
   }

   public void observeAgreementListener(LifecycleOwner owner, AgreementListener listener) {
      mAgreementListener = observe(owner, listener, AgreementListener.class);
      fetcher = new AppAgreementFetcher(mAgreementListener);
   }
}
