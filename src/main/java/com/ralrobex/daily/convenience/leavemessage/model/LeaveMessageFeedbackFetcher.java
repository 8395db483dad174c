/*
 * Sends a SubmitAskEvaluateBean to the leaveWordFeedback endpoint and reports the outcome to the
 * listener set through setFeedBackListener. Server special codes and request errors both end in
 * onFeedBackCommitFail with their message.
 */
package com.ralrobex.daily.convenience.leavemessage.model;

import com.ralrobex.comment.listener.IFeedBackResultListener;
import com.ralrobex.comment.listener.IGetSTSTokenListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.convenience.SubmitAskEvaluateBean;
import com.ralrobex.network.BaseObserver;

public class LeaveMessageFeedbackFetcher extends BaseDataFetcher {

    private IFeedBackResultListener feedBackListener;
    /**
     * Package-private so that StsTokenListenerAdapter, in the same package, can read it when a
     * token result arrives.
     */
    IGetSTSTokenListener stsTokenListener;

    public void setFeedBackListener(IFeedBackResultListener dataListener) {
        this.feedBackListener = dataListener;
    }


    /**
     * The listener is read when the reply comes, so it may be set after this call; if it is still
     * null the result is dropped.
     */
    public void submitFeedback(SubmitAskEvaluateBean body) {
        request(getRetrofit().leaveWordFeedback(getBody(body)),
                new BaseObserver<Object>() {
                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        if (feedBackListener != null) {
                            feedBackListener.onFeedBackCommitFail(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (feedBackListener != null) {
                            feedBackListener.onFeedBackCommitSuccess();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        if (feedBackListener != null) {
                            feedBackListener.onFeedBackCommitFail(msg);
                        }
                    }
                });
    }

}
