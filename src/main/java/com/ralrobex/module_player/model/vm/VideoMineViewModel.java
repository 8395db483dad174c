/*
 * Loads a video detail and then more items. requestDetailData stamps a request time and calls
 * VideoUpDownFirstDetailFetcher.loadDetail. requestMoreDetailData passes that time, fromType and
 * nextFlag to VideoUpDownSecondDetailFetcher.loadMoreInteract. fromType and nextFlag are cached
 * from the bean at construction and refreshed by setRequestBean. Fetchers are created lazily with
 * the listener stored at that time, so observerDataListener must come before the first request.
 */
package com.ralrobex.module_player.model.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.module_player.model.callback.DetailDataRequester;
import com.ralrobex.module_player.model.callback.VideoDataListener;
import com.ralrobex.module_player.model.videodetail.VideoUpDownFirstDetailFetcher;
import com.ralrobex.module_player.model.videodetail.VideoUpDownSecondDetailFetcher;

public class VideoMineViewModel extends UIViewModel implements DetailDataRequester {

    private static final String TAG = "VideoUpAndDownViewModel";
    private VideoDataListener mDataListener;
    private VideoUpDownFirstDetailFetcher mVideoMineFirstDetailFetcher;
    private VideoUpDownSecondDetailFetcher mVideoMineSecondDetailFetcher;
    private VodDetailIntentBean mIntentBean;
    /**
     * Starts empty, so a load-more issued before any initial load sends an empty time rather than
     * null.
     */
    private String requestTime = "";
    private String fromType;
    private int nextFlag;


    public VideoMineViewModel(VodDetailIntentBean intentBean) {
        mIntentBean = intentBean;
        // A null bean is tolerated here; both request methods then create their fetcher but return
        // before calling it, until setRequestBean supplies a bean.
        if (intentBean != null) {
            fromType = intentBean.getFromType();
            nextFlag = intentBean.getNextFlag();
        }
    }

    @Override
    public void setRequestBean(VodDetailIntentBean requestBean) {
        // Unlike the constructor, this dereferences the bean, so requestBean must be non-null.
        mIntentBean = requestBean;
        fromType = mIntentBean.getFromType();
        nextFlag = mIntentBean.getNextFlag();
    }

    @Override
    public void requestDetailData() {
        if (mVideoMineFirstDetailFetcher == null) {
            mVideoMineFirstDetailFetcher = new VideoUpDownFirstDetailFetcher(mDataListener);
        }
        if (mIntentBean == null) return;
        String contentId = mIntentBean.getContentId();
        String contentRelId = mIntentBean.getContentRelId();
        String relType = mIntentBean.getRelType();
        String contentType = mIntentBean.getContentType();
        requestTime = String.valueOf(System.currentTimeMillis());
        mVideoMineFirstDetailFetcher.loadDetail(contentId, contentRelId, relType, contentType, requestTime, fromType);
    }

    @Override
    public void requestMoreDetailData() {
        if (mVideoMineSecondDetailFetcher == null) {
            mVideoMineSecondDetailFetcher = new VideoUpDownSecondDetailFetcher(mDataListener);
        }
        if (mIntentBean == null) return;
        String contentId = mIntentBean.getContentId();
        String contentRelId = mIntentBean.getContentRelId();
        // The flag sent is always the string "1", independent of nextFlag.
        String flag = String.valueOf(1);
        mVideoMineSecondDetailFetcher.loadMoreInteract(contentId, contentRelId, flag, requestTime, fromType, nextFlag);
    }

    public boolean canRefresh() {
        return false;
    }

    public boolean canLoadMore() {
        // Load-more is always offered; refresh never is.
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
