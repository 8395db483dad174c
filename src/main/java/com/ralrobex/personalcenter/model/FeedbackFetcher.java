/*
 * Supports feedback submission with four independent operations: loading the feedback type list,
 * fetching OSS upload parameters, obtaining an STS token, and sending the feedback itself. Each
 * operation has its own listener, set through a setter, and a response is discarded while that
 * listener is still null. Three of the calls go through BaseDataFetcher.request with an anonymous
 * BaseObserver. The token comes from the shared OssTokenManager instance. The class keeps no state
 * between calls, so their order is left to the caller.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.comment.listener.IFeedBackResultListener;
import com.ralrobex.comment.listener.IGetOssParamsListener;
import com.ralrobex.comment.listener.IGetSTSTokenListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.entity.response.FeedbackTypeBean;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.vm.FeedbackTypeView;

import java.util.HashMap;
import java.util.List;

public class FeedbackFetcher extends BaseDataFetcher {

    /**
     * Receives the type list; the other three fields each serve exactly one of the remaining
     * requests.
     */
    private FeedbackTypeView feedbackTypeListener;
    private IGetOssParamsListener ossParamsListener;
    private IGetSTSTokenListener stsTokenListener;
    private IFeedBackResultListener feedbackResultListener;

    public FeedbackFetcher() {

    }

    public void setFeedbackTypeListener(FeedbackTypeView listener) {
        this.feedbackTypeListener = listener;
    }

    public void setOssParamsListener(IGetOssParamsListener listener) {
        this.ossParamsListener = listener;
    }

    public void setStsTokenListener(IGetSTSTokenListener listener) {
        this.stsTokenListener = listener;
    }

    public void setFeedbackResultListener(IFeedBackResultListener listener) {
        this.feedbackResultListener = listener;
    }

    public void fetchFeedbackTypes() {
        // Requests the list under the fixed type code CN_OPINION_TYPE.
        request(getRetrofit().getFeedbackTypeList("CN_OPINION_TYPE"), new BaseObserver() {
            @Override
            public void onSuccess(Object object) {
                // Unchecked cast to a list of FeedbackTypeBean.DataBean; wrong element types
                // surface only when items are read.
                handleFeedbackTypes((List<FeedbackTypeBean.DataBean>) object);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (feedbackTypeListener != null) {
                    feedbackTypeListener.onReceiverFailed(msg);
                }
            }

            public void handleFeedbackTypes(List<FeedbackTypeBean.DataBean> list) {
                if (feedbackTypeListener != null) {
                    feedbackTypeListener.onReceiverSuccess(list);
                }
            }

            @Override
            public void _onError(String message) {
                if (feedbackTypeListener != null) {
                    feedbackTypeListener.onReceiverFailed(message);
                }
            }
        });
    }

    public void fetchOssToken() {
        // The token does not go through request; the OssTokenManager singleton supplies it and
        // calls back through IOssTokenFetcherListener.
        OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
            @Override
            public void onGetSTSTokenSuccess(OssTokenBean result) {
                if (stsTokenListener != null) {
                    stsTokenListener.onReceiverSuccess(result);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (stsTokenListener != null) {
                    stsTokenListener.onReceiverFailed(msg);
                }
            }
        });
    }

    /**
     * The map is sent through getBody as given; the fields it must hold are not checked here.
     */
    public void commitFeedback(HashMap<String, Object> map) {
        // Typed BaseObserver<Object>; the response body is ignored and only success is signalled.
        request(getRetrofit().feedBackCommit(getBody(map)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (feedbackResultListener != null) {
                    // The special code is dropped, and only the message is reported as a commit
                    // failure.
                    feedbackResultListener.onFeedBackCommitFail(msg);
                }
            }

            @Override
            public void onSuccess(Object bean) {
                if (feedbackResultListener != null) {
                    feedbackResultListener.onFeedBackCommitSuccess();
                }
            }

            @Override
            public void _onError(String message) {
                if (feedbackResultListener != null) {
                    feedbackResultListener.onFeedBackCommitFail(message);
                }
            }
        });
    }

    public void fetchOssParams() {
        request(getRetrofit().getOssParams(), new BaseObserver() {
            @Override
            public void onSuccess(Object object) {
                // Unchecked cast to a list of OssParamsBean.
                handleOssParams((List<OssParamsBean>) object);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (ossParamsListener != null) {
                    ossParamsListener.onGetOssParamsFailed(msg);
                }
            }

            public void handleOssParams(List<OssParamsBean> list) {
                if (ossParamsListener != null) {
                    ossParamsListener.onGetOssParamsSuccess(list);
                }
            }

            @Override
            public void _onError(String message) {
                if (ossParamsListener != null) {
                    // Special codes and transport errors end in the same onGetOssParamsFailed
                    // callback, so the listener cannot tell them apart.
                    ossParamsListener.onGetOssParamsFailed(message);
                }
            }
        });
    }

    public void release() {
    }
}
