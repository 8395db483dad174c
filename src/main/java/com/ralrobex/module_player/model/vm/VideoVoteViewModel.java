/*
 * Loads pages of video data through two fetchers. requestDetailData and requestMoreDetailData each
 * send the current page number and bean to loadVideoPage, on VideoVoteFirstDetailFetcher and
 * VideoVoteSecondDetailFetcher respectively. setRequestBean replaces the bean and moves the page
 * number. observerDataListener must run before the first request because each fetcher keeps the
 * listener it was built with.
 */
package com.ralrobex.module_player.model.vm;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.module_player.model.callback.DetailDataRequester;
import com.ralrobex.module_player.model.callback.VideoDataListener;
import com.ralrobex.module_player.model.fetcher.vote.VideoVoteFirstDetailFetcher;
import com.ralrobex.module_player.model.fetcher.vote.VideoVoteSecondDetailFetcher;

public class VideoVoteViewModel extends UIViewModel implements DetailDataRequester {

    private static final String TAG = "VideoSolicitViewModel";
    private VideoDataListener mDataListener;
    private VideoVoteFirstDetailFetcher firstDetailFetcher;
    private VideoVoteSecondDetailFetcher secondDetailFetcher;
    /**
     * 1-based page counter that both requests share, changed only in setRequestBean.
     */
    private int pageNum = 1;
    private VodDetailIntentBean mIntentBean;

    public VideoVoteViewModel(VodDetailIntentBean intentBean) {
        mIntentBean = intentBean;
    }


    @Override
    public void requestDetailData() {
        if (firstDetailFetcher == null) {
            firstDetailFetcher = new VideoVoteFirstDetailFetcher(mDataListener);
        }
        // A null bean skips the load, though the fetcher has already been created.
        if (mIntentBean != null) {
            firstDetailFetcher.loadVideoPage(pageNum, mIntentBean);
        }
    }

    @Override
    public void requestMoreDetailData() {
        if (secondDetailFetcher == null) {
            secondDetailFetcher = new VideoVoteSecondDetailFetcher(mDataListener);
        }
        if (mIntentBean != null) {
            secondDetailFetcher.loadVideoPage(pageNum, mIntentBean);
        }
    }

    @Override
    public void setRequestBean(VodDetailIntentBean requestBean) {
        mIntentBean = requestBean;
        // Repeated nextFlag 1 walks the pages 2, 3, 4 from the start value, and any other flag
        // goes back to page 1. requestBean must be non-null.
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
