/*
 * Fetches the domain list for a category through a DomainFetcher built lazily with the listener
 * stored at registration. Registering through observeIDoMainListener first matters, because the
 * fetcher keeps the listener value it was created with.
 */
package com.ralrobex.daily.convenience.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.daily.convenience.fetcher.DomainFetcher;

/**
 * @ClassName: DoMainViewModel
 * @Description: 在线留言&群策群力 相关
 */
public class DoMainViewModel extends UIViewModel {

    private DomainFetcher fetcher;
    private DoMainListener iDoMainListener;

    public void observeIDoMainListener(LifecycleOwner owner, DoMainListener listener) {
        if (iDoMainListener == null) {
            iDoMainListener = observe(owner, listener, DoMainListener.class);
        } else {
            observeRepeat(owner, listener, iDoMainListener);
        }
    }

    /**
     * categoryId is passed unchanged to fetchDomains.
     */
    public void getDomainList(String categoryId) {
        if (fetcher == null) {
            fetcher = new DomainFetcher(iDoMainListener);
        }
        fetcher.fetchDomains(categoryId);
    }



}
