/*
 * Lets a screen register a listener and load the content list of an album page by page. The
 * fetcher is created lazily on the first page request with the listener held then, so
 * observeDetailListener has to run first.
 */
package com.ralrobex.module_player.model.vm.album;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.module_player.model.album.AlbumContentFetcher;
import com.ralrobex.module_player.model.callback.AlbumListListener;

public class VideoAlbumListViewModel extends UIViewModel {

    private AlbumListListener mDataListener;
    private AlbumContentFetcher mDataFetcher;
    /**
     * Fixed when the view model is created, so every page request from this instance sends the
     * same timestamp, whatever the page number.
     */
    private final String requestTime = String.valueOf(System.currentTimeMillis());

    public void observeDetailListener(LifecycleOwner owner, AlbumListListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, AlbumListListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }


    /**
     * 根据专辑ID分页获取专辑下的内容列表
     *
     * @param serialsId 专辑ID
     * @param curPage   当前页
     */
    public void serialsListFirstPageData(String serialsId, int curPage) {
        // Built only once, so a listener registered after the first page request never reaches
        // this fetcher.
        if (mDataFetcher == null) {
            mDataFetcher = new AlbumContentFetcher(mDataListener);
        }
        mDataFetcher.loadPage(serialsId, requestTime, curPage);
    }

}
