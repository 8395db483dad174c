/*
 * Serves the push history screen's paged loading through one PushHistoryFetcher, built on the
 * first getPushData from the HistoryListCallback stored by observePushHistoryListener. Calling
 * getPushData before observing leaves the fetcher with a null listener for good, because the field
 * is read only when the fetcher is created.
 */
package com.ralrobex.personalcenter.message.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.message.callback.HistoryListCallback;
import com.ralrobex.personalcenter.message.fetcher.PushHistoryFetcher;

public class PushHistoryViewModel extends UIViewModel {

    private HistoryListCallback iGetHistoryListListener;
    private PushHistoryFetcher historyListFetcher;

    public void observePushHistoryListener(LifecycleOwner owner, HistoryListCallback listener) {
        if (iGetHistoryListListener == null)
            iGetHistoryListListener = observe(owner, listener, HistoryListCallback.class);
        else {
            observeRepeat(owner, listener, iGetHistoryListListener);
        }
    }

    /**
     * Each call reuses the same fetcher and passes page number and size through unchanged.
     */
    public void getPushData(int pageNum, int pageSize) {
        if (historyListFetcher == null) {
            historyListFetcher = new PushHistoryFetcher(iGetHistoryListListener);
        }
        historyListFetcher.getPushData(pageNum, pageSize);
    }
}
