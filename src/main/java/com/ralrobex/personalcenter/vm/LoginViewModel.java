/*
 * Queries user detail through a lazily created UserDetailFetcher, passing it the listener stored
 * by observeQueryUserDetailListener before each query.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;

public class LoginViewModel extends UIViewModel {

    private AppLoginListener appLoginListener;

    private UserDetailFetcher loginDataFetcher;


    private UserDetailView queryUserDetailListener;

    public void observeQueryUserDetailListener(LifecycleOwner lifecycleOwner, UserDetailView listener) {
        if (queryUserDetailListener == null) {
            queryUserDetailListener = observe(lifecycleOwner, listener, UserDetailView.class);
        } else {
            observeRepeat(lifecycleOwner, listener, queryUserDetailListener);
        }
    }

    public void queryUserDetail() {
        if (loginDataFetcher == null) {
            loginDataFetcher = new UserDetailFetcher();
        }
        // setListener runs on every query, so the fetcher receives whatever listener is stored at
        // that moment, or null if none was observed.
        loginDataFetcher.setListener(queryUserDetailListener);
        loginDataFetcher.queryUserDetail2();
    }
}
