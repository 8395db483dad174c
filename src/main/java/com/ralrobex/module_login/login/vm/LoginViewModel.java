/*
 * Holds one lazily created LoginFetcher that four requests share: phone code, phone login,
 * logged-in user data and personal detail. Each request has a matching observe method. On the
 * first registration it stores the listener returned by observe; later registrations go to
 * observeRepeat along with that stored listener. Each request method sets the stored listener on
 * the fetcher just before calling it, so the matching observe method should run first, or the
 * field handed over is still null.
 */
package com.ralrobex.module_login.login.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.module_login.login.fetcher.LoginFetcher;

import java.util.Map;

public class LoginViewModel extends UIViewModel {
    private static final String TAG = "LoginViewModel";
    private LoginCodeListener iLoginCodeListener;
    private LoginPhoneListener iLoginPhoneListener;
    private LoginUserDataListener iLoginUserDataListener;
    private LoginFetcher loginDataFetcher;
    private MyDetailListener myDetailListener;


    /**
     *         ******************** 获取验证码 ********************
     */
    public void observeCodeLoginListener(LifecycleOwner owner, LoginCodeListener listener) {
        // Only the first registration creates the stored listener; later owners are attached to it
        // through observeRepeat and do not replace it.
        if (iLoginCodeListener == null) {
            iLoginCodeListener = observe(owner, listener, LoginCodeListener.class);
        } else {
            observeRepeat(owner, listener, iLoginCodeListener);
        }
    }

    public void getPhoneCode(String phone) {
        // The fetcher is created on the first request of any kind and then reused by all four
        // request methods.
        if (loginDataFetcher == null) {
            loginDataFetcher = new LoginFetcher();
        }
        // The listener is set again on every call, so the fetcher reports to whatever listener is
        // stored at that moment.
        loginDataFetcher.setPhoneCodeListener(iLoginCodeListener);
        loginDataFetcher.getPhoneCode(phone);
    }


    /**
     *         ******************** 手机登陆 ********************
     */
    public void observeLoginPhoneListener(LifecycleOwner owner, LoginPhoneListener listener) {
        if (iLoginPhoneListener == null) {
            iLoginPhoneListener = observe(owner, listener, LoginPhoneListener.class);
        } else {
            observeRepeat(owner, listener, iLoginPhoneListener);
        }
    }

    public void loginPhone(Map<String, Object> map) {

        if (loginDataFetcher == null) {
            loginDataFetcher = new LoginFetcher();
        }
        loginDataFetcher.setPhoneLoginListener(iLoginPhoneListener);
        loginDataFetcher.phoneLogin(map);
    }

    /**
     *         ******************** 登陆用户详情 ********************
     */
    public void observeLoginUserDataListener(LifecycleOwner owner, LoginUserDataListener listener) {
        if (iLoginUserDataListener == null) {
            iLoginUserDataListener = observe(owner, listener, LoginUserDataListener.class);
        } else {
            observeRepeat(owner, listener, iLoginUserDataListener);
        }
    }
    public void loginUserMsg() {
        if (loginDataFetcher == null) {
            loginDataFetcher = new LoginFetcher();
        }
        loginDataFetcher.setUserDataListener(iLoginUserDataListener);
        loginDataFetcher.fetchUserDetail();
    }


    /**
     *         ******************** 个人详情 ********************
     */
    public void observeMyDetailListener(LifecycleOwner owner, MyDetailListener listener) {
        if (myDetailListener == null) {
            myDetailListener = observe(owner, listener, MyDetailListener.class);
        } else {
            observeRepeat(owner, listener, myDetailListener);
        }
    }

    public void getMyDetail() {
        if (loginDataFetcher == null) {
            loginDataFetcher = new LoginFetcher();
        }
        loginDataFetcher.setMyDetailListener(myDetailListener);
        loginDataFetcher.fetchMyDetail();
    }
}
