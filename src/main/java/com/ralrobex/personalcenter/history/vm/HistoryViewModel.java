/*
 * Holds the history screen's listeners and lazily built fetchers for three jobs: loading the
 * history list, deleting history entries, and loading view history for logged-out users. Each
 * observe method sets its listener field only on the first registration. Each get or delete method
 * builds its fetcher on first use, passing whatever that field holds at that moment. Observe
 * methods must therefore run before the matching request method: a fetcher is handed the field's
 * value at construction, so a listener registered later never reaches it.
 */
package com.ralrobex.personalcenter.history.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.fetcher.HistoryDataFetcher;
import com.ralrobex.common.listener.IHistoryDataListener;
import com.ralrobex.entity.request.RelContentBean;
import com.ralrobex.entity.request.SimpleContentBean;
import com.ralrobex.personalcenter.history.callback.HistoryListCallback;
import com.ralrobex.personalcenter.history.callback.ViewListCallback;
import com.ralrobex.personalcenter.history.fetcher.HistoryListFetcher;
import com.ralrobex.personalcenter.history.fetcher.ViewListFetcher;

import java.util.List;

public class HistoryViewModel extends UIViewModel {
    private IHistoryDataListener addOrDelListener;
    private HistoryListCallback iGetHistoryListListener;
    private HistoryListFetcher dataFetcher;
    /**
     * Shared by delAllHistoryData and delHistory, so both report to the same IHistoryDataListener.
     */
    private HistoryDataFetcher addOrDelDataFetcher;
    private ViewListCallback iGetViewListListener;
    private ViewListFetcher getViewListFetcher;

    public void observeHistoryListener(LifecycleOwner owner, HistoryListCallback iGetHistoryListener) {
        if (iGetHistoryListListener == null) {
            iGetHistoryListListener = observe(owner, iGetHistoryListener, HistoryListCallback.class);
        } else {
            observeRepeat(owner, iGetHistoryListener, iGetHistoryListListener);
        }
    }

    public void observeAllOrDelHistoryListener(LifecycleOwner owner, IHistoryDataListener listener) {
        if (addOrDelListener == null) {
            addOrDelListener = observe(owner, listener, IHistoryDataListener.class);
        } else {
            observeRepeat(owner, listener, addOrDelListener);
        }
    }

    /**
     * Parameters pass through unchanged; HistoryListFetcher skips the request entirely when the
     * user is not logged in.
     */
    public void getHistoryList(int pageIndex, int pageSize, String resourceType, long module) {
        if (dataFetcher == null) {
            dataFetcher = new HistoryListFetcher(iGetHistoryListListener);
        }
        dataFetcher.loadHistoryList(pageIndex, pageSize, resourceType, module);
    }

    public void delAllHistoryData() {
        if (addOrDelDataFetcher == null) {
            addOrDelDataFetcher = new HistoryDataFetcher(addOrDelListener);
        }
        addOrDelDataFetcher.delAllHistory();
    }

    public void delHistory(List<SimpleContentBean> simpleBeanList) {
        if (addOrDelDataFetcher == null) {
            addOrDelDataFetcher = new HistoryDataFetcher(addOrDelListener);
        }
        addOrDelDataFetcher.delHistory(simpleBeanList);
    }

    public void observeGetViewListListener(LifecycleOwner owner, ViewListCallback iGetViewListener) {
        if (iGetViewListListener == null) {
            iGetViewListListener = observe(owner, iGetViewListener, ViewListCallback.class);
        } else {
            observeRepeat(owner, iGetViewListener, iGetViewListListener);
        }
    }

    /**
     * A request goes out only when beanList is non-empty and the user is logged out, as
     * ViewListFetcher decides.
     */
    public void getViewList(List<RelContentBean> beanList) {
        if (getViewListFetcher == null) {
            getViewListFetcher = new ViewListFetcher(iGetViewListListener);
        }
        getViewListFetcher.loadViewList(beanList);
    }
}
