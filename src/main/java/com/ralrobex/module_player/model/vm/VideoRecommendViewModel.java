/*
 * Loads a recommended video detail and more recommended videos. requestDetailData calls
 * fetchDetail with the content, relation and channel ids fixed at construction.
 * requestMoreDetailData calls fetchRecVideos with the channel id of the bean given to
 * setRequestBean. Both fetchers are built lazily around the listener stored by
 * observerDataListener.
 */
package com.ralrobex.module_player.model.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.module_player.model.callback.DetailDataRequester;
import com.ralrobex.module_player.model.callback.VideoDataListener;
import com.ralrobex.module_player.model.fetcher.VideoUpAndDownFirstDetailFetcher;
import com.ralrobex.module_player.model.fetcher.VideoUpAndDownSecondDetailFetcher;

public class VideoRecommendViewModel extends UIViewModel implements DetailDataRequester {

    public static final String TAG = "VideoRecommendViewModel";
    private VideoDataListener mDataListener;
    private final String mChannelId;
    private final String mContentId;
    private final String relId;
    private final String relType;
    private VideoUpAndDownFirstDetailFetcher firstDetailFetcher;
    private VideoUpAndDownSecondDetailFetcher secondDetailFetcher;
    /**
     * The constructor leaves this null and only setRequestBean fills it; until then
     * requestMoreDetailData builds its fetcher but sends nothing.
     */
    private VodDetailIntentBean mIntentBean;

    /**
     * Reads four fields from intentBean without a null check, so it must be non-null; the bean
     * itself is not kept.
     */
    public VideoRecommendViewModel(VodDetailIntentBean intentBean) {
        mContentId = intentBean.getContentId();
        mChannelId = intentBean.getChannelId();
        relId = intentBean.getContentRelId();
        relType = intentBean.getRelType();
    }

    @Override
    public void requestDetailData() {
        if (firstDetailFetcher == null) {
            firstDetailFetcher = new VideoUpAndDownFirstDetailFetcher(mDataListener);
        }
        firstDetailFetcher.fetchDetail(mContentId, relId, relType, mChannelId);
    }

    @Override
    public void requestMoreDetailData() {
        if (secondDetailFetcher == null) {
            secondDetailFetcher = new VideoUpAndDownSecondDetailFetcher(mDataListener);
        }
        if (mIntentBean != null) {
            // The channel id comes from the latest bean, not from mChannelId, so the two can
            // differ.
            String channelId = mIntentBean.getChannelId();
            secondDetailFetcher.fetchRecVideos(channelId);
        }
    }

    @Override
    public void setRequestBean(VodDetailIntentBean requestBean) {
        mIntentBean = requestBean;
    }

    public boolean canRefresh() {
        return false;
    }

    public boolean canLoadMore() {
        return false;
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
