/*
 * Connects a screen to the fetcher of content storage-bucket settings. observerDataListener must
 * come first: it makes the lifecycle-bound listener that getOssBucketData hands to the fetcher on
 * every request.
 */
package com.ralrobex.common.oss.view;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.oss.ContentOssBucketParamsListener;
import com.ralrobex.common.oss.model.ContentOssBucketDataFetcher;

/**
 * The storage buckets for published content; results reach the screen's listener while it is alive.
 */
public class ContentOssBucketViewModel extends UIViewModel {

    private ContentOssBucketParamsListener paramsListener;
    private ContentOssBucketDataFetcher fetcher;

    public void observerDataListener(LifecycleOwner lifecycleOwner, ContentOssBucketParamsListener listener) {
        // The first call creates the bound listener through observe; later calls pass the new
        // owner and listener to observeRepeat, together with the one already made.
        if (paramsListener == null) {
            paramsListener = observe(lifecycleOwner, listener, ContentOssBucketParamsListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, paramsListener);
        }
    }

    public void getOssBucketData() {
        if (fetcher == null) {
            fetcher = new ContentOssBucketDataFetcher();
        }
        // Set on every request, so a request made before observerDataListener gives the fetcher a
        // null listener.
        fetcher.setParamsListener(paramsListener);
        fetcher.getOssParams();
    }
}
