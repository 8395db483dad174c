/*
 * View-model side of the paper page. It holds the callback and a page-size string (elWh), and
 * lazily builds one PaperPageFetcher that both request methods share.
 */
package com.ralrobex.component.ui.paper.data;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;

public class PaperPageModel extends UIViewModel {

    private String elWh;
    private PaperPageFetcher paperPageFetcher;
    private PaperPageCallback iPaperPageListener;

    public PaperPageModel() {
    }

    public PaperPageModel(PaperPageCallback callback) {
        this.iPaperPageListener = callback;
    }

    public void observeChannelListener(LifecycleOwner owner, PaperPageCallback callback) {
        if (this.iPaperPageListener == null) {
            // The first registration stores the object that observe returns; later registrations
            // go to observeRepeat with that stored object.
            this.iPaperPageListener = observe(owner, callback, PaperPageCallback.class);
        } else {
            observeRepeat(owner, callback, iPaperPageListener);
        }
    }

    public void setElWh(String elWh) {
        this.elWh = elWh;
    }

    /**
     * 获取日期数据
     */
    public void requestPaperTime(String date) {
        if (paperPageFetcher == null) {
            // The fetcher captures the listener when it is created, so the callback must be
            // registered before the first request of either kind.
            paperPageFetcher = new PaperPageFetcher(iPaperPageListener);
        }
        paperPageFetcher.requestPaperTime(date);
    }

    /**
     * 请求列表接口
     */
    public void requestPaperList(String date, boolean update, boolean first) {
        if (paperPageFetcher == null) {
            paperPageFetcher = new PaperPageFetcher(iPaperPageListener);
        }
        // elWh is passed as the page size, the page number is null, and update becomes cacheToday.
        paperPageFetcher.requestPaperList(date, null, elWh, update, first);
    }

}
