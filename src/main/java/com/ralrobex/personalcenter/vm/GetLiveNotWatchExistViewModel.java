/*
 * Runs the live-not-watch existence check through a lazily created LiveNotWatchExistFetcher,
 * giving it the listener stored by observeGetLiveNotWatchExistListener before each check.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.LiveNotWatchExistFetcher;

public class GetLiveNotWatchExistViewModel extends UIViewModel {

    private LiveNotWatchExistFetcher getLiveNotWatchExistFetcher;
    private LiveNotWatchExistView iGetLiveNotWatchExistListener;

    public void observeGetLiveNotWatchExistListener(LifecycleOwner lifecycleOwner, LiveNotWatchExistView getLiveNotWatchExistListener) {
        // The first registration is kept; any later one is passed to observeRepeat along with the
        // kept listener.
        if (iGetLiveNotWatchExistListener == null) {
            iGetLiveNotWatchExistListener = observe(lifecycleOwner, getLiveNotWatchExistListener, LiveNotWatchExistView.class);
        } else {
            observeRepeat(lifecycleOwner, getLiveNotWatchExistListener, iGetLiveNotWatchExistListener);
        }
    }

    public void getLiveNotWatchExistData(String idName) {
        if (getLiveNotWatchExistFetcher == null) {
            getLiveNotWatchExistFetcher = new LiveNotWatchExistFetcher();
        }
        getLiveNotWatchExistFetcher.setLiveNotWatchListener(iGetLiveNotWatchExistListener);
        // idName is forwarded as is; this method adds no null or empty check.
        getLiveNotWatchExistFetcher.checkLiveNotWatchExist(idName);
    }
}
