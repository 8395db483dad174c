/*
 * Registers a detail listener through observe, then requests a news detail through a DetailFetcher
 * built the first time it is needed. The fetcher receives the listener field's value at that
 * moment, so observeUserInfoListener must run before the first getTrendsDetailInfo call for
 * results to reach anyone.
 */
package com.ralrobex.personalcenter.trends.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.trends.fetch.DetailFetcher;

public class TrendsViewModel extends UIViewModel {
    private TrendsDetailListener mTrendsDataListener;
    private DetailFetcher mTrendsDataFetcher;
    private static final String TAG = "TrendsViewModel";

    public void observeUserInfoListener(LifecycleOwner owner, TrendsDetailListener listener) {
        if (mTrendsDataListener == null) {
            mTrendsDataListener = observe(owner, listener, TrendsDetailListener.class);
        } else {
            observeRepeat(owner, listener, mTrendsDataListener);
        }
    }

    public void getTrendsDetailInfo(String columnId, String newsId, String channelId){
        if (mTrendsDataFetcher == null) {
            // Built once and reused; later listener registrations do not change the reference this
            // fetcher was given.
            mTrendsDataFetcher = new DetailFetcher(mTrendsDataListener);
        }
        mTrendsDataFetcher.loadDetail(columnId, newsId, channelId);
    }


}
