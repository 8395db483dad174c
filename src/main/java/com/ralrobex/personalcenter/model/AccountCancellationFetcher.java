/*
 * Asks the server to cancel the signed-in account by posting the stored refresh token, and reports
 * the outcome to the CancellationListener given at construction. When no token is stored,
 * cancelAccount reports failure locally and sends no request. Otherwise an anonymous BaseObserver
 * handles the response. It maps the dealSpecialCode hook and _onError to onFailure, and maps the
 * meta-carrying success overload to a toast followed by onSuccess.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.vm.CancellationListener;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;

public class AccountCancellationFetcher extends BaseDataFetcher {

    /**
     * May be null; each callback checks it before use, so a null listener silently drops the
     * result.
     */
    private CancellationListener cancellationListener;

    public AccountCancellationFetcher(CancellationListener listener) {
        this.cancellationListener = listener;
    }

    public void cancelAccount() {
        String refreshToken = AppConfigStore.getRefreshToken();
        // With an empty token there is nothing to send, so the localized cancellation_failure text
        // is reported and the method returns before any request is made.
        if (StringUtils2.isEmpty(refreshToken)) {
            if (cancellationListener != null) {
                cancellationListener.onFailure(ResUtils.getString5(R.string.cancellation_failure));
            }
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("refreshToken", refreshToken);
        request(getRetrofit().appCancellation(getBody(map)), new BaseObserver() {
            @Override
            protected void onSuccess(Object bean) {
                // The cast assumes the body is a String; any other body type throws
                // ClassCastException here.
                handleEmptySuccess((String) bean);
            }

            @Override
            protected void onSuccess(Object baseData, MetaBean meta, String message, int resultCode) {
                handleSuccessWithMeta((String) baseData, meta, message, resultCode);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (cancellationListener != null) {
                    cancellationListener.onFailure(msg);
                }
            }

            // Has no body, so a success delivered through the single-argument overload neither
            // shows a toast nor notifies the listener.
            protected void handleEmptySuccess(String bean) {
            }

            protected void handleSuccessWithMeta(String baseData, MetaBean meta, String message, int resultCode) {
                // The server's message is shown to the user before the listener learns of the
                // success.
                ToastUtils2.showToast(message);
                if (cancellationListener != null) {
                    cancellationListener.onSuccess();
                }
            }

            @Override
            protected void _onError(String msg) {
                // Base error handling runs first, then the same message is forwarded as a failure.
                super._onError(msg);
                if (cancellationListener != null) {
                    cancellationListener.onFailure(msg);
                }
            }
        });
    }
}
