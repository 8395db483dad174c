/*
 * Comment list page built on BaseSplitIndexBean of CommentItem, adding a more-pages flag, a total
 * comment count and a separate list of hot comments with a list of string ids.
 */
package com.ralrobex.entity.comment;

import com.ralrobex.entity.base.BaseSplitIndexBean;
import com.ralrobex.entity.custom.content.CommentItem;

import java.util.List;

public class CommentListBean extends BaseSplitIndexBean<CommentItem> {

    /**
     * hasNext is an int, not a boolean; getHasNext returns it unchanged, so callers compare its
     * value themselves.
     */
    private int hasNext;
    private int totalCommentNum;
    /**
     * hotList and hotIds are set independently; nothing here keeps them the same length or in
     * step.
     */
    private List<CommentItem> hotList;
    private List<String> hotIds;

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public int getTotalCommentNum() {
        return totalCommentNum;
    }

    public void setTotalCommentNum(int totalCommentNum) {
        this.totalCommentNum = totalCommentNum;
    }

    public List<CommentItem> getHotList() {
        return hotList;
    }

    public void setHotList(List<CommentItem> hotList) {
        this.hotList = hotList;
    }

    public List<String> getHotIds() {
        return hotIds;
    }

    public void setHotIds(List<String> hotIds) {
        this.hotIds = hotIds;
    }
}
