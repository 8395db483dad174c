/*
 * Sends follow-related requests from a screen to two fetchers that are created only when first
 * needed: one for follow actions and recommendations, one for follow page content. Each fetcher
 * gets the listener stored by the matching observe method, so the observe call should come before
 * the first request. The action fetcher keeps the listener it was built with, while the page
 * fetcher is given the current stored callback again on every request.
 */
package com.ralrobex.component.ui.follow.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.interact.follow.listener.FollowDataListener;
import com.ralrobex.common.interact.follow.model.FollowDataFetcher;
import com.ralrobex.component.ui.follow.callback.FollowPageCallback;
import com.ralrobex.component.ui.follow.fetcher.FollowPageFetcher;
import com.ralrobex.entity.response.FollowBean;

import java.util.List;

public class HomeFollowViewModel extends UIViewModel {

    private static final String TAG = "MyCollectionViewModel";


    private FollowPageCallback homeFollowDataListener;
    private FollowDataListener mDataListener;
    private FollowDataFetcher mDataFetcher;
    private FollowPageFetcher homeFollowDataFetcher;


    /**
     * The first call keeps the listener returned by observe. Later calls, for example from a
     * recreated owner, pass the new listener to observeRepeat along with the stored one rather
     * than replacing the field.
     */
    public void observeFollowListListener(LifecycleOwner owner, FollowDataListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, FollowDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    /**
     * Works like observeFollowListListener, but for the page callback that the page fetcher
     * reports to.
     */
    public void observeHomeFollowListListener(LifecycleOwner owner, FollowPageCallback listener) {
        if (homeFollowDataListener == null) {
            homeFollowDataListener = observe(owner, listener, FollowPageCallback.class);
        } else {
            observeRepeat(owner, listener, homeFollowDataListener);
        }
    }


    public void operation(String relationId, String resourceType, String objectId, int flag) {
        // This method and the next three share one action fetcher, and none of them rebuilds it.
        // If this runs before observeFollowListListener, the fetcher is built with a null listener
        // and nothing here replaces it later.
        if (mDataFetcher == null) {
            mDataFetcher = new FollowDataFetcher(mDataListener);
        }
        mDataFetcher.operation(relationId, resourceType, objectId, flag);

    }

    /**
     * If this runs first, the shared fetcher is built with the observed listener so that
     * operation, sendRecommendMaterRequest and batchAttention still deliver their results.
     */
    public void getMasterStatusRequest(String attentionCategoryId, FollowDataFetcher.GetFollowStatusListener mDataListener) {
        if (mDataFetcher == null) {
            mDataFetcher = new FollowDataFetcher(this.mDataListener);
        }
        mDataFetcher.getMasterStatusRequest(attentionCategoryId,mDataListener);

    }

    public void sendRecommendMaterRequest() {
        if (mDataFetcher == null) {
            mDataFetcher = new FollowDataFetcher(mDataListener);
        }
        mDataFetcher.recommendMaterList();

    }

    public void batchAttention(List<FollowBean> followBeans) {
        if (mDataFetcher == null) {
            mDataFetcher = new FollowDataFetcher(mDataListener);
        }
        mDataFetcher.batchAttention(followBeans);
    }



    public void sendFollowThemeInfor(String relationId,
                                     String objectId,
                                     int contentType,
                                     boolean isFirst,
                                     boolean isMore) {
        // Setting the callback again on an existing fetcher means a callback observed after the
        // first request still receives later page results.
        if (homeFollowDataFetcher == null) {
            homeFollowDataFetcher = new FollowPageFetcher(homeFollowDataListener);
        } else {
            homeFollowDataFetcher.setCallback(homeFollowDataListener);
        }
        homeFollowDataFetcher.loadPageData(relationId,
                objectId,
                contentType,
                isFirst,
                isMore);
    }

    /**
     * Uses the same fetcher and callback refresh as sendFollowThemeInfor and passes flag to
     * loadContentList unchanged.
     */
    public void sendHomeFollowRequest(int flag) {
        if (homeFollowDataFetcher == null) {
            homeFollowDataFetcher = new FollowPageFetcher(homeFollowDataListener);
        } else {
            homeFollowDataFetcher.setCallback(homeFollowDataListener);
        }
        homeFollowDataFetcher.loadContentList(flag);
    }
}
