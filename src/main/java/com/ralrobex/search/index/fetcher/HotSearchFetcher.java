/*
 * Requests the hot-search list through the base fetcher and hands a successful result to the view
 * given at construction. Errors and special result codes are both swallowed, so the view hears
 * nothing when the request fails.
 */
package com.ralrobex.search.index.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.SearchHotNewListDataBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.search.index.contract.HotSearchView;

import java.util.List;

public class HotSearchFetcher extends BaseDataFetcher {
    private final HotSearchView view;

    public HotSearchFetcher(HotSearchView view) {
        this.view = view;
    }

    public void fetchHotSearches() {
        request(getRetrofit().getSearchHots(), new BaseObserver<List<SearchHotNewListDataBean>>() {

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            @Override
            public void onSuccess(List<SearchHotNewListDataBean> value) {
                handleHots(value);
            }

            public void handleHots(List<SearchHotNewListDataBean> value) {
                // When the view reference is null, the fetched list is simply discarded.
                if(view != null) view.onGetDateSuccess(value);
            }

            @Override
            public void _onError(String msg) {
            }
        });
    }
}
