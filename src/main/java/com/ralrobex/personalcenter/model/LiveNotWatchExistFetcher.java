/*
 * Posts a contribution id to the live not-watch-exist endpoint and hands the resulting
 * LiveExistNotWatchBean to the listener set through setLiveNotWatchListener. Results and errors
 * are dropped while no listener is set.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.live.LiveExistNotWatchBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.vm.LiveNotWatchExistView;

public class LiveNotWatchExistFetcher extends BaseDataFetcher {

    private LiveNotWatchExistView liveNotWatchListener;

    public LiveNotWatchExistFetcher() {

    }

    public void setLiveNotWatchListener(LiveNotWatchExistView listener) {
        this.liveNotWatchListener = listener;
    }

    public void checkLiveNotWatchExist(String contributeId) {
        // The id string itself is passed to getBody rather than being wrapped in a map as the
        // other fetchers do.
        request(getRetrofit().getLiveNotWatchExist(getBody(contributeId)), new BaseObserver() {
            @Override
            public void onSuccess(Object obj) {
                // The cast assumes the body is a LiveExistNotWatchBean.
                handleSuccess((LiveExistNotWatchBean) obj);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (liveNotWatchListener != null) {
                    // Special codes and transport errors reach the same failure callback, and the
                    // code is dropped.
                    liveNotWatchListener.onGetLiveNotWatchExistFailed(msg);
                }
            }

            public void handleSuccess(LiveExistNotWatchBean obj) {
                if (liveNotWatchListener != null) {
                    liveNotWatchListener.onGetLiveNotWatchExistSuccess(obj);
                }
            }

            @Override
            public void _onError(String message) {
                if (liveNotWatchListener != null) {
                    liveNotWatchListener.onGetLiveNotWatchExistFailed(message);
                }
            }
        });
    }
}
