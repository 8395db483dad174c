/*
 * Runs fetchMyAskMark on a lazily created MyAskMarkFetcher after giving it the listener stored by
 * observeIMyAskMarkListener.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.MyAskMarkFetcher;

public class MyAskMarkViewModel extends UIViewModel {


    private MyAskMarkFetcher fetcher;

    private MyAskMarkView iMyAskMarkListener;


    public void observeIMyAskMarkListener(LifecycleOwner lifecycleOwner, MyAskMarkView listener) {
        if (iMyAskMarkListener == null) {
            iMyAskMarkListener = observe(lifecycleOwner, listener, MyAskMarkView.class);
        } else {
            observeRepeat(lifecycleOwner, listener, iMyAskMarkListener);
        }
    }


    public void getMyAskMarkData() {
        if (fetcher == null) {
            fetcher = new MyAskMarkFetcher();
        }
        // Set again before each fetch, so the listener must be observed first or null is handed
        // over.
        fetcher.setMyAskMarkListener(iMyAskMarkListener);
        fetcher.fetchMyAskMark();
    }

}
