/*
 * Handles feedback through one lazily created FeedbackFetcher: loading the feedback type list,
 * getting an STS token and OSS parameters, and submitting the feedback itself. Each operation
 * pairs an observe method with a request method. The observe method stores its listener on the
 * first call and routes later ones to observeRepeat; the request method sets that stored listener
 * on the fetcher before calling it. Call the observe methods before their requests, because an
 * unset listener field is null and is passed on as is. release() hands cleanup to the shared
 * fetcher.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.comment.listener.IFeedBackResultListener;
import com.ralrobex.comment.listener.IGetOssParamsListener;
import com.ralrobex.comment.listener.IGetSTSTokenListener;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.FeedbackFetcher;

import java.util.HashMap;

/**
 * 意见反馈vm
 */
public class FeedBackViewModel extends UIViewModel {
    /**
     * Shared by all four request methods and by release(); whichever request runs first creates
     * it.
     */
    private FeedbackFetcher feedBackFetcher;

    private FeedbackTypeView iGetFeedbackTypeListListener;

    public void observeTypeListListener(LifecycleOwner lifecycleOwner, FeedbackTypeView typeListListener) {
        if (iGetFeedbackTypeListListener == null) {
            iGetFeedbackTypeListListener = observe(lifecycleOwner, typeListListener, FeedbackTypeView.class);
        } else {
            observeRepeat(lifecycleOwner, typeListListener, iGetFeedbackTypeListListener);
        }
    }


    public void getFeedbackTypeList() {
        if (feedBackFetcher == null) {
            feedBackFetcher = new FeedbackFetcher();
        }
        feedBackFetcher.setFeedbackTypeListener(iGetFeedbackTypeListListener);
        feedBackFetcher.fetchFeedbackTypes();
    }

    private IGetSTSTokenListener iGetSTSTokenListener;

    public void observeGetSTSTokenListener(LifecycleOwner lifecycleOwner, IGetSTSTokenListener iGetSTSTokenListener) {
        // The parameter shadows the field, so this. is what tells the stored listener apart from
        // the incoming one.
        if (this.iGetSTSTokenListener == null) {
            this.iGetSTSTokenListener = observe(lifecycleOwner, iGetSTSTokenListener, IGetSTSTokenListener.class);
        } else {
            observeRepeat(lifecycleOwner, iGetSTSTokenListener, this.iGetSTSTokenListener);
        }
    }

    public void getSTSToken() {
        if (feedBackFetcher == null) {
            feedBackFetcher = new FeedbackFetcher();
        }
        feedBackFetcher.setStsTokenListener(iGetSTSTokenListener);
        feedBackFetcher.fetchOssToken();
    }

    private IFeedBackResultListener iFeedBackResultListener;

    public void observeFeedBackCommitListener(LifecycleOwner lifecycleOwner, IFeedBackResultListener feedBackResultListener) {
        if (iFeedBackResultListener == null) {
            iFeedBackResultListener = observe(lifecycleOwner, feedBackResultListener, IFeedBackResultListener.class);
        } else {
            observeRepeat(lifecycleOwner, feedBackResultListener, iFeedBackResultListener);
        }
    }

    public void feedBackCommit(HashMap<String, Object> params) {
        if (feedBackFetcher == null) {
            feedBackFetcher = new FeedbackFetcher();
        }
        feedBackFetcher.setFeedbackResultListener(iFeedBackResultListener);
        // params is passed unchanged; which keys the submission needs is up to commitFeedback.
        feedBackFetcher.commitFeedback(params);
    }

    public void release() {
        // Skips cleanup when no request ever created the fetcher; the field stays set after
        // release.
        if (feedBackFetcher != null) {
            feedBackFetcher.release();
        }
    }

    private IGetOssParamsListener iGetOssParamsListener;

    public void observeGetOssParamsListener(LifecycleOwner lifecycleOwner, IGetOssParamsListener getOssParamsListener) {
        if (iGetOssParamsListener == null) {
            iGetOssParamsListener = observe(lifecycleOwner, getOssParamsListener, IGetOssParamsListener.class);
        } else {
            observeRepeat(lifecycleOwner, getOssParamsListener, iGetOssParamsListener);
        }
    }

    public void getOssParams() {
        if (feedBackFetcher == null) {
            feedBackFetcher = new FeedbackFetcher();
        }
        feedBackFetcher.setOssParamsListener(iGetOssParamsListener);
        feedBackFetcher.fetchOssParams();
    }
}
