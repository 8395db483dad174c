/*
 * View model for the hot-search ranking: it registers a HotSearchView listener and lazily builds a
 * HotSearchFetcher to load the hot searches.
 */
package com.ralrobex.search.index.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.search.index.contract.HotSearchView;
import com.ralrobex.search.index.fetcher.HotSearchFetcher;

/**
 * 搜索-热榜模块 ViewModel
 */
public class SearchRankViewModel extends UIViewModel{

    private HotSearchView mDataListener;
    private HotSearchFetcher mDataFetcher;
    public void observeDetailListener(LifecycleOwner owner, HotSearchView listener){
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, HotSearchView.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    /**
     * 获取热搜
     */
    public void getSearchHotWordsList() {
        if (mDataFetcher == null) {
            // The fetcher takes the listener once, at construction, so calling this before
            // observeDetailListener leaves it holding null for every later call.
            mDataFetcher = new HotSearchFetcher(mDataListener);
        }
        mDataFetcher.fetchHotSearches();
    }
}
