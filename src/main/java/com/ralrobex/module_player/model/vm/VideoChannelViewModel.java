/*
 * Loads channel video details in two steps. requestDetailData stamps a request time and asks a
 * ChannelDetailFetcher for the current video, then requestMoreDetailData asks a
 * VideoChannelSecondDetailFetcher for more data with that same time. Both steps reuse the
 * identifiers fixed at construction, while paging reads content id, type and nextFlag from the
 * bean setRequestBean last supplied. Each fetcher is created lazily and keeps the listener stored
 * at that moment, so observerDataListener has to run before the first request.
 */
package com.ralrobex.module_player.model.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.module_player.model.callback.DetailDataRequester;
import com.ralrobex.module_player.model.callback.VideoDataListener;
import com.ralrobex.module_player.model.channel.ChannelDetailFetcher;
import com.ralrobex.module_player.model.channel.VideoChannelSecondDetailFetcher;

public class VideoChannelViewModel extends UIViewModel implements DetailDataRequester {

    public static final String TAG = "VideoRecommendViewModel";
    private VideoDataListener mDataListener;
    //视频ID
    private final String mContentId;
    //视频类型
    private final String mContentType;
    //新闻渠道ID
    private final String mChannelId;
    //视频关联ID
    private final String relId;
    //视频关联类型
    private final String relType;
    //组件ID
    private final String compId;
    //专题ID
    private final String topicId;
    //请求时间，两次请求都会带上
    private String requestTime;
    //请求流程第一步使用
    private ChannelDetailFetcher firstDetailFetcher;
    //第二步使用
    private VideoChannelSecondDetailFetcher secondDetailFetcher;
    //初次请求时的参数。后续也根据这个参数请求更多数据
    private VodDetailIntentBean mIntentBean;

    /**
     * Dereferences intentBean at once, so it must be non-null; the bean is also kept as the first
     * paging source.
     */
    public VideoChannelViewModel(VodDetailIntentBean intentBean) {
        mIntentBean = intentBean;
        mContentId = intentBean.getContentId();
        mContentType = intentBean.getContentType();
        mChannelId = intentBean.getChannelId();
        relId = intentBean.getContentRelId();
        relType = intentBean.getRelType();
        compId = intentBean.getCompId();
        topicId = intentBean.getTopicId();
    }

    @Override
    public void setRequestBean(VodDetailIntentBean requestBean) {
        mIntentBean = requestBean;
    }

    @Override
    public void requestDetailData() {
        if (firstDetailFetcher == null) {
            firstDetailFetcher = new ChannelDetailFetcher(mDataListener);
        }
        // A fresh millisecond timestamp for each initial load; requestMoreDetailData forwards it,
        // and it stays null until an initial load has run.
        requestTime = String.valueOf(System.currentTimeMillis());
        firstDetailFetcher.loadCurrentVideo(mContentId,
                relId, relType, mContentType, requestTime, mChannelId, compId, topicId);
    }

    @Override
    public void requestMoreDetailData() {
        if (secondDetailFetcher == null) {
            secondDetailFetcher = new VideoChannelSecondDetailFetcher(mDataListener);
        }
        // Mixes sources: contentId, contentType and nextFlag follow the latest bean, while relId,
        // channel, component and topic ids keep their constructed values.
        if (mIntentBean != null) {
            int nextFlag = mIntentBean.getNextFlag();
            String contentId = mIntentBean.getContentId();
            String contentType = mIntentBean.getContentType();
            secondDetailFetcher.loadMore(contentId, relId, contentType, requestTime, nextFlag, mChannelId, compId, topicId);
        }
    }

    /**
     * Both capability checks return constant false for this view model.
     */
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
