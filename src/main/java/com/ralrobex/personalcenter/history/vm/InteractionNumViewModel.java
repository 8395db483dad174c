/*
 * Requests interaction counts for a batch of content items through a lazily built
 * InteractionNumDataFetcher that reports to the InteractionDataListener from the first
 * registration.
 */
package com.ralrobex.personalcenter.history.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.fetcher.InteractionNumDataFetcher;
import com.ralrobex.common.listener.InteractionDataListener;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

//获取点击或者点赞
public class InteractionNumViewModel extends UIViewModel {
    private InteractionNumDataFetcher dataFetcher;
    private InteractionDataListener listListener;

    public void observeHistoryListener(LifecycleOwner owner, InteractionDataListener iHistoryListener) {
        if (listListener == null) {
            listListener = observe(owner, iHistoryListener, InteractionDataListener.class);
        } else {
            observeRepeat(owner, iHistoryListener, listListener);
        }
    }

    /**
     * Register with observeHistoryListener first: the fetcher captures listListener when it is
     * created and keeps that reference on later calls.
     */
    public void getBatchDyNum(List<ContentBean> contents) {
        if (dataFetcher == null) {
            dataFetcher = new InteractionNumDataFetcher(listListener);
        }
        dataFetcher.sendBatchDyNumRequest(contents);
    }
}
