/*
 * Connects UI listeners to lazily built fetchers for the bind and change-phone requests. Each
 * observe method stores the listener returned by observe on its first call. Each fetcher captures
 * whatever listener field is set when it is first created and keeps it for every later request. So
 * observeBindPhoneListener must run before the first goBindPhone, and observeChangePhoneListener
 * before the first changeBindPhone, or that fetcher holds null and its results are dropped.
 */
package com.ralrobex.module_login.bind.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.module_login.bind.fetcher.BindPhoneDataFetcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one fetcher for the bind call and one for the change-phone call.
 */
public class BindPhoneViewModel extends UIViewModel {
    private BindPhoneListener iBindPhoneListener;
    private BindPhoneDataFetcher bindPhoneDataFetcher;
    private BindPhoneDataFetcher changePhoneDataFetcher;
    private ChangePhoneListener iChangePhoneListener;

    /**
     * Later calls pass the new observer and the stored listener to observeRepeat instead of
     * overwriting the field, so a fetcher already built keeps the same reference.
     */
    public void observeBindPhoneListener(LifecycleOwner lifecycleOwner, BindPhoneListener iObservable) {
        if (iBindPhoneListener == null) {
            iBindPhoneListener = observe(lifecycleOwner, iObservable, BindPhoneListener.class);
        } else {
            observeRepeat(lifecycleOwner, iObservable, iBindPhoneListener);
        }
    }

    public void observeChangePhoneListener(LifecycleOwner lifecycleOwner, ChangePhoneListener iObservable) {
        if (iChangePhoneListener == null) {
            iChangePhoneListener = observe(lifecycleOwner, iObservable, ChangePhoneListener.class);
        } else {
            observeRepeat(lifecycleOwner, iObservable, iChangePhoneListener);
        }
    }

    /**
     * 绑定手机号
     */
    public void goBindPhone(Map<String, Object> params, int operateType) {
        // Created once and reused, so the listener captured here stays fixed for the ViewModel's
        // lifetime.
        if (bindPhoneDataFetcher == null) {
            bindPhoneDataFetcher = new BindPhoneDataFetcher(iBindPhoneListener);
        }
        bindPhoneDataFetcher.bindPhone(params, operateType);
    }

    public void changeBindPhone(String phone, String verifyCode) {
        // The change-phone fetcher is kept apart from the bind fetcher so each holds its own
        // listener.
        if (changePhoneDataFetcher == null) {
            changePhoneDataFetcher = new BindPhoneDataFetcher(iChangePhoneListener);
        }
        // The request body has exactly two keys, "phone" and "verifyCode", built from the
        // arguments.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        changePhoneDataFetcher.changeBindPhone2(params);
    }
}
