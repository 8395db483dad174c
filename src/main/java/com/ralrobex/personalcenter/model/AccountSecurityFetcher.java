/*
 * Wraps four account-security requests: whether a password is set, the security summary, phone
 * binding and phone unbinding. Each request has its own listener field, attached through a
 * matching setter. Every handler reads its field at callback time and drops the result when it is
 * null, so the listener should be set before the query starts. Each call goes through
 * BaseDataFetcher.request with an anonymous BaseObserver. That observer routes success, the
 * dealSpecialCode hook and _onError to the listener's callbacks.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.BindPhoneBean;
import com.ralrobex.entity.response.IfSetPasswordBean;
import com.ralrobex.entity.response.SecurityBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.vm.BindListener;
import com.ralrobex.personalcenter.vm.IfSetPasswordListener;
import com.ralrobex.personalcenter.vm.SecurityView;
import com.ralrobex.personalcenter.vm.UnbindView;

import java.util.Map;

public class AccountSecurityFetcher extends BaseDataFetcher {

    /**
     * The four listener fields are independent; setting one has no effect on the others.
     */
    private IfSetPasswordListener ifSetPasswordListener;
    private SecurityView securityListener;
    private BindListener bindListener;
    private UnbindView unbindListener;

    public AccountSecurityFetcher() {

    }

    public void setIfSetPasswordListener(IfSetPasswordListener listener) {
        this.ifSetPasswordListener = listener;
    }

    public void queryIfSetPassword() {
        request(getRetrofit().ifSetPassword(), new BaseObserver() {
            @Override
            public void onSuccess(Object obj) {
                // The cast assumes the body is an IfSetPasswordBean; another type throws
                // ClassCastException.
                handleIfSetPasswordSuccess((IfSetPasswordBean) obj);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (ifSetPasswordListener != null) {
                    // Both code and message are passed through, so the caller can branch on the
                    // special code.
                    ifSetPasswordListener.onIfSetPasswordSpecialCode(code, msg);
                }
            }

            public void handleIfSetPasswordSuccess(IfSetPasswordBean obj) {
                if (ifSetPasswordListener != null) {
                    ifSetPasswordListener.onIfSetPasswordCustomSuccess(obj);
                }
            }

            @Override
            public void _onError(String message) {
                if (ifSetPasswordListener != null) {
                    ifSetPasswordListener.onIfSetPasswordFailed(message);
                }
            }
        });
    }

    public void setSecurityListener(SecurityView listener) {
        this.securityListener = listener;
    }

    /**
     * Takes no arguments; the summary arrives as a SecurityBean and is handed to
     * onQuerySecuritySuccess.
     */
    public void querySecurity2() {
        request(getRetrofit().querySecurity(), new BaseObserver() {
            @Override
            protected void onSuccess(Object bean) {
                handleSecuritySuccess((SecurityBean) bean);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (securityListener != null) {
                    // Forwards the code as well as the message, as the password query does.
                    securityListener.onQuerySecuritySpecialCode(code, msg);
                }
            }

            protected void handleSecuritySuccess(SecurityBean bean) {
                if (securityListener != null) {
                    securityListener.onQuerySecuritySuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (securityListener != null) {
                    securityListener.onQuerySecurityFailed(message);
                }
            }
        });
    }

    public void setBindListener(BindListener listener) {
        this.bindListener = listener;
    }

    /**
     * The caller's map becomes the request body through getBody; no keys are checked here.
     */
    public void bindPhone(Map<String, Object> map) {
        request(getRetrofit().bind(getBody(map)), new BaseObserver() {
            @Override
            protected void onSuccess(Object bean) {
                handleBindSuccess((BindPhoneBean) bean);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (bindListener != null) {
                    // The special code is kept, unlike unbindPhone, which reports only the
                    // message.
                    bindListener.onBindSpecialCode(code, msg);
                }
            }

            protected void handleBindSuccess(BindPhoneBean bean) {
                if (bindListener != null) {
                    bindListener.onBindSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (bindListener != null) {
                    bindListener.onBindFailed(message);
                }
            }
        });
    }

    public void setUnbindListener(UnbindView listener) {
        this.unbindListener = listener;
    }

    public void unbindPhone(Map<String, Object> map) {
        // Typed as BaseObserver<Object>, so the body reaches onUnbindSuccess without a cast.
        request(getRetrofit().unbind(getBody(map)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (unbindListener != null) {
                    // Special codes are reported as plain failures through the same callback as
                    // transport errors, and the code itself is dropped.
                    unbindListener.onUnbindFailed(msg);
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                if (unbindListener != null) {
                    unbindListener.onUnbindSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (unbindListener != null) {
                    unbindListener.onUnbindFailed(message);
                }
            }
        });
    }
}
