/*
 * Logs the user out on the server by posting the stored refresh token, and reports the result to
 * the SimpleResultView given at construction. Without a stored token, logout fails at once through
 * the listener and sends no request. Special codes and transport errors both end in onFailure with
 * the server or error message.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.vm.SimpleResultView;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;

public class AppLogoutFetcher extends BaseDataFetcher {

    private SimpleResultView logoutListener;

    public AppLogoutFetcher(SimpleResultView listener) {
        this.logoutListener = listener;
    }

    public void logout() {
        String refreshToken = AppConfigStore.getRefreshToken();
        // An empty token ends the call here, and the cancellation_failure string resource is
        // reused as the local failure text.
        if (StringUtils2.isEmpty(refreshToken)) {
            if (logoutListener != null) {
                logoutListener.onFailure(ResUtils.getString5(R.string.cancellation_failure));
            }
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("refreshToken", refreshToken);
        request(getRetrofit().appLoginOut(getBody(map)), new BaseObserver() {
            @Override
            protected void onSuccess(Object bean) {
                // The body is cast to String, but its content is not used; reaching this callback
                // is itself the success.
                handleLogoutSuccess((String) bean);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (logoutListener != null) {
                    logoutListener.onFailure(msg);
                }
            }

            protected void handleLogoutSuccess(String bean) {
                if (logoutListener != null) {
                    logoutListener.onSuccess();
                }
            }

            @Override
            protected void _onError(String msg) {
                // Base error handling runs before the listener is told, as in the cancellation
                // fetcher.
                super._onError(msg);
                if (logoutListener != null) {
                    logoutListener.onFailure(msg);
                }
            }
        });
    }
}
