/*
 * Serves the mail detail screen's list and mark-as-read requests through one lazily built
 * MailDetailFetcher bound to one MailDetailCallback. Whichever of the three request methods runs
 * first creates the fetcher from the current listener field, so observeMailDetailListener must be
 * called before any of them.
 */
package com.ralrobex.personalcenter.message.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.message.callback.MailDetailCallback;
import com.ralrobex.personalcenter.message.fetcher.MailDetailFetcher;

public class MailGroupDetailViewModel extends UIViewModel {

    private MailDetailCallback iGetMailDetailListListener;
    private MailDetailFetcher getMailDetailListFetcher;

    /**
     * Only the first call stores the result of observe; later owners and listeners go to
     * observeRepeat along with the stored value.
     */
    public void observeMailDetailListener(LifecycleOwner owner, MailDetailCallback listener) {
        if (iGetMailDetailListListener == null)
            iGetMailDetailListListener = observe(owner, listener, MailDetailCallback.class);
        else {
            observeRepeat(owner, listener, iGetMailDetailListListener);
        }
    }

    /**
     * The type argument is sent as the request's contentType.
     */
    public void getMailDetailList(int pageNum, int pageSize, String type) {
        if (getMailDetailListFetcher == null) {
            getMailDetailListFetcher = new MailDetailFetcher(iGetMailDetailListListener);
        }
        getMailDetailListFetcher.getMailDetailList(pageNum, pageSize, type);
    }

    public void readMessage(Integer[] ids) {
        if (getMailDetailListFetcher == null) {
            getMailDetailListFetcher = new MailDetailFetcher(iGetMailDetailListListener);
        }
        getMailDetailListFetcher.readMessage2(ids);
    }

    public void readAllMessage(String type) {
        if (getMailDetailListFetcher == null) {
            getMailDetailListFetcher = new MailDetailFetcher(iGetMailDetailListListener);
        }
        getMailDetailListFetcher.readAllMessage2(type);
    }
}
