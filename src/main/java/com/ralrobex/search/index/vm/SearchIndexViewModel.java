/*
 * View model for the search index screen: it keeps one SearchView listener and one
 * SearchDataFetcher, created on first use, and each request method passes the stored listener to
 * the fetcher so results reach the view. observeDetailListener should run before any request,
 * because until then the fetcher is handed a null listener.
 */
package com.ralrobex.search.index.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.search.index.contract.SearchView;
import com.ralrobex.search.index.fetcher.SearchDataFetcher;

public class SearchIndexViewModel extends UIViewModel {

    private SearchView mDataListener;
    private SearchDataFetcher mDataFetcher;

    /**
     * 注册订阅观察
     * @param owner
     * @param listener
     */
    public void observeDetailListener(LifecycleOwner owner, SearchView listener){
        // The first registration stores whatever observe returns; later registrations go through
        // observeRepeat with that stored listener, so the field keeps its first value.
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, SearchView.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }


    /**
     * 获取热梗-关键字列表
     */
    public void searchPopUpKeywordsList() {
        // Created on first use and then reused by every other request method in this class.
        if (mDataFetcher == null) {
            mDataFetcher = new SearchDataFetcher();
        }
        mDataFetcher.fetchPopWords(mDataListener);
    }

    /**
     * 获取热梗列表
     */
    public void searchPopUpMaterial(String name, String column, boolean istack_job_type) {
        if (mDataFetcher == null) {
            mDataFetcher = new SearchDataFetcher();
        }
        mDataFetcher.fetchPopUps(mDataListener, name,column,istack_job_type);
    }

    /**
     * 获取热门关键词
     */
    public void getSearchHints() {

        if(mDataFetcher == null) {
            mDataFetcher = new SearchDataFetcher();
        }

        mDataFetcher.fetchSearchHints(mDataListener);
    }

    /**
     * 获取阿里云token
     */
    public void getAliToken(){

        if(mDataFetcher == null){
            mDataFetcher = new SearchDataFetcher();
        }

        mDataFetcher.fetchToken(mDataListener);
    }

    public void getSuggestions(String keyword){

        if(mDataFetcher == null){
            mDataFetcher = new SearchDataFetcher();
        }

        mDataFetcher.fetchSuggestions(mDataListener, keyword);
    }


}
