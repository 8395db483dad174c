/*
 * Loads common video details in two steps. requestDetailData passes the content id, relation id,
 * relation type and content type captured at construction to a VideoCommonDetailFetcher.
 * requestMoreDetailData asks a VideoDetailFetcher for recommended videos with no arguments. Both
 * fetchers are built lazily from the listener stored by observerDataListener, so that call should
 * come first.
 */
package com.ralrobex.module_player.model.vm;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.module_player.model.callback.DetailDataRequester;
import com.ralrobex.module_player.model.callback.VideoDataListener;
import com.ralrobex.module_player.model.common.VideoCommonDetailFetcher;
import com.ralrobex.module_player.model.common.VideoDetailFetcher;
import com.ralrobex.network.utils.JsonUtils;

public class VideoCommonViewModel extends UIViewModel implements DetailDataRequester {

    private static final String TAG = "VideoCommonViewModel";
    private VideoDataListener mDataListener;
    private int mPageNum = 0;
    private String mContentId;
    private String mContentType;
    private String relId, relType;
    private VideoCommonDetailFetcher firstDetailFetcher;
    private VideoDetailFetcher secondDetailFetcher;

    public VideoCommonViewModel(VodDetailIntentBean intentBean) {
        Logger.t(TAG).i("VideoDetailViewModel intentBean:" + JsonUtils.objToJson(intentBean));
        // A null bean is logged and then leaves every id null, and loadDetail later receives those
        // nulls.
        if (intentBean == null) return;
        mContentId = intentBean.getContentId();
        mContentType = intentBean.getContentType();
        relId = intentBean.getContentRelId();
        relType = intentBean.getRelType();
    }

    @Override
    public void setRequestBean(VodDetailIntentBean requestBean) {
        // Only the page counter changes here; the bean itself is not kept. nextFlag 2 or 3
        // advances the count and anything else resets it to 1, so from the initial 0 the flags 3,
        // 2, 1 give 1, 2, 1.
        if (3 == requestBean.getNextFlag() || 2 == requestBean.getNextFlag()) {
            mPageNum++;
        } else {
            mPageNum = 1;
        }
        Logger.e("setIntentBean mPageNum = " + mPageNum);
    }

    @Override
    public void requestDetailData() {
        if (firstDetailFetcher == null) {
            firstDetailFetcher = new VideoCommonDetailFetcher(mDataListener);
        }
        firstDetailFetcher.loadDetail(mContentId, relId, relType, mContentType);
    }

    @Override
    public void requestMoreDetailData() {
        if (secondDetailFetcher == null) {
            secondDetailFetcher = new VideoDetailFetcher(mDataListener);
        }
        secondDetailFetcher.loadRecommendVideos();
    }

    public boolean canRefresh() {
        return false;
    }

    public boolean canLoadMore() {
        return false;
    }

    @Override
    public void observerDataListener(LifecycleOwner lifecycleOwner, VideoDataListener listener) {
        // The first registration stores what observe returns, and later ones pass that stored
        // listener to observeRepeat, so mDataListener is assigned only once.
        if (mDataListener == null) {
            mDataListener = observe(lifecycleOwner, listener, VideoDataListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, mDataListener);
        }
    }
}
