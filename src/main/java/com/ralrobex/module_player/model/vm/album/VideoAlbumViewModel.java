/*
 * Loads album detail for a player screen in two stages. requestDetailData fetches the first page
 * from the IDs in the intent bean and records the album ID and a request timestamp.
 * requestMoreDetailData then fetches neighbouring pages and reuses those recorded values.
 * observerDataListener must run before either request, since each fetcher is created once with the
 * listener held at that time.
 */
package com.ralrobex.module_player.model.vm.album;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.module_player.model.album.AlbumFirstDetailFetcher;
import com.ralrobex.module_player.model.fetcher.album.AlbumMoreDetailFetcher;
import com.ralrobex.module_player.model.callback.DetailDataRequester;
import com.ralrobex.module_player.model.callback.VideoDataListener;

/**
 * 专辑详情和列表相关
 */
public class VideoAlbumViewModel extends UIViewModel implements DetailDataRequester {
    private VodDetailIntentBean mIntentBean;

    private VideoDataListener mDataListener;

    private String serialsId;

    private String requestTime;

    private AlbumFirstDetailFetcher firstDetailFetcher;
    private AlbumMoreDetailFetcher secondDetailFetcher;

    public VideoAlbumViewModel( VodDetailIntentBean mIntentBean ) {
        this.mIntentBean = mIntentBean;
    }


    @Override
    public void requestDetailData() {
        if (firstDetailFetcher == null) {
            firstDetailFetcher = new AlbumFirstDetailFetcher(mDataListener);
        }
        serialsId = mIntentBean.getSerialsId();
        String contentId = mIntentBean.getContentId();
        // Refreshed on every first-page request; later follow-up page requests carry this same
        // value until the next first-page load.
        requestTime = String.valueOf(System.currentTimeMillis());
        firstDetailFetcher.loadFirstPage(serialsId, contentId, requestTime, mIntentBean);
    }


    @Override
    public void setRequestBean(VodDetailIntentBean intentBean) {
        mIntentBean = intentBean;
    }


    public boolean canRefresh() {
        return false;
    }

    public boolean canLoadMore() {
    return false;
    }


    /**
     * 加载专辑详情后续页
     */
    @Override
    public void requestMoreDetailData() {
        if (secondDetailFetcher == null) {
            secondDetailFetcher = new AlbumMoreDetailFetcher(mDataListener);
        }
        if (mIntentBean != null) {
            int nextFlag = mIntentBean.getNextFlag();
            int pageNum;
            // 0 或 1 加载前一页
            if (mIntentBean.getNextFlag() == 0 || 1 == mIntentBean.getNextFlag()) {
                pageNum = mIntentBean.getGoUpPageNum() - 1;
                Logger.e("setIntentBean pageNum = " + pageNum);
            } else { // 加载后一页
                pageNum = mIntentBean.getGoDownPageNum() + 1;
                Logger.e("setIntentBean pageNum = " + pageNum);
            }
            // serialsId and requestTime come from the last requestDetailData call; before that
            // call they are still null, while the flag and page come from the current intent bean.
            secondDetailFetcher.loadSerialsPage(serialsId, pageNum, nextFlag, requestTime, mIntentBean);
        }

    }

    @Override
    public void observerDataListener(LifecycleOwner owner, VideoDataListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, VideoDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }
}
