/*
 * Fetches one page of visitor comments and hands the result to the IVisitorCommentDataListener
 * given at construction. getCommentList builds a parameter map from the page number, page size,
 * current time, the stored first-comment time for a tourist and the device id. It then passes the
 * Retrofit call to request together with an observer. Special status codes and errors both end in
 * onGetCommentListFail, so the listener has a single failure path.
 */
package com.ralrobex.comment.comment.model;

import com.ralrobex.comment.comment.listener.IVisitorCommentDataListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;

import java.util.HashMap;
import java.util.Map;

public class VisitorCommentDataFetcher extends BaseDataFetcher {

    /**
     * May be null; every callback checks it first, so without a listener the response is
     * discarded.
     */
    private IVisitorCommentDataListener iVisitorCommentDataListener;

    public VisitorCommentDataFetcher(IVisitorCommentDataListener iVisitorCommentDataListener) {
        this.iVisitorCommentDataListener = iVisitorCommentDataListener;
    }

    public void getCommentList(int pageNum, int pageSize) {
        Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);
        // The time is read when the request is built, so each call carries a fresh value.
        param.put("time", TimeUtils.currentMillis());
        String visitorFirstTime = AppConfigStore.getTouristFirstCommentTime();
        String deviceId = ScreenUtils2.getDeviceId();
        param.put("visitorFirstTime", visitorFirstTime);
        param.put("deviceId", deviceId);
        request(
                this.getRetrofit().getVisitorCommentList(param),
                new BaseObserver<CommentListBean>() {
                    // The status code itself is dropped; only msg reaches the listener, through
                    // the same fail callback that errors use.
                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        if (iVisitorCommentDataListener != null) {
                            iVisitorCommentDataListener.onGetCommentListFail(msg);
                        }
                    }

                    @Override
                    public void onSuccess(CommentListBean commentListBean) {
                        if (iVisitorCommentDataListener != null) {
                            iVisitorCommentDataListener.onGetCommentListSuccess(commentListBean);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        if (iVisitorCommentDataListener != null) {
                            iVisitorCommentDataListener.onGetCommentListFail(message);
                        }
                    }
                }
        );
    }
}
