/*
 * Loads a creator directory tree and paged creator lists through two separate fetchers, each built
 * lazily with the listener stored by its own observe method. Both fetchers take their listener
 * only at construction. Each observe method therefore has to be called before the first matching
 * request; a listener registered afterwards is not passed on.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.CreatorDirectoryFetcher;
import com.ralrobex.personalcenter.model.CreatorListFetcher;

/**
 * 用户中心-联系人目录
 */
public class CreatorDirViewModel extends UIViewModel {

    private CreatorDirectoryFetcher mDataFetcher;
    private CreatorDirListener iCreatorDirListener;

    private CreatorListFetcher mDetailPageFetcher;
    private DetailPageListener iDetailPageListener;

    public void observeCreatorDirListener(LifecycleOwner lifecycleOwner, CreatorDirListener creatorDirListener) {
        if (iCreatorDirListener == null) {
            iCreatorDirListener = observe(lifecycleOwner, creatorDirListener, CreatorDirListener.class);
        } else {
            observeRepeat(lifecycleOwner, creatorDirListener, iCreatorDirListener);
        }
    }

    public void observeDetailPageListener(LifecycleOwner lifecycleOwner, DetailPageListener detailPageListener) {
        if (iDetailPageListener == null) {
            iDetailPageListener = observe(lifecycleOwner, detailPageListener, DetailPageListener.class);
        } else {
            observeRepeat(lifecycleOwner, detailPageListener, iDetailPageListener);
        }
    }

    public void getCreatorDirectoryTree() {
        if (mDataFetcher == null) {
            mDataFetcher = new CreatorDirectoryFetcher(iCreatorDirListener);
        }
        // Each call runs loadCachedCreatorDirectory and then fetchCreatorDirectory on the same
        // fetcher, in that order, every time.
        mDataFetcher.loadCachedCreatorDirectory();
        mDataFetcher.fetchCreatorDirectory();
    }

    public void getContactMasterDetailPage(int pageNum, int pageSize, int columnId) {
        if (mDetailPageFetcher == null) {
            mDetailPageFetcher = new CreatorListFetcher(iDetailPageListener);
        }
        // pageNum, pageSize and columnId pass through unchecked; any paging rules live in
        // fetchCreatorList.
        mDetailPageFetcher.fetchCreatorList(pageNum, pageSize, columnId);
    }
}
