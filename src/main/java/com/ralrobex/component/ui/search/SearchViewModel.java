/*
 * Keeps the registered hint callback and a lazily created SearchHintFetcher, and hands the current
 * callback to each hint request.
 */
package com.ralrobex.component.ui.search;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;

public class SearchViewModel extends UIViewModel {

    private SearchHintFetcher mDataFetcher;
    private SearchHintCallback mDataListener;

    public void observeDetailListener(LifecycleOwner owner, SearchHintCallback callback) {
        if (this.mDataListener == null) {
            this.mDataListener = observe(owner, callback, SearchHintCallback.class);
        } else {
            observeRepeat(owner, callback, mDataListener);
        }
    }

    /**
     * 请求搜索提示词
     */
    public void getSearchHints() {
        if (mDataFetcher == null) {
            this.mDataFetcher = new SearchHintFetcher();
        }

        // The callback is read at call time. A request made before observeDetailListener passes
        // null, and the fetcher's null check then drops the result.
        mDataFetcher.requestSearchHints(mDataListener);
    }

}
