/*
 * Lets a screen register one listener per cipher operation (modify, forget, send code, check code)
 * and starts each operation through a new ModifyCipherFetcher that reports back to the matching
 * listener. Each observe method keeps the object returned by the first observe call, and later
 * registrations go through observeRepeat, so the stored listener is created only once. Each
 * request method builds its fetcher from the stored listener, so the matching observe method must
 * run first or the fetcher is given null.
 */
package com.ralrobex.module_login.modifycipher.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.module_login.modifycipher.fetcher.ModifyCipherFetcher;

import java.util.Map;

public class ModifyCipherViewModel extends UIViewModel{

    private ModifyCipherListener iModifyCipherListener;

    private ForgetCipherListener iForgetCipherListener;

    private SendVerifyCodeByTokenListener iSendVerifyCodeByTokenListener;

    private CheckVerifyCodeByTokenListener iCheckVerifyCodeByTokenListener;

    /**
     * Replaced on every request, so it holds only the fetcher of the most recent operation.
     */
    private ModifyCipherFetcher modifyDataFetcher;

    public void observeModifyCipherListener(LifecycleOwner owner, ModifyCipherListener listener) {
        // A first registration stores the listener returned by observe; later ones keep that
        // stored listener and attach the new owner and listener to it.
        if (iModifyCipherListener == null) {
            iModifyCipherListener = observe(owner, listener, ModifyCipherListener.class);
        } else {
            observeRepeat(owner, listener, iModifyCipherListener);
        }
    }

    public void goModifyCipher(Map<String,String> map,String authorization) {
        // Authorization travels beside the map rather than inside it.
        modifyDataFetcher = new ModifyCipherFetcher(iModifyCipherListener);
        modifyDataFetcher.modifyCipher(map,authorization);
    }

    public void observeForgetCipherListener(LifecycleOwner owner, ForgetCipherListener listener) {
        if (iForgetCipherListener == null) {
            iForgetCipherListener = observe(owner, listener, ForgetCipherListener.class);
        } else {
            observeRepeat(owner, listener, iForgetCipherListener);
        }
    }

    public void goForgetCipher(Map<String,String> map) {
        modifyDataFetcher = new ModifyCipherFetcher(iForgetCipherListener);
        modifyDataFetcher.forgetCipher(map);
    }

    public void observeSendVerifyCodeByTokenListener(LifecycleOwner owner, SendVerifyCodeByTokenListener listener) {
        if (iSendVerifyCodeByTokenListener == null) {
            iSendVerifyCodeByTokenListener = observe(owner, listener, SendVerifyCodeByTokenListener.class);
        } else {
            observeRepeat(owner, listener, iSendVerifyCodeByTokenListener);
        }
    }

    /**
     * Takes no arguments; whatever identifies the user is left to the fetcher.
     */
    public void sendVerifyCodeByToken() {
        modifyDataFetcher = new ModifyCipherFetcher(iSendVerifyCodeByTokenListener);
        modifyDataFetcher.sendVerifyCodeByToken2();
    }

    public void observeCheckVerifyCodeByTokenListener(LifecycleOwner owner, CheckVerifyCodeByTokenListener listener) {
        if (iCheckVerifyCodeByTokenListener == null) {
            iCheckVerifyCodeByTokenListener = observe(owner, listener, CheckVerifyCodeByTokenListener.class);
        } else {
            observeRepeat(owner, listener, iCheckVerifyCodeByTokenListener);
        }
    }

    public void checkVerifyCodeByToken(Map<String, String> map) {
        modifyDataFetcher = new ModifyCipherFetcher(iCheckVerifyCodeByTokenListener);
        modifyDataFetcher.checkVerifyCodeByToken2(map);
    }
}
