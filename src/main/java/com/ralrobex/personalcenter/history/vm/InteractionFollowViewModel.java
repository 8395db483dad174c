/*
 * Requests follow status for a batch of content items and people through a lazily built
 * InteractionFollowDataFetcher, with results going to the InteractionDataListener registered
 * first.
 */
package com.ralrobex.personalcenter.history.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.fetcher.InteractionFollowDataFetcher;
import com.ralrobex.common.listener.InteractionDataListener;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;

import java.util.List;

//批量获取用户关注信息
public class InteractionFollowViewModel extends UIViewModel {
    private InteractionFollowDataFetcher dataFetcher;
    private InteractionDataListener listListener;

    public void observeHistoryListener(LifecycleOwner owner, InteractionDataListener iHistoryListener) {
        if (listListener == null) {
            listListener = observe(owner, iHistoryListener, InteractionDataListener.class);
        } else {
            observeRepeat(owner, iHistoryListener, listListener);
        }
    }

    /**
     * The fetcher is built once with listListener's value at that time, so observeHistoryListener
     * must be called before the first request for results to reach a listener.
     */
    public void getBatchUserFollowInfo(List<ContentBean> contents, List<PeopleMasterBean> peopleMasterBeans) {
        if (dataFetcher == null) {
            dataFetcher = new InteractionFollowDataFetcher(listListener);
        }
        dataFetcher.sendBatchUserFollowInfo(contents, peopleMasterBeans);
    }
}
