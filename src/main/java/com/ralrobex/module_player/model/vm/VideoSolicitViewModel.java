/*
 * Loads pages of video data through two fetchers. Both request methods pass the shared page
 * counter and the current bean to their own fetcher's loadPage. setRequestBean replaces the bean
 * and moves the counter. Fetchers are created lazily with the listener stored by
 * observerDataListener, which must therefore be called first.
 */
package com.ralrobex.module_player.model.vm;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.module_player.model.callback.DetailDataRequester;
import com.ralrobex.module_player.model.callback.VideoDataListener;
import com.ralrobex.module_player.model.fetcher.solicit.VideoSolicitFirstDetailFetcher;
import com.ralrobex.module_player.model.fetcher.solicit.VideoSolicitSecondDetailFetcher;

public class VideoSolicitViewModel extends UIViewModel implements DetailDataRequester {

    private static final String TAG = "VideoSolicitViewModel";
    private VideoDataListener mDataListener;
    private VideoSolicitFirstDetailFetcher firstDetailFetcher;
    private VideoSolicitSecondDetailFetcher secondDetailFetcher;
    /**
     * Starts at 1 and only setRequestBean moves it; the request methods read it but never change
     * it.
     */
    private int pageNum = 1;
    private VodDetailIntentBean mIntentBean;

    public VideoSolicitViewModel(VodDetailIntentBean intentBean) {
        mIntentBean = intentBean;
    }

    @Override
    public void requestDetailData() {
        if (firstDetailFetcher == null) {
            firstDetailFetcher = new VideoSolicitFirstDetailFetcher(mDataListener);
        }
        if (mIntentBean != null) {
            // With no bean the fetcher is still created, but nothing is loaded.
            firstDetailFetcher.loadPage(pageNum, mIntentBean);
        }
    }

    @Override
    public void requestMoreDetailData() {
        if (secondDetailFetcher == null) {
            secondDetailFetcher = new VideoSolicitSecondDetailFetcher(mDataListener);
        }
        if (mIntentBean != null) {
            secondDetailFetcher.loadPage(pageNum, mIntentBean);
        }
    }

    @Override
    public void setRequestBean(VodDetailIntentBean requestBean) {
        mIntentBean = requestBean;
        // nextFlag 1 means the next page, so the counter goes 1, 2, 3 across repeated 1s; any
        // other flag resets it to 1.
        if (1 == mIntentBean.getNextFlag()) {
            pageNum++;
            Logger.e("setIntentBean pageNum = " + pageNum);
        } else {
            pageNum = 1;
            Logger.e("setIntentBean pageNum = " + pageNum);
        }
    }

    public boolean canRefresh() {
        return false;
    }

    public boolean canLoadMore() {
        // Load-more is always offered and refresh never is.
        return true;
    }

    @Override
    public void observerDataListener(LifecycleOwner lifecycleOwner, VideoDataListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(lifecycleOwner, listener, VideoDataListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, mDataListener);
        }
    }
}
