/*
 * Lets a screen register an album-detail listener and request album details by album ID. The
 * listener must be registered before the first detail request, because the fetcher is built once
 * with whatever listener is held at that moment.
 */
package com.ralrobex.module_player.model.vm.album;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.module_player.model.album.AlbumDetailFetcher;
import com.ralrobex.module_player.model.callback.AlbumDetailListener;

public class VideoAlbumDetailViewModel extends UIViewModel {

    private AlbumDetailListener mDataListener;
    private AlbumDetailFetcher mDataFetcher;

    public void observeDetailListener(LifecycleOwner owner, AlbumDetailListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, AlbumDetailListener.class);
        } else {
            // A repeat registration goes through observeRepeat with the listener already held, so
            // mDataListener keeps its first value and the fetcher is not rebuilt.
            observeRepeat(owner, listener, mDataListener);
        }
    }


    /**
     * 根据专辑ID获取专辑详情
     * @param serialsId 专辑ID
     */
    public void serialsDetail(String serialsId ) {
        if (mDataFetcher == null) {
            mDataFetcher = new AlbumDetailFetcher(mDataListener);
        }
        mDataFetcher.loadDetail(serialsId);
    }

}
