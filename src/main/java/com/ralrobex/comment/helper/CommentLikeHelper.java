/*
 * Fills in the like status of one page of my-comment rows. It collects the page's comment ids,
 * asks CommentDataFetcher for all their statuses in one batch, writes each status onto the
 * matching CommentItem and then refreshes only that page's rows. Nothing is returned, because the
 * work finishes in the callback.
 */
package com.ralrobex.comment.helper;

import com.ralrobex.comment.adapter.MyCommentListAdapter;
import com.ralrobex.comment.comment.model.CommentDataFetcher;
import com.ralrobex.comment.listener.BatchMyCommentListLikeStatusListener;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.custom.content.CommentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论列表：一页评论加入列表后，查询当前用户对这些评论的点赞状态并刷新这些行
 */
public class CommentLikeHelper {

    private final CommentDataFetcher fetcher = new CommentDataFetcher();

    /**
     * @param startIndex 这一页第一条在列表中的位置
     * @param comments   这一页的评论
     */
    public void getLike(int startIndex, List<CommentItem> comments, MyCommentListAdapter adapter) {
        if (comments == null || comments.isEmpty() || adapter == null) {
            return;
        }
        List<Integer> commentIds = new ArrayList<>();
        for (CommentItem comment : comments) {
            commentIds.add(comment.getId());
        }
        fetcher.getMyCommentListStatusList(commentIds, new BatchMyCommentListLikeStatusListener() {
            @Override
            public void onGetCommentStatusListSuccess(List<CommentStatusBean> statusBeans) {
                if (statusBeans == null) {
                    return;
                }
                for (CommentStatusBean status : statusBeans) {
                    for (CommentItem comment : comments) {
                        // Statuses with comment id 0 are skipped. Every comment whose id matches
                        // gets the status, so duplicate ids are all updated.
                        if (status.getCommentId() != 0 && status.getCommentId() == comment.getId()) {
                            comment.setLikeStatus(status.getStatus());
                        }
                    }
                }
                // Refreshes from startIndex for the page's length; for example, startIndex 20 with
                // 10 comments refreshes rows 20 to 29.
                adapter.notifyItemRangeChanged(startIndex, comments.size());
            }

            @Override
            public void onGetCommentStatusListFailure(String msg) {
            }
        });
    }
}
