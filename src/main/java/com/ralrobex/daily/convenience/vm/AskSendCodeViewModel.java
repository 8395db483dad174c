/*
 * Lets a screen register an AskSendCodeListener and ask for a code to be sent to a mobile number.
 * The request goes through a SendCodeFetcher built on first use with the stored listener, so
 * registration has to come first.
 */
package com.ralrobex.daily.convenience.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.daily.convenience.fetcher.SendCodeFetcher;

/**
 * @ClassName: AskSendCodeViewModel
 * @Description: 发送留言验证码
 */
public class AskSendCodeViewModel extends UIViewModel {
    private SendCodeFetcher fetcher;
    private AskSendCodeListener mListener;

    public void observeIAskSendCodeListener(LifecycleOwner owner, AskSendCodeListener listener) {
        if (mListener == null) {
            mListener = observe(owner, listener, AskSendCodeListener.class);
        } else {
            observeRepeat(owner, listener, mListener);
        }
    }

    /**
     * The mobile number is forwarded unchanged, and the same fetcher is reused on every later
     * call.
     */
    public void sendCode(String mobile) {
        if (fetcher == null) {
            fetcher = new SendCodeFetcher(mListener);
        }
        fetcher.sendCode(mobile);
    }


}
