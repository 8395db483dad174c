/*
 * Fetches the current user's ask-mark data and reports the result to a single MyAskMarkView
 * listener. fetchMyAskMark sends the call through the inherited request helper. Success reaches
 * the listener only on the path that carries meta, and only when the code is 0. Special codes and
 * transport errors both end in onMyAskMarkFailed.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.MyAskMarkBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.personalcenter.vm.MyAskMarkView;

/**
 * 个人中心模块数据获取类 - 我的提问标记相关
 * 处理获取我的提问标记的网络请求
 */
public class MyAskMarkFetcher extends BaseDataFetcher {

    /**
     * Optional listener. While it is null every result is dropped, so set it before calling
     * fetchMyAskMark.
     */
    private MyAskMarkView myAskMarkListener;

    public void setMyAskMarkListener(MyAskMarkView listener) {
        this.myAskMarkListener = listener;
    }

    /**
     * 获取我的提问标记
     */
    public void fetchMyAskMark() {
        request(getRetrofit().myAskMark(), new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                // The cast assumes the response body is a MyAskMarkBean.
                onSuccessBean((MyAskMarkBean) o);
            }

            @Override
            protected void onSuccess(Object o, MetaBean meta, String msg, int code) {
                onSuccessWithMeta((MyAskMarkBean) o, meta, msg, code);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (myAskMarkListener != null) {
                    myAskMarkListener.onMyAskMarkFailed(msg);
                }
            }

            // Empty, so the plain onSuccess path notifies no one.
            protected void onSuccessBean(MyAskMarkBean bean) {
            }

            protected void onSuccessWithMeta(MyAskMarkBean result, MetaBean meta, String msg, int code) {
                // A non-zero code on this path produces no callback at all, neither success nor
                // failure.
                if (myAskMarkListener != null && code == 0) {
                    myAskMarkListener.onMyAskMarkSuccess(result, meta);
                }
            }

            @Override
            public void _onError(String message) {
                if (myAskMarkListener != null) {
                    // The transport error message is not passed on; the view always receives an
                    // empty string here.
                    myAskMarkListener.onMyAskMarkFailed("");
                }
            }
        });
    }
}
