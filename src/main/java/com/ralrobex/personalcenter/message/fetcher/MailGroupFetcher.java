/*
 * Loads the grouped mail summary into a MailListCallback and also sends a commonToPrivate request.
 * Both requests first check PDUtils.isLogin() and put the getCachedRegion value under createTime.
 */
package com.ralrobex.personalcenter.message.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.message.MailBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.message.callback.MailListCallback;
import com.ralrobex.toolset.AppConfigStore;

import java.util.HashMap;
import java.util.Map;

public class MailGroupFetcher extends BaseDataFetcher {
    private MailListCallback listener;

    public MailGroupFetcher(MailListCallback listener) {
        this.listener = listener;
    }

    /**
     * When not logged in, the callback gets onGetMailError with the fixed text "no login" rather
     * than a silent return, so a waiting caller still gets an answer.
     */
    public void getMailList() {
        if (!PDUtils.isLogin()) {
            if (listener != null) {
                listener.onGetMailError("no login");
            }
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("createTime", AppConfigStore.getCachedRegion());

        request(getRetrofit().getPrivate(maps), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handleMailBean((MailBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (listener != null) {
                    listener.onGetMailError(errorMsg);
                }
            }

            protected void handleMailBean(MailBean data) {
                if (listener != null) {
                    listener.onGetMailSuccess(data);
                }
            }

            // Network errors go to the same onGetMailError as special codes.
            @Override
            protected void _onError(String errorMsg) {
                if (listener != null) {
                    listener.onGetMailError(errorMsg);
                }
            }
        });
    }

    /**
     * Returns silently when not logged in. Both observer callbacks are empty, so the listener
     * hears nothing about this request whether it succeeds or fails.
     */
    public void commonToPrivate2() {
        if (!PDUtils.isLogin()) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("createTime", AppConfigStore.getCachedRegion());

        request(getRetrofit().commonToPrivate(maps), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String errorMsg) {

            }

            @Override
            protected void onSuccess(Object data) {

            }
        });
    }
}
