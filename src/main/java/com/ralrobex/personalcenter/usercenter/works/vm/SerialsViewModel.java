/*
 * Forwards collection page requests to one lazily built SerialsDataFetcher and keeps one
 * SerialsDataListener for the results. The first observeDetailListener call stores the listener
 * returned by observe, and later calls bind the new owner through observeRepeat. The fetcher is
 * built on the first request with the listener held at that time, so observeDetailListener must be
 * called before getSerialsListData.
 */
package com.ralrobex.personalcenter.usercenter.works.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.usercenter.works.fetch.SerialsDataFetcher;

/**
 * 作品列表 合集 ViewModel
 */
public class SerialsViewModel extends UIViewModel {

    private SerialsDataListener mDataListener;
    private SerialsDataFetcher mDataFetcher;

    public void observeDetailListener(LifecycleOwner lifecycleOwner, SerialsDataListener listener) {
        if (null == mDataListener) {
            mDataListener = observe(lifecycleOwner, listener, SerialsDataListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, mDataListener);
        }
    }

    /**
     * 获取合集列表
     *
     * @param creatorId
     * @param pageIndex
     * @param pageSize
     */
    public void getSerialsListData(String creatorId, int pageIndex, int pageSize) {
        if (null == mDataFetcher) {
            mDataFetcher = new SerialsDataFetcher(mDataListener);
        }
        mDataFetcher.fetchSerials(creatorId, pageIndex, pageSize);
    }
}
