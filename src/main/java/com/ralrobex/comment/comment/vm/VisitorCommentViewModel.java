/*
 * Visitor-side comment view model. observeCommentListener registers the listener through observe
 * on the first call and through observeRepeat afterwards. getCommentList lazily builds a
 * VisitorCommentDataFetcher with that stored listener and requests a page. Register before the
 * first getCommentList, because the fetcher is created once with whatever listener is stored at
 * that time.
 */
package com.ralrobex.comment.comment.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.comment.comment.listener.IVisitorCommentDataListener;
import com.ralrobex.comment.comment.model.VisitorCommentDataFetcher;
import com.ralrobex.common.UIViewModel;

public class VisitorCommentViewModel extends UIViewModel {

    private VisitorCommentDataFetcher mCommentFetcher;

    private IVisitorCommentDataListener mDataListener;

    public void observeCommentListener(LifecycleOwner owner, IVisitorCommentDataListener iCommentListener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, iCommentListener, IVisitorCommentDataListener.class);
        } else {
            observeRepeat(owner, iCommentListener, mDataListener);
        }
    }

    public void getCommentList(int pageNum, int pageSize) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new VisitorCommentDataFetcher(mDataListener);
        }
        mCommentFetcher.getCommentList(pageNum, pageSize);
    }
}
