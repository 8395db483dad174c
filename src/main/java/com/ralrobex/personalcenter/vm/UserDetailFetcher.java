/*
 * Requests the current user's detail through the inherited request and getRetrofit helpers and
 * forwards the outcome to a UserDetailView. Callers set the listener with setListener, then call
 * queryUserDetail2. A successful response is cast to LoginUserData and passed on. Special codes
 * and errors both reach the view as the same failure callback, carrying only a message.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.network.BaseObserver;

public class UserDetailFetcher extends BaseDataFetcher {
    /**
     * Read when each callback runs, not when the request starts, so a listener set after
     * queryUserDetail2 but before the response still receives it; while null, every callback does
     * nothing.
     */
    private UserDetailView listener;

    public UserDetailFetcher() {

    }

    public void setListener(UserDetailView iQueryUserDetailListener) {
        this.listener = iQueryUserDetailListener;
    }

    public void queryUserDetail2() {
        request(getRetrofit().queryUserDetail(), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // The cast assumes the response object is a LoginUserData; any other type throws
                // ClassCastException here, before the listener is reached.
                LoginUserData loginUserData = (LoginUserData) o;
                handleUserDetail(loginUserData);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener != null) {
                    listener.onQueryUserDetailFailed(message);
                }
            }

            public void handleUserDetail(LoginUserData loginUserData) {
                if (listener != null) {
                    listener.onQueryUserDetailSuccess(loginUserData);
                }
            }

            @Override
            public void _onError(String errorMessage) {
                if (listener != null) {
                    listener.onQueryUserDetailFailed(errorMessage);
                }
            }
        });
    }


}
