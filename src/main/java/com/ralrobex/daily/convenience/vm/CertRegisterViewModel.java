/*
 * Runs a real-name check for a name, ID card number and phone through a CertRegisterFetcher. The
 * fetcher is created on first use with the listener stored by observeICertRegisterListener, so
 * registering must come before the first check.
 */
package com.ralrobex.daily.convenience.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.daily.convenience.fetcher.CertRegisterFetcher;

/**
 * @ClassName: CertRegisterViewModel
 * @Description: 公民身份证互联实名认证task vm
 */
public class CertRegisterViewModel extends UIViewModel {

    private CertRegisterFetcher fetcher;
    private CertRegisterListener iCertRegisterListener;

    public void observeICertRegisterListener(LifecycleOwner owner, CertRegisterListener listener) {
        if (iCertRegisterListener == null) {
            iCertRegisterListener = observe(owner, listener, CertRegisterListener.class);
        } else {
            observeRepeat(owner, listener, iCertRegisterListener);
        }
    }

    /**
     * Each call reuses the same fetcher; the arguments are forwarded unchanged, with no null or
     * empty checks here.
     */
    public void certRegister(String name, String idcard, String phone) {
        if (fetcher == null) {
            fetcher = new CertRegisterFetcher(iCertRegisterListener);
        }
        fetcher.registerCert(name, idcard, phone);
    }

}
