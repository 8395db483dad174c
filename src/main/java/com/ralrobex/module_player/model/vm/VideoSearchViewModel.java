/*
 * Runs a keyword video search in pages. requestDetailData and requestMoreDetailData both send the
 * current bean's keyword, the page counter and the bean itself, and differ only in which fetcher
 * receives them. setRequestBean swaps in the new bean and moves the counter. Both fetchers are
 * created lazily with the listener stored by observerDataListener.
 */
package com.ralrobex.module_player.model.vm;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.module_player.model.callback.DetailDataRequester;
import com.ralrobex.module_player.model.callback.VideoDataListener;
import com.ralrobex.module_player.model.fetcher.search.VideoSearchFirstDetailFetcher;
import com.ralrobex.module_player.model.fetcher.search.VideoSearchSecondDetailFetcher;

public class VideoSearchViewModel extends UIViewModel implements DetailDataRequester {

    private static final String TAG = "VideoSearchDetailViewModel";
    private VideoDataListener mDataListener;
    private VideoSearchFirstDetailFetcher firstDetailFetcher;
    private VideoSearchSecondDetailFetcher secondDetailFetcher;
    /**
     * 1-based page counter that both request methods share.
     */
    private int pageNum = 1;
    private String keyWord;
    private VodDetailIntentBean mIntentBean;

    public VideoSearchViewModel(VodDetailIntentBean intentBean) {
        mIntentBean = intentBean;
    }

    @Override
    public void requestDetailData() {
        if (firstDetailFetcher == null) {
            firstDetailFetcher = new VideoSearchFirstDetailFetcher(mDataListener);
        }
        if (mIntentBean != null) {
            // The keyword is re-read on every call, so a bean swapped in by setRequestBean takes
            // effect on the next request.
            keyWord = mIntentBean.getKeyWord();
            firstDetailFetcher.searchVideos(keyWord, pageNum, mIntentBean);
        }
    }

    @Override
    public void requestMoreDetailData() {
        if (secondDetailFetcher == null) {
            secondDetailFetcher = new VideoSearchSecondDetailFetcher(mDataListener);
        }
        if (mIntentBean != null) {
            keyWord = mIntentBean.getKeyWord();
            secondDetailFetcher.searchVideos(keyWord, pageNum, mIntentBean);
        }
    }

    @Override
    public void setRequestBean(VodDetailIntentBean requestBean) {
        mIntentBean = requestBean;
        // nextFlag 1 advances one page and any other value restarts at 1; starting at 1, the flags
        // 1, 1, 0 give 2, 3, 1. The bean is dereferenced, so it must be non-null.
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
