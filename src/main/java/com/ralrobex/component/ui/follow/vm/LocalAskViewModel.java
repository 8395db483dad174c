/*
 * Forwards local ask requests, given as a key-value map, to one fetcher created on first use. That
 * fetcher reports to the callback stored by observeFollowListListener, so observing should happen
 * before the first localAsk call.
 */
package com.ralrobex.component.ui.follow.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.component.ui.follow.callback.FollowCompCallback;
import com.ralrobex.component.ui.follow.fetcher.FollowCompFetcher;

import java.util.Map;

public class LocalAskViewModel extends UIViewModel {

    private static final String TAG = "LocalAskViewModel";

    private FollowCompCallback mDataListener;
    private FollowCompFetcher mDataFetcher;

    public void observeFollowListListener(LifecycleOwner owner, FollowCompCallback listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, FollowCompCallback.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    public void localAsk(Map<String, Object> map) {
        // The fetcher is created once, with the callback stored at that moment, and is reused for
        // every later map.
        if (mDataFetcher == null) {
            mDataFetcher = new FollowCompFetcher(mDataListener);
        }
        mDataFetcher.requestLocalData(map);
    }
}
