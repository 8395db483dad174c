/*
 * Resets a password through a lazily created PasswordFetcher, handing it the stored
 * ResetPasswordView listener on each call.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.PasswordFetcher;

/**
 * 修改密码vm
 */
public class ModifyPasswordViewModel extends UIViewModel {

    private final String TAG = ModifyPasswordViewModel.class.getSimpleName();

    private ResetPasswordView iModifyPasswordListener;


    private PasswordFetcher modifyPasswordDataFetcher;


    public void observeIfSetPasswordListener(LifecycleOwner lifecycleOwner, ResetPasswordView modifyPasswordListener) {
        // Registers the ResetPasswordView listener that resetPassword uses; the first call stores
        // it and later calls go to observeRepeat.
        if (iModifyPasswordListener == null) {
            iModifyPasswordListener = observe(lifecycleOwner, modifyPasswordListener, ResetPasswordView.class);
        } else {
            observeRepeat(lifecycleOwner, modifyPasswordListener, iModifyPasswordListener);
        }
    }


    public void resetPassword(String phone, String password) {
        if (modifyPasswordDataFetcher == null) {
            modifyPasswordDataFetcher = new PasswordFetcher();
        }
        modifyPasswordDataFetcher.setResetPasswordListener(iModifyPasswordListener);
        // phone and password go to resetPassword2 unchanged; no format check happens here.
        modifyPasswordDataFetcher.resetPassword2(phone, password);
    }

}
