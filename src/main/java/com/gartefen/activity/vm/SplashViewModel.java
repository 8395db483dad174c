/*
 * View model for the splash screen. observeSplashListener wraps the listener, builds the fetcher
 * and at once requests the splash ad for the current screen size, so registering starts the
 * request. downLoadAdData reuses that fetcher and throws NullPointerException if called first.
 * Main-listener registration is native.
 */
package com.gartefen.activity.vm;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.download.DownloadListener2;
import com.gartefen.activity.fetcher.SplashDataFetcher;

public class SplashViewModel extends UIViewModel {
   private static final String TAG = "SplashViewModel";
   private SplashDataFetcher splashDataFetcher;
   private SplashListener splashListener;
   private MainListener mainDataListener;

   static {
      SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", SplashViewModel.class);
   }

   public void downLoadAdData(Context context, String url, DownloadListener2 listener) {
      splashDataFetcher.downloadFile(context, url, listener);
   }

   public native void observMainDataListener(LifecycleOwner owner, MainListener listener);

   /**
    * Registers the listener for splash ad results and asks for the launch page of this screen's size.
    */
   public void observeSplashListener(LifecycleOwner owner, SplashListener listener) {
      splashListener = observe(owner, listener, SplashListener.class);
      splashDataFetcher = new SplashDataFetcher(splashListener);
      // Width and height are passed as decimal strings; for example, a 1080 by 2340 screen sends
      // "1080" and "2340".
      splashDataFetcher.fetchSplashAd(String.valueOf(ScreenUtil.getScreenWidth()), String.valueOf(ScreenUtil.getScreenHeight()));
   }
}
