/*
 * Backs the mail group screen with two independent pairs: a MailListCallback with a
 * MailGroupFetcher, and a HistoryListCallback with a PushHistoryFetcher. Each fetcher is created
 * on first use from its listener field at that moment, so the matching observe method has to run
 * first. getMailList and commonToPrivate share one MailGroupFetcher, so whichever of them runs
 * first fixes its listener.
 */
package com.ralrobex.personalcenter.message.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.message.callback.HistoryListCallback;
import com.ralrobex.personalcenter.message.callback.MailListCallback;
import com.ralrobex.personalcenter.message.fetcher.MailGroupFetcher;
import com.ralrobex.personalcenter.message.fetcher.PushHistoryFetcher;

public class MailGroupViewModel extends UIViewModel {

    private MailListCallback iGetMailGroupListener;
    private HistoryListCallback iGetHistoryListListener;

    private MailGroupFetcher getMailGroupFetcher;
    private PushHistoryFetcher historyListFetcher;

    /**
     * The first call keeps what observe returns; later calls hand that value to observeRepeat with
     * the new owner and listener.
     */
    public void observeMailListener(LifecycleOwner owner, MailListCallback listener) {
        if (iGetMailGroupListener == null)
            iGetMailGroupListener = observe(owner, listener, MailListCallback.class);
        else {
            observeRepeat(owner, listener, iGetMailGroupListener);
        }
    }

    public void observePushHistoryListener(LifecycleOwner owner, HistoryListCallback listener) {
        if (iGetHistoryListListener == null)
            iGetHistoryListListener = observe(owner, listener, HistoryListCallback.class);
        else {
            observeRepeat(owner, listener, iGetHistoryListListener);
        }
    }

    public void getMailList() {
        if (getMailGroupFetcher == null) {
            getMailGroupFetcher = new MailGroupFetcher(iGetMailGroupListener);
        }
        getMailGroupFetcher.getMailList();
    }

    public void getPushData(int pageNum, int pageSize) {
        if (historyListFetcher == null) {
            historyListFetcher = new PushHistoryFetcher(iGetHistoryListListener);
        }
        historyListFetcher.getPushData(pageNum, pageSize);
    }

    /**
     * Builds the shared fetcher here too if needed, but commonToPrivate2 reports nothing to the
     * listener.
     */
    public void commonToPrivate() {
        if (getMailGroupFetcher == null) {
            getMailGroupFetcher = new MailGroupFetcher(iGetMailGroupListener);
        }
        getMailGroupFetcher.commonToPrivate2();
    }
}
