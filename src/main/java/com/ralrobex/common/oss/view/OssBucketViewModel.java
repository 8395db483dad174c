/*
 * Connects a screen to the fetcher of one upload type's storage-bucket settings.
 * observerDataListener must come first, because getOssBucketData hands its listener to a lazily
 * made fetcher on every request.
 */
package com.ralrobex.common.oss.view;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.oss.OssBucketParamsListener;
import com.ralrobex.common.oss.model.OssBucketDataFetcher;

/**
 * The storage bucket of one upload type; results reach the screen's listener while it is alive.
 */
public class OssBucketViewModel extends UIViewModel {

    private OssBucketParamsListener paramsListener;
    private OssBucketDataFetcher fetcher;

    public void observerDataListener(LifecycleOwner lifecycleOwner, OssBucketParamsListener listener) {
        if (paramsListener == null) {
            paramsListener = observe(lifecycleOwner, listener, OssBucketParamsListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, paramsListener);
        }
    }

    /**
     * The type is passed unchanged to the fetcher; the same fetcher serves every type.
     */
    public void getOssBucketData(String type) {
        if (fetcher == null) {
            fetcher = new OssBucketDataFetcher();
        }
        fetcher.setParamsListener(paramsListener);
        fetcher.getOssParams(type);
    }
}
