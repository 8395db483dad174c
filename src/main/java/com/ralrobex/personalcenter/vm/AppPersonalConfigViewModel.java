/*
 * Requests personal-config data through a lazily created PersonalConfigFetcher, handing it the
 * listener stored by observeAppPersonalConfigListener.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.PersonalConfigFetcher;

/**
 * 我的页面分区配置
 */
public class AppPersonalConfigViewModel extends UIViewModel {
    private PersonalConfigFetcher appPersonalConfigFetcher;

    private AppPersonalConfigListener mListener;

    public void observeAppPersonalConfigListener(LifecycleOwner lifecycleOwner, AppPersonalConfigListener listener) {
        // Only the first registration is stored; later ones go through observeRepeat with the
        // stored value, so the field is not replaced.
        if (mListener == null) {
            mListener = observe(lifecycleOwner, listener, AppPersonalConfigListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, mListener);
        }
    }

    public void getAppPersonalConfig() {
        if (appPersonalConfigFetcher == null) {
            appPersonalConfigFetcher = new PersonalConfigFetcher();
        }
        // Set before every fetch; if no listener was observed yet, the field is still null at this
        // point.
        appPersonalConfigFetcher.setPersonalConfigListener(mListener);
        appPersonalConfigFetcher.fetchPersonalConfig();
    }
}
