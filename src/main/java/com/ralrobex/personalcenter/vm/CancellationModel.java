/*
 * Starts account cancellation through an AccountCancellationFetcher that receives its listener
 * once, at construction.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.AccountCancellationFetcher;

public class CancellationModel extends UIViewModel {

    private AccountCancellationFetcher dataFetcher;
    private CancellationListener iCancellationListener;

    public void observeCancellationListener(LifecycleOwner lifecycleOwner, CancellationListener listener) {
        if (iCancellationListener == null) {
            iCancellationListener = observe(lifecycleOwner, listener, CancellationListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, iCancellationListener);
        }
    }

    public void cancellation() {
        if (dataFetcher == null) {
            // The listener is fixed when the fetcher is built on the first call and is never
            // updated. observeCancellationListener must therefore run before the first
            // cancellation(), or the fetcher keeps a null listener.
            dataFetcher = new AccountCancellationFetcher(iCancellationListener);
        }
        dataFetcher.cancelAccount();
    }
}
