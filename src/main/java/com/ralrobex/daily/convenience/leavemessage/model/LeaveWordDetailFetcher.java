/*
 * Loads the detail of one leave-message item, using the member endpoint when the user is logged in
 * and the guest endpoint otherwise. Both branches share the same callbacks: a null body reports
 * empty, a body reports success, and failures pass code 0 for a server special code or 1 for a
 * request error. The listener comes from the constructor and may be null, in which case results
 * are dropped.
 */
package com.ralrobex.daily.convenience.leavemessage.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.convenience.leavemessage.vm.LeaveMessageDetailListener;
import com.ralrobex.entity.convenience.AskItemDetail;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.Map;

public class LeaveWordDetailFetcher extends BaseDataFetcher {

    private LeaveMessageDetailListener viewListener;

    public LeaveWordDetailFetcher(LeaveMessageDetailListener listener) {
        viewListener = listener;
    }

    /**
     * isLogin chooses both the endpoint and the parameters sent.
     */
    public void fetchDetail(boolean isLogin, String realAskId, String askId) {
        if (isLogin) {
            // Logged-in requests send both ids, each under its own key.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("realAskId", realAskId);
            map.put("askId", askId);
            request(getRetrofit().getLeaveWordDetail(map), new BaseObserver() {
                @Override
                protected void onSuccess(Object o) {
                    // The reply is cast to AskItemDetail; a reply of any other type would throw
                    // here.
                    AskItemDetail bean = (AskItemDetail) o;
                    handleDetail(bean);
                }

                @Override
                protected void dealSpecialCode(int code, String msg) {
                    if (viewListener != null) {
                        // 0 marks a special code returned by the server; _onError below uses 1.
                        viewListener.onGetDetailFailed(0, msg);
                    }
                }

                protected void handleDetail(AskItemDetail bean) {
                    // A successful reply with no body counts as empty, not as a failure.
                    if (bean == null) {
                        if (null != viewListener) {
                            viewListener.onGetDetailIsEmpty();
                        }
                        return;
                    }
                    if (null != viewListener) {
                        viewListener.onGetDetailSuccess(bean);
                    }
                }

                @Override
                public void _onError(String msg) {
                    if (viewListener != null) {
                        // 1 marks a request error, so the listener can tell it apart from a server
                        // code.
                        viewListener.onGetDetailFailed(1, msg);
                    }
                }
            });
        } else {
            // 未登录
            Map<String, Object> map = new HashMap<String, Object>();
            // Guests send askId under the "newsId" key, and realAskId is not sent.
            map.put("newsId", askId);
            request(getRetrofit().getGuestLeaveWordDetail(map), new BaseObserver() {
                @Override
                protected void onSuccess(Object o) {
                    AskItemDetail bean = (AskItemDetail) o;
                    handleDetail(bean);
                }

                @Override
                protected void dealSpecialCode(int code, String msg) {
                    if (viewListener != null) {
                        viewListener.onGetDetailFailed(0, msg);
                    }
                }

                protected void handleDetail(AskItemDetail bean) {
                    if (bean == null) {
                        if (null != viewListener) {
                            viewListener.onGetDetailIsEmpty();
                        }
                        return;
                    }
                    if (null != viewListener) {
                        viewListener.onGetDetailSuccess(bean);
                    }
                }

                @Override
                public void _onError(String msg) {
                    if (viewListener != null) {
                        viewListener.onGetDetailFailed(1, msg);
                    }
                }
            });
        }
    }
}
