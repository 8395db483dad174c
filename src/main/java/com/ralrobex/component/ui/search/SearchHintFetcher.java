/*
 * Requests search hints through the base fetcher and forwards the outcome to the listener passed
 * with each call, so no listener state is kept between requests.
 */
package com.ralrobex.component.ui.search;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.network.BaseObserver;

import java.util.List;

public class SearchHintFetcher extends BaseDataFetcher {
    public void requestSearchHints(SearchHintCallback listener) {
        request(getRetrofit().getSearchHints(), new BaseObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                handleHints(result);
            }

            public void handleHints(List<String> result) {
                if (listener != null) {
                    listener.onHintsLoaded(result);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.onHintsFailed();
                }
            }

            // Special status codes produce no callback at all.
            @Override
            protected void dealSpecialCode(int status, String msg) {

            }
        });
    }

}
