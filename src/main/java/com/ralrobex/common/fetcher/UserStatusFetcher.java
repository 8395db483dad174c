/*
 * Fetches the current user's status, stores it in AppConfigStore and then tells an optional
 * listener, which is set through the chainable setListener. A request is made only when a user id
 * exists and the user type is 2. Otherwise queryUserStatus does nothing and no callback fires.
 */
package com.ralrobex.common.fetcher;

import android.text.TextUtils;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.response.UserStatusBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.AppConfigStore;

public class UserStatusFetcher extends BaseDataFetcher {
    private IUserStatusListener listener;

    public UserStatusFetcher setListener(IUserStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void queryUserStatus() {
        String userId = AppConfigStore.getUserId();
        int userType = AppConfigStore.getUserType();
        if (!TextUtils.isEmpty(userId) && 2 == userType) {
            request(getRetrofit().qryUserStatus(userId), new BaseObserver<UserStatusBean>() {
                // Server-specific codes are ignored here, so neither listener method is called for
                // them.
                @Override
                protected void dealSpecialCode(int code, String message) {

                }

                @Override
                public void onSuccess(UserStatusBean data) {
                    // A banControl of "1" sends the user to the one-key login screen and skips
                    // both the stored status and the listener. A null body skips the store but
                    // still reaches onGetSuccess, with null.
                    if (data != null) {
                        // 被封禁时跳转登录页，不再回调
                        if ("1".equals(data.banControl)) {
                            ProcessUtils.toOneKeyLoginActivity();
                            return;
                        }
                        AppConfigStore.setUserStatus(data.status);
                    }
                    if (listener != null) {
                        listener.onGetSuccess(data);
                    }
                }

                @Override
                public void _onError(String message) {
                    if (listener != null) {
                        listener.onGetFail(message);
                    }
                }
            });
        }
    }

    /**
     * Callback pair for queryUserStatus; onGetFail receives the message from _onError.
     */
    public interface IUserStatusListener {
        void onGetSuccess(UserStatusBean data);

        void onGetFail(String msg);
    }
}
