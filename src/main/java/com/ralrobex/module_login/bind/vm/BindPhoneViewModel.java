package com.ralrobex.module_login.bind.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.module_login.bind.fetcher.BindPhoneDataFetcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one fetcher that is shared by the bind and change-phone calls.
 */
public class BindPhoneViewModel extends UIViewModel {
    private BindPhoneListener iBindPhoneListener;
    private BindPhoneDataFetcher bindPhoneDataFetcher;
    private ChangePhoneListener iChangePhoneListener;

    /**
     * The first observer creates the proxy listener; later ones are added to that same proxy
     * through observeRepeat.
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
        // The fetcher is created once, with whichever listener is set at that moment; observe a
        // listener before the first call or it captures null.
        if (bindPhoneDataFetcher == null) {
            bindPhoneDataFetcher = new BindPhoneDataFetcher(iBindPhoneListener);
        }
        bindPhoneDataFetcher.bindPhone(params, operateType);
    }

    public void changeBindPhone(String phone, String verifyCode) {
        // If goBindPhone ran first, the shared fetcher only holds the bind listener, so change
        // results reach no listener.
        if (bindPhoneDataFetcher == null) {
            bindPhoneDataFetcher = new BindPhoneDataFetcher(iChangePhoneListener);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        bindPhoneDataFetcher.changeBindPhone2(params);
    }
}
