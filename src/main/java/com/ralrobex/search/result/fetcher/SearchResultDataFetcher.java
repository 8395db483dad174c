/*
 * Requests per-tab content counts for a search keyword and reports the result to a
 * SearchTabListener that is set after construction. fetchTabCount puts the keyword into a
 * one-entry parameter map and sends it through request with the retrofit call. An anonymous
 * BaseObserver casts the success data to TabContentCount and passes it on. Both failure paths, a
 * special error code and a general error, forward the message to onFailed.
 */
package com.ralrobex.search.result.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.TabContentCount;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.search.result.listener.SearchResultDetailListener;
import com.ralrobex.search.result.listener.SearchTabListener;

import java.util.HashMap;

public class SearchResultDataFetcher extends BaseDataFetcher {

    private final SearchResultDetailListener detailListener;
    private SearchTabListener tabListener2;

    private String keyword;
    public void setTabListener(SearchTabListener tabListener2) {
        this.tabListener2 = tabListener2;
    }

    public SearchResultDataFetcher(SearchResultDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public  void fetchTabCount(String mkeyword){
        this.keyword = mkeyword;
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", mkeyword);
        request(getRetrofit().getTabContentCount(params), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                // The cast assumes the payload is a TabContentCount; any other type throws
                // ClassCastException inside onSuccess.
                TabContentCount detailBean = (TabContentCount) data;
                handleTabCount(detailBean);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String s) {
                // Every callback checks tabListener2 for null, since setTabListener may never have
                // been called or may have been given null; with no listener the outcome is
                // dropped.
                if(tabListener2 != null){
                    tabListener2.onFailed(s);
                }
            }
            public void handleTabCount(TabContentCount detailBean){

                if(tabListener2== null){
                    return;
                }

                tabListener2.onSearchTabSuccess(detailBean);
            }

            @Override
            public void _onError(String errorMsg) {
                if(tabListener2!= null){
                    tabListener2.onFailed(errorMsg);
                }
            }
        });

    }


}
