/*
 * Exposes follow actions and follow-status queries to the UI. A caller registers a
 * FollowDataListener first. Each request method then lazily builds one shared FollowDataFetcher
 * and forwards its arguments to it. The fetcher keeps the listener field's value from the moment
 * it is built. Register before the first request, because a listener registered later never
 * reaches an already built fetcher.
 */
package com.ralrobex.common.interact.follow.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.interact.follow.listener.FollowDataListener;
import com.ralrobex.common.interact.follow.model.FollowDataFetcher;

import java.util.List;

public class FollowViewModel extends UIViewModel {
    private static final String TAG = "MyCollectionViewModel";
    private FollowDataListener mDataListener;//数据通知
    private FollowDataFetcher mDataFetcher;//数据获取

    /**
     * 关注列表监听
     */
    public void observeFollowListListener(LifecycleOwner owner, FollowDataListener listener) {
        // Only the first registration sets the field, from the value observe returns. Later
        // registrations go through observeRepeat together with that stored object, which all
        // fetchers receive.
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, FollowDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    /**
     * 关注操作
     */
    public void operation(String id, String type, String position, int offset) {
        if (mDataFetcher == null) {
            // Shared by all four request methods, so whichever runs first creates it, with the
            // listener known at that moment.
            mDataFetcher = new FollowDataFetcher(mDataListener);
        }
        mDataFetcher.operation(id, type, position, offset);
    }

    /**
     * 查询单个媒体账号关注状态
     */
    public void getMasterStatusRequest(String id, FollowDataFetcher.GetFollowStatusListener listener) {
        if (mDataFetcher == null) {
            mDataFetcher = new FollowDataFetcher(mDataListener);
        }
        mDataFetcher.getMasterStatusRequest(id, listener);
    }

    /**
     * 批量查询媒体号关注状态
     */
    public void getBatchStatusRequest(List<String> ids, FollowDataFetcher.GetBatchStatusListener listener) {
        if (mDataFetcher == null) {
            mDataFetcher = new FollowDataFetcher(mDataListener);
        }
        mDataFetcher.getBatchStatusRequest(ids, listener);
    }

    /**
     * 获取媒体账号关注列表
     */
    public void getAttentionListRequest(String groupId, String type, String position, int offset) {
        if (mDataFetcher == null) {
            mDataFetcher = new FollowDataFetcher(mDataListener);
        }
        mDataFetcher.getAttentionListRequest(groupId, type, position, offset);
    }


}
