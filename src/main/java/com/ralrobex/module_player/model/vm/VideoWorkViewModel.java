/*
 * Loads a video detail and then more data keyed by a creator id. requestDetailData stamps a
 * millisecond request time and passes the content ids to
 * VideoWorkFirstDetailFetcher.requestDetail. requestMoreDetailData hands that time, the creator id
 * and nextFlag to VideoWorkSecondDetailFetcher.fetchNextPage. Fetchers keep the listener stored
 * when they are created, so observerDataListener should come first.
 */
package com.ralrobex.module_player.model.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.module_player.model.callback.DetailDataRequester;
import com.ralrobex.module_player.model.callback.VideoDataListener;
import com.ralrobex.module_player.model.videowork.VideoWorkFirstDetailFetcher;
import com.ralrobex.module_player.model.videowork.VideoWorkSecondDetailFetcher;

public class VideoWorkViewModel extends UIViewModel implements DetailDataRequester {

    private static final String TAG = "VideoWorkViewModel";
    private VideoDataListener mDataListener;
    private VideoWorkFirstDetailFetcher firstDetailFetcher;
    private VideoWorkSecondDetailFetcher secondDetailFetcher;
    private VodDetailIntentBean mIntentBean;
    /**
     * Empty until the first detail load, so an early load-more sends an empty time.
     */
    private String requestTime = "";
    /**
     * Stays 0 until setRequestBean copies it from a bean; the constructor does not read it.
     */
    private int nextFlag;

    public VideoWorkViewModel(VodDetailIntentBean intentBean) {
        mIntentBean = intentBean;
    }

    @Override
    public void setRequestBean(VodDetailIntentBean requestBean) {
        mIntentBean = requestBean;
        // Dereferences the new bean, so requestBean must be non-null.
        nextFlag = mIntentBean.getNextFlag();
    }

    @Override
    public void requestDetailData() {
        if (firstDetailFetcher == null) {
            firstDetailFetcher = new VideoWorkFirstDetailFetcher(mDataListener);
        }
        if (mIntentBean == null) return;
        String contentId = mIntentBean.getContentId();
        String contentRelId = mIntentBean.getContentRelId();
        String relType = mIntentBean.getRelType();
        String contentType = mIntentBean.getContentType();
        requestTime = String.valueOf(System.currentTimeMillis());
        firstDetailFetcher.requestDetail(contentId, contentRelId, relType, contentType, requestTime);
    }

    @Override
    public void requestMoreDetailData() {
        if (secondDetailFetcher == null) {
            secondDetailFetcher = new VideoWorkSecondDetailFetcher(mDataListener);
        }
        if (mIntentBean == null) return;
        String contentId = mIntentBean.getContentId();
        // The flag argument is always the string "1", separate from the numeric nextFlag passed
        // last.
        String flag = String.valueOf(1);
        // The creator id comes from the current bean, so it follows whichever bean setRequestBean
        // last supplied.
        String creatorId = mIntentBean.getCreatorId();
        secondDetailFetcher.fetchNextPage(contentId, flag, requestTime, creatorId, nextFlag);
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
