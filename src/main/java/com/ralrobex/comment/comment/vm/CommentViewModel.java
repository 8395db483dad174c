/*
 * Fronts comment operations for a screen by delegating to one CommentDataFetcher. Each request
 * method creates that fetcher lazily on first use, so fetching, posting, liking, deleting and
 * user-level lookups all share it. Default results go to mDataListener, which
 * observeCommentListener registers through the UIViewModel observe helper; methods that take their
 * own listener pass it to the fetcher alongside. Call observeCommentListener before the first
 * request, because the fetcher is built with whatever mDataListener holds at that moment and is
 * never rebuilt.
 */
package com.ralrobex.comment.comment.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.comment.comment.model.CommentDataFetcher;
import com.ralrobex.comment.listener.BatchMyCommentListLikeStatusListener;
import com.ralrobex.comment.listener.DeleteMyCommentListListener;
import com.ralrobex.comment.listener.MyCommentListDataListener;
import com.ralrobex.comment.listener.SubmitMyCommentListListener;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.interfaces.OnGetContentBeanSuccessListener;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.request.CommentLikeParameterBean;
import com.ralrobex.entity.request.PublishCommentParameterBean;

import java.util.List;

/**
 * Holds one lazily created comment fetcher shared by every call; whichever method runs first
 * builds it with mDataListener.
 */
public class CommentViewModel extends UIViewModel {

    /**
     * Assigned once by the first request method called and never replaced afterwards, even if
     * mDataListener is set later.
     */
    private CommentDataFetcher mCommentFetcher;

    /**
     * Assigned only on the first observeCommentListener call, from the return value of observe.
     * Later calls hand the new observer and this existing object to observeRepeat instead of
     * overwriting the field.
     */
    private ICommentDataNewListener mDataListener;

    public void observeCommentListener(LifecycleOwner owner, ICommentDataNewListener iCommentListener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, iCommentListener, ICommentDataNewListener.class);
        } else {
            observeRepeat(owner, iCommentListener, mDataListener);
        }
    }

    /**
     * Each request method repeats the same null check before delegating, so any of them may be the
     * first call.
     */
    public void getCommentList(String datumId, String assId, int fromFlag, int dislike, String userId, String commentAssId) {
        if (mCommentFetcher == null) {
            // If no observer was registered yet, mDataListener is null here and the fetcher is
            // constructed with null.
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.getCommentList(datumId, assId, fromFlag, dislike, userId, commentAssId);
    }

    public void getSecondCommentList(int isFirstTime, String commentId, String assId, String masterSwitch, String contentOrderStatus, String userId, String traceId) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.getSecondCommentList(isFirstTime, commentId, assId, masterSwitch, contentOrderStatus, userId, traceId);
    }

    public void submitComment(PublishCommentParameterBean parameterBean) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.submitPushComment(parameterBean);
    }

    public void submitComment(PublishCommentParameterBean parameterBean, SubmitMyCommentListListener dataListener) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.submitPushComment(parameterBean, dataListener);
    }

    public void getMastersAuthenticationList(String commentId, List<CommentItem> mCommentList, int plateId, int index) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.getMastersAuthenticationList(commentId, mCommentList, plateId, index);
    }

    public void getSingleMastersAuthenticationData(String assId, int plateId) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.getSingleMastersAuthenticationData(assId, plateId);
    }

    public void commentLike(CommentLikeParameterBean parameterBean) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.commentLike(parameterBean);
    }

    public void delComment(String userId, String commentId, String assId, int plateId) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.delComment(userId, commentId, assId, plateId);
    }

    /**
     * If this runs first, the shared fetcher is still built with mDataListener, so later calls that
     * expect it reuse a fetcher that has it.
     */
    public void getMyCommentList(String userId, String params, String pageNum, int pageSize, int type, boolean isPublic, MyCommentListDataListener dataListener) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.getUserCommentList(userId, params, pageNum, pageSize, type, isPublic, dataListener);
    }

    public void getMyCommentListStatusList(List<Integer> strings, BatchMyCommentListLikeStatusListener dataListener) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.getMyCommentListStatusList(strings, dataListener);
    }

    /**
     * This overload also hands a DeleteMyCommentListListener to the fetcher, while the
     * four-argument form above passes only the identifiers.
     */
    public void delComment(String userId, String commentId, String assId, int plateId, final DeleteMyCommentListListener deleteListener) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.delComment(userId, commentId, assId, plateId, deleteListener);
    }


    public void getContentBeanByContentId(String userId, String commentId, String contentId, OnGetContentBeanSuccessListener dataListener) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        // This method still creates the shared fetcher, but its request goes through the
        // CommonNetUtils singleton, which reports to dataListener directly.
        CommonNetUtils.getInstance().getNewsDetail(userId, commentId, contentId, dataListener);
    }

    public void batchUserLevelInfor(List<CommentItem> resultList, int isFirstTime, int resultReplyStatus) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.batchUserLevelInfor(resultList, isFirstTime, resultReplyStatus);
    }
}
