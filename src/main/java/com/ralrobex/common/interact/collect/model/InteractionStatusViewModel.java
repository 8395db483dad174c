/*
 * View model that requests batch like and collect status for content and sends the results to one
 * observed InteractionDataListener. The fetcher is built on the first request and takes the
 * listener field as it is at that moment, so observeHistoryListener should run before
 * getBatchLikeAndCollectStatus.
 */
package com.ralrobex.common.interact.collect.model;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.fetcher.InteractionStatusDataFetcher;
import com.ralrobex.common.listener.InteractionDataListener;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

public class InteractionStatusViewModel extends UIViewModel {
    private InteractionStatusDataFetcher dataFetcher;

    private InteractionDataListener listListener;

    public void observeHistoryListener(LifecycleOwner owner, InteractionDataListener listener) {
        if (listListener == null) {
            listListener = observe(owner, listener, InteractionDataListener.class);
        } else {
            observeRepeat(owner, listener, listListener);
        }
    }

    public void getBatchLikeAndCollectStatus(List<ContentBean> contentBeans) {
        if (dataFetcher == null) {
            // If no listener is registered yet, the fetcher gets null and keeps it. Later
            // registrations reuse the stored listListener through observeRepeat, so they reach
            // this fetcher only if one was stored before this point.
            dataFetcher = new InteractionStatusDataFetcher(listListener);
        }
        dataFetcher.sendBatchLikeAndCollectStatusRequest(contentBeans);
    }
}
