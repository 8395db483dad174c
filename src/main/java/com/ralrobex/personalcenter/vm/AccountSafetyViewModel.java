/*
 * Drives four account-security requests (the password-set check, the security query, phone binding
 * and phone unbinding) through one lazily created AccountSecurityFetcher that all of them share.
 * Each request has an observe method that records a listener in its own field, and a request
 * method that hands that field to the fetcher just before starting the call. Call the matching
 * observe method first: until then its field is null, and null is what the fetcher receives. Every
 * request method sets its listener again on each call, so later calls always pass the value
 * currently stored.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.AccountSecurityFetcher;

import java.util.Map;

/**
 * 账号安全vm
 */
public class AccountSafetyViewModel extends UIViewModel {

    private final String TAG = AccountSafetyViewModel.class.getSimpleName();
    /**
     * Created by whichever of the four request methods runs first, then reused by all of them for
     * the life of this view model.
     */
    private AccountSecurityFetcher accountSafetyDataFetcher;

    private IfSetPasswordListener iAccountSafetyListener;

    /**
     * The first call keeps what observe returns. Later calls pass the new listener and that kept
     * value to observeRepeat, so the field is assigned once and never replaced.
     */
    public void observeIfSetPasswordListener(LifecycleOwner lifecycleOwner, IfSetPasswordListener ifSetPasswordListener) {
        if (iAccountSafetyListener == null) {
            iAccountSafetyListener = observe(lifecycleOwner, ifSetPasswordListener, IfSetPasswordListener.class);
        } else {
            observeRepeat(lifecycleOwner, ifSetPasswordListener, iAccountSafetyListener);
        }
    }

    public void ifSetPassword() {
        if (accountSafetyDataFetcher == null) {
            accountSafetyDataFetcher = new AccountSecurityFetcher();
        }
        // Set on each call rather than once, so the fetcher always gets the listener currently
        // stored here.
        accountSafetyDataFetcher.setIfSetPasswordListener(iAccountSafetyListener);
        accountSafetyDataFetcher.queryIfSetPassword();
    }

    private SecurityView iQuerySecurityListener;

    public void observeQuerySecurityListener(LifecycleOwner lifecycleOwner, SecurityView securityView) {
        if (iQuerySecurityListener == null) {
            iQuerySecurityListener = observe(lifecycleOwner, securityView, SecurityView.class);
        } else {
            observeRepeat(lifecycleOwner, securityView, iQuerySecurityListener);
        }
    }

    public void querySecurity() {
        if (accountSafetyDataFetcher == null) {
            accountSafetyDataFetcher = new AccountSecurityFetcher();
        }
        accountSafetyDataFetcher.setSecurityListener(iQuerySecurityListener);
        accountSafetyDataFetcher.querySecurity2();
    }

    private BindListener iBindListener;

    public void observeBindListener(LifecycleOwner lifecycleOwner, BindListener bindListener) {
        if (iBindListener == null) {
            iBindListener = observe(lifecycleOwner, bindListener, BindListener.class);
        } else {
            observeRepeat(lifecycleOwner, bindListener, iBindListener);
        }
    }

    public void bind(Map<String, Object> params) {
        if (accountSafetyDataFetcher == null) {
            accountSafetyDataFetcher = new AccountSecurityFetcher();
        }
        accountSafetyDataFetcher.setBindListener(iBindListener);
        // params goes to bindPhone unchanged; the keys it needs are decided there, not here.
        accountSafetyDataFetcher.bindPhone(params);
    }

    private UnbindView iUnbindListener;

    public void observeUnBindListener(LifecycleOwner lifecycleOwner, UnbindView unbindView) {
        if (iUnbindListener == null) {
            iUnbindListener = observe(lifecycleOwner, unbindView, UnbindView.class);
        } else {
            observeRepeat(lifecycleOwner, unbindView, iUnbindListener);
        }
    }

    public void unBind(Map<String, Object> params) {
        if (accountSafetyDataFetcher == null) {
            accountSafetyDataFetcher = new AccountSecurityFetcher();
        }
        accountSafetyDataFetcher.setUnbindListener(iUnbindListener);
        accountSafetyDataFetcher.unbindPhone(params);
    }
}
