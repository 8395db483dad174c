/*
 * Loads a component page by id. requestDetailData fetches the page data for mPageId, and
 * requestMoreDetailData fetches a group page numbered by mPageNum. Both go through one lazily
 * created VideoCompDataFetcher bound to the listener that observerDataListener set.
 */
package com.ralrobex.module_player.model.vm;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.module_player.model.callback.DetailDataRequester;
import com.ralrobex.module_player.model.callback.VideoDataListener;
import com.ralrobex.module_player.model.video.VideoCompDataFetcher;

public class VideoCompViewModel extends UIViewModel implements DetailDataRequester {

    private VideoDataListener mDataListener;
    private final String mPageId;
    private VideoCompDataFetcher mCompDataFetcher;
    private int mPageNum = 1;

    public VideoCompViewModel(String pageId) {
        mPageId = pageId;
    }

    public boolean canRefresh() {
        return false;
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as empty, so paging is offered only
     * with a real page id.
     */
    public boolean canLoadMore() {
        return !TextUtils.isEmpty(mPageId);
    }

    @Override
    public void setRequestBean(VodDetailIntentBean requestBean) {
        // nextFlag 2 or 3 moves to the next page and any other value restarts at 1; from 1, the
        // flags 2, 3, 0 give 2, 3, 1.
        if (3 == requestBean.getNextFlag() || 2 == requestBean.getNextFlag()) {
            mPageNum++;
        } else {
            mPageNum = 1;
        }
        Logger.e("setIntentBean mPageNum = " + mPageNum);
    }

    @Override
    public void requestDetailData() {
        if (mCompDataFetcher == null) {
            mCompDataFetcher = new VideoCompDataFetcher(mDataListener);
        }
        mCompDataFetcher.loadPageData(mPageId);
    }

    @Override
    public void requestMoreDetailData() {
        // Uses the same fetcher as the first load, and creates it here too in case paging is
        // requested before any initial load.
        if (mCompDataFetcher == null) {
            mCompDataFetcher = new VideoCompDataFetcher(mDataListener);
        }
        mCompDataFetcher.loadGroupPage(mPageNum);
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
