/*
 * Logs out through an AppLogoutFetcher that receives the stored SimpleResultView listener only
 * when it is first built.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.AppLogoutFetcher;

public class LoginOutModel extends UIViewModel {

    private AppLogoutFetcher dataFetcher;
    private SimpleResultView loginOutListener;

    public void observeLoginOutListener(LifecycleOwner lifecycleOwner, SimpleResultView listener) {
        if (loginOutListener == null) {
            loginOutListener = observe(lifecycleOwner, listener, SimpleResultView.class);
        } else {
            observeRepeat(lifecycleOwner, listener, loginOutListener);
        }
    }

    public void loginOut() {
        if (dataFetcher == null) {
            // Built once, so observeLoginOutListener must come first, or the fetcher keeps a null
            // listener for every logout.
            dataFetcher = new AppLogoutFetcher(loginOutListener);
        }
        dataFetcher.logout();
    }
}
