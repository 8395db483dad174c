/*
 * View model for search results: it keeps a detail listener and a tab listener, each registered
 * through observe the first time and through observeRepeat after that. It lazily creates a
 * SearchResultDataFetcher to request per-tab counts for a keyword. observeTabDetailListener must
 * run before the first searchTabData call.
 */
package com.ralrobex.search.result.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.search.result.fetcher.SearchResultDataFetcher;
import com.ralrobex.search.result.listener.SearchResultDetailListener;
import com.ralrobex.search.result.listener.SearchTabListener;

public class SearchResultViewModel extends UIViewModel {

    private SearchResultDetailListener mDataListener;
    private SearchResultDataFetcher mDataFetcher;
    private SearchTabListener searchTabListener;

    /**
     * 注册订阅观察
     * @param owner
     * @param listener
     */
    public void observeDetailListener(LifecycleOwner owner, SearchResultDetailListener listener){
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, SearchResultDetailListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }
    /**
     * 注册订阅观察
     * @param owner
     * @param listener
     */
    public void observeTabDetailListener(LifecycleOwner owner, SearchTabListener listener){
        if (searchTabListener == null) {
            searchTabListener = observe(owner, listener, SearchTabListener.class);
        } else {
            observeRepeat(owner, listener, searchTabListener);
        }
    }

    /**
     * 搜索时获取各类资讯数目
     * @param mkeyword
     */
    public void searchTabData(String mkeyword){
        if(mDataFetcher == null) {
            // The fetcher gets a null detail listener and is wired to the tab listener only here,
            // when it is created; later calls reuse the existing fetcher, so a tab listener
            // registered after the first search is never attached.
            mDataFetcher = new SearchResultDataFetcher(null);
            mDataFetcher.setTabListener(searchTabListener);
        }
        mDataFetcher.fetchTabCount(mkeyword);

    }


}
