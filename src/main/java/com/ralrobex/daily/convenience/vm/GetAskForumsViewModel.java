/*
 * Exposes four forum lookups that all share one AreaForumFetcher, created by whichever lookup runs
 * first and wired to the listener stored by observeIGetAskForumsListener. The listener interface
 * gives each lookup its own callbacks, so one registered listener covers all four. Register it
 * before any lookup, because the fetcher keeps the listener value it was built with.
 */
package com.ralrobex.daily.convenience.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.daily.convenience.fetcher.AreaForumFetcher;

/**
 * @ClassName: GetAskForumsViewModel
 * @Description: 相关地域 相关
 */
public class GetAskForumsViewModel extends UIViewModel {

    private AreaForumFetcher fetcher;
    private GetAskForumsListener iGetAskForumsListener;

    public void observeIGetAskForumsListener(LifecycleOwner owner, GetAskForumsListener listener) {
        if (iGetAskForumsListener == null) {
            iGetAskForumsListener = observe(owner, listener, GetAskForumsListener.class);
        } else {
            observeRepeat(owner, listener, iGetAskForumsListener);
        }
    }

    /**
     * The three names are passed to the fetcher as is, in the same order.
     */
    public void getLocateAreaForums(String oneLevelName, String twoLevelName, String threeLevelName) {
        if (fetcher == null) {
            fetcher = new AreaForumFetcher(iGetAskForumsListener);
        }
        fetcher.fetchLocateAreaForums(oneLevelName, twoLevelName, threeLevelName);
    }

    /**
     * Neither top-level lookup takes arguments; each reuses the fetcher if it already exists.
     */
    public void getTopAreaForums() {
        if (fetcher == null) {
            fetcher = new AreaForumFetcher(iGetAskForumsListener);
        }
        fetcher.fetchTopAreaForums();
    }

    public void getAreaChildForums(String pid) {
        if (fetcher == null) {
            fetcher = new AreaForumFetcher(iGetAskForumsListener);
        }
        fetcher.fetchAreaChildForums(pid);
    }

    public void getTopBwForums() {
        if (fetcher == null) {
            fetcher = new AreaForumFetcher(iGetAskForumsListener);
        }
        fetcher.fetchTopBwForums();
    }


}
