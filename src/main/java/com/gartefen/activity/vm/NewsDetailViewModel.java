/*
 * View model for news details: registering the listener and requesting details by content ids both
 * run in native code, which binds after the static block loads the library.
 */
package com.gartefen.activity.vm;

import androidx.lifecycle.LifecycleOwner;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.response.ContentIdsBean;
import com.gartefen.activity.fetcher.NewsDetailFetcher;

public class NewsDetailViewModel extends UIViewModel {
   private NewsDetailFetcher newsDetailFetcher;
   private NewsDetailListener newsDetailListener;

   static {
      SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", NewsDetailViewModel.class);
   }

   public native void getNewsDetail(ContentIdsBean contentIds);

   public native void observeNewsDetailListener(LifecycleOwner owner, NewsDetailListener listener);
}
