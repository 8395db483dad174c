/*
 * Runs three requests against one MailDetailCallback: a paged mail list, marking given mails read,
 * and marking all mails of a content type read. Each uses an anonymous BaseObserver whose
 * dealSpecialCode and _onError both go to onMailFail. Success goes to onMailDetailSuccess for the
 * list and to onReadSuccess for both read calls. The callback is fixed at construction, and a null
 * one makes every result silent.
 */
package com.ralrobex.personalcenter.message.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.message.MailListBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.message.callback.MailDetailCallback;
import com.ralrobex.toolset.AppConfigStore;

import java.util.HashMap;
import java.util.Map;

public class MailDetailFetcher extends BaseDataFetcher {
    private MailDetailCallback listener;

    public MailDetailFetcher(MailDetailCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns without any callback when PDUtils.isLogin() is false, so a caller waiting on
     * onMailDetailSuccess or onMailFail gets neither.
     */
    public void getMailDetailList(int pageNum, int pageSize, String contentType) {
        if (!PDUtils.isLogin()) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("pageNum", pageNum);
        maps.put("pageSize", pageSize);
        maps.put("contentType", contentType);
        // The user id and the getCachedRegion value are read at call time, so each page request
        // uses the currently stored values.
        maps.put("userId", AppConfigStore.getUserId());
        maps.put("createTime", AppConfigStore.getCachedRegion());

        request(getRetrofit().getPrivateList(maps), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handleMailList((MailListBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (listener != null) {
                    listener.onMailFail(errorMsg);
                }
            }

            protected void handleMailList(MailListBean data) {
                if (listener != null) {
                    listener.onMailDetailSuccess(data);
                }
            }

            @Override
            protected void _onError(String errorMsg) {
                super._onError(errorMsg);
                if (listener != null) {
                    listener.onMailFail(errorMsg);
                }
            }
        });
    }

    /**
     * Sends the whole ids array under privateMailIds, with no login check here. The response body
     * is ignored and only onReadSuccess fires.
     */
    public void readMessage2(Integer[] ids) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("privateMailIds", ids);

        request(getRetrofit().readMessage(maps), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (listener != null) {
                    listener.onMailFail(errorMsg);
                }
            }

            @Override
            protected void onSuccess(Object data) {
                if (listener != null) {
                    listener.onReadSuccess();
                }
            }

            @Override
            protected void _onError(String errorMsg) {
                super._onError(errorMsg);
                if (listener != null) {
                    listener.onMailFail(errorMsg);
                }
            }
        });
    }

    /**
     * Passes the user id and an empty string as the first two arguments of readAllMessage, with
     * the content type in the map. Success uses the same onReadSuccess as readMessage2, so the
     * callback cannot tell the two apart.
     */
    public void readAllMessage2(String type) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("contentType", type);
        request(getRetrofit().readAllMessage(AppConfigStore.getUserId(), "", maps), new BaseObserver<Object>() {

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (listener != null) {
                    listener.onMailFail(errorMsg);
                }
            }

            @Override
            protected void onSuccess(Object data) {
                if (listener != null) {
                    listener.onReadSuccess();
                }
            }

            @Override
            protected void _onError(String errorMsg) {
                super._onError(errorMsg);
                if (listener != null) {
                    listener.onMailFail(errorMsg);
                }
            }
        });
    }
}
