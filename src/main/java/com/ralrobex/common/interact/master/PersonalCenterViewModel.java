/*
 * View model that lazily creates one PersonalCenterDataFetcher and routes the personal center
 * queries through it: profile info, article counts, activity data and creator influence. Profile
 * results go to the listener registered through observeUserInfoListener. The other three queries
 * take their listener on each call. observeUserInfoListener should run before
 * getPersonalCenterInfo, because the fetcher receives whatever personalCenterListener holds at
 * call time, which is null before the first observe.
 */
package com.ralrobex.common.interact.master;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.interact.master.model.PersonalCenterDataFetcher;
import com.ralrobex.common.interact.master.vm.PersonalCenterInfoListener;
import com.ralrobex.common.listener.OnGetActivityDataListener;
import com.ralrobex.common.listener.OnGetArticleListCountListener;
import com.ralrobex.common.listener.OnGetInfluenceListener;

public class PersonalCenterViewModel extends UIViewModel {

    private static final String TAG = "PersonalCenterViewModel";

    private PersonalCenterDataFetcher personalCenterDataFetcher;

    private PersonalCenterInfoListener personalCenterListener;

    public void observeUserInfoListener(LifecycleOwner owner, PersonalCenterInfoListener listener) {
        // The object returned by the first observe is kept. Later owners are attached to it
        // through observeRepeat, so the field passed to the fetcher stays the same.
        if (personalCenterListener == null) {
            personalCenterListener = observe(owner, listener, PersonalCenterInfoListener.class);
        } else {
            observeRepeat(owner, listener, personalCenterListener);
        }
    }

    public void getPersonalCenterInfo(String userId) {
        // The short form sends an empty page and source, with isInvite false.
        getPersonalCenterInfo("", "", userId, false);
    }

    public void getPersonalCenterInfo(String page, String source, String userId, boolean isInvite) {
        if (personalCenterDataFetcher == null) {
            personalCenterDataFetcher = new PersonalCenterDataFetcher();
        }
        // The listener is set again on each call, so a listener observed after the fetcher was
        // created still gets the result.
        personalCenterDataFetcher.setPersonalCenterInfoListener(personalCenterListener);
        personalCenterDataFetcher.getPersonalCenterInfo(page, source, userId, isInvite);
    }

    public void getArticleListCount(String userId, String contentIds, OnGetArticleListCountListener listener) {
        if (personalCenterDataFetcher == null) {
            personalCenterDataFetcher = new PersonalCenterDataFetcher();
        }
        personalCenterDataFetcher.getArticleListCount(userId, contentIds, listener);
    }

    public void getActivityData(OnGetActivityDataListener listener) {
        if (personalCenterDataFetcher == null) {
            personalCenterDataFetcher = new PersonalCenterDataFetcher();
        }
        personalCenterDataFetcher.queryMyContentList(listener);
    }

    public void getInfluenceTotal(String userId, OnGetInfluenceListener listener) {
        if (personalCenterDataFetcher == null) {
            personalCenterDataFetcher = new PersonalCenterDataFetcher();
        }
        personalCenterDataFetcher.getCreatorInfluence(userId, listener);
    }
}
