/*
 * Drives a message submission from a screen. File uploads and the message itself share one
 * SubmitAskFetcher, which is created by whichever of submitFile or submitAsk runs first and is
 * wired to the listener registered through observeIAskSubmitListener. Feedback on a message uses a
 * separate LeaveMessageFeedbackFetcher that takes its result listener with each call instead of
 * the registered one.
 */
package com.ralrobex.daily.convenience.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.comment.listener.IFeedBackResultListener;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.daily.convenience.fetcher.SubmitAskFetcher;
import com.ralrobex.daily.convenience.leavemessage.model.LeaveMessageFeedbackFetcher;
import com.ralrobex.entity.convenience.SubmitAskBean;
import com.ralrobex.entity.convenience.SubmitAskEvaluateBean;
import com.ralrobex.entity.convenience.SubmitFileObj;

/**
 * @ClassName: AskSubmitViewModel
 * @Description: 用户提交留言相关ViewModel
 */
public class AskSubmitViewModel extends UIViewModel {

    private SubmitAskFetcher fetcher;
    private AskSubmitListener mListener;

    private LeaveMessageFeedbackFetcher feedBackFetcher;

    public void observeIAskSubmitListener(LifecycleOwner owner, AskSubmitListener listener) {
        if (mListener == null) {
            mListener = observe(owner, listener, AskSubmitListener.class);
        } else {
            observeRepeat(owner, listener, mListener);
        }
    }

    public void submitFile(SubmitFileObj file) {
        if (fetcher == null) {
            fetcher = new SubmitAskFetcher(mListener);
        }
        fetcher.submitFile(file);
    }

    public void submitAsk(SubmitAskBean bean) {
        if (fetcher == null) {
            fetcher = new SubmitAskFetcher(mListener);
        }
        fetcher.submitAsk2(bean);
    }

    /**
     * The listener is set again on every call before submitting, so each call replaces the
     * listener held by the shared feedback fetcher before its submission starts.
     */
    public void feedBackCommit(SubmitAskEvaluateBean bean, IFeedBackResultListener listener) {
        if (feedBackFetcher == null) {
            feedBackFetcher = new LeaveMessageFeedbackFetcher();
        }
        feedBackFetcher.setFeedBackListener(listener);
        feedBackFetcher.submitFeedback(bean);
    }


}
