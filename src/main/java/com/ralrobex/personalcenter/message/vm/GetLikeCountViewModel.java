/*
 * Exposes the like-count request to the UI through one ActionCallback and one LikeCountFetcher.
 * observeLikeListener must run before the first getLikeCount, because the fetcher is built once
 * from whatever the field holds at that moment; if the field is still null, every result is
 * dropped.
 */
package com.ralrobex.personalcenter.message.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.message.callback.ActionCallback;
import com.ralrobex.personalcenter.message.fetcher.LikeCountFetcher;

public class GetLikeCountViewModel extends UIViewModel {

    private ActionCallback iGetLikeCountListener;
    private LikeCountFetcher getLikeCountFetcher;

    /**
     * The first call keeps the value returned by observe; later calls pass that kept value to
     * observeRepeat instead of replacing it.
     */
    public void observeLikeListener(LifecycleOwner owner, ActionCallback listener) {
        if (iGetLikeCountListener == null)
            iGetLikeCountListener = observe(owner, listener, ActionCallback.class);
        else {
            observeRepeat(owner, listener, iGetLikeCountListener);
        }
    }

    public void getLikeCount() {
        if (getLikeCountFetcher == null) {
            getLikeCountFetcher = new LikeCountFetcher(iGetLikeCountListener);
        }
        getLikeCountFetcher.getLikeCount2();
    }
}
