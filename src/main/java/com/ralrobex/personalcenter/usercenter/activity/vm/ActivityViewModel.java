/*
 * Keeps one registered ActivityDataListener and lazily builds an ActivityListFetcher that reports
 * to it, so page requests made here reach the observer.
 */
package com.ralrobex.personalcenter.usercenter.activity.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.usercenter.activity.fetch.ActivityListFetcher;

public class ActivityViewModel extends UIViewModel {

    private ActivityListFetcher mDataFetcher;
    private ActivityDataListener activityDataListener;

    public void observeDetailListener(LifecycleOwner lifecycleOwner,ActivityDataListener listener){
        // The first registration stores the object returned by observe. Later calls pass that
        // stored object to observeRepeat instead of replacing it.
        if (activityDataListener == null){
            activityDataListener = observe(lifecycleOwner,listener, ActivityDataListener.class);
        }else {
            observeRepeat(lifecycleOwner,listener,activityDataListener);
        }
    }

    public void getActivityList(int pageIndex) {
        // The fetcher is built once, with whatever listener is stored at that moment.
        // observeDetailListener must therefore run before the first call.
        if (mDataFetcher == null) {
            mDataFetcher = new ActivityListFetcher(activityDataListener);
        }
        mDataFetcher.requestList(pageIndex);
    }
}
