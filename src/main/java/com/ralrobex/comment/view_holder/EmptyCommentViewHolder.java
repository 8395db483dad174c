/*
 * Holds the placeholder row of a comment list: each constructor finds the DefaultView with id
 * defaultview inside the row and configures it at once, so the holder keeps no fields and needs no
 * later bind call.
 */
package com.ralrobex.comment.view_holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.comment.R;
import com.ralrobex.common.widget.DefaultView;

public class EmptyCommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * 新建时使用
     *
     * @param itemView
     */
    public EmptyCommentViewHolder(@NonNull View itemView) {
        super(itemView);
        DefaultView defaultView = itemView.findViewById(R.id.defaultview);
        // Uses fixed weights and a fixed state code instead of caller values, and no retry
        // listener is set on this path.
        defaultView.showWithWeight(11, 120, 201);
    }

    /**
     * 首次创建视图
     *
     * @param itemView
     * @param topWeight
     * @param btmWeight
     * @param msg
     */
    public EmptyCommentViewHolder(@NonNull View itemView, int topWeight, int btmWeight, int msg, DefaultView.RetryClickListener retryClickListener) {
        super(itemView);
        DefaultView defaultView = itemView.findViewById(R.id.defaultview);
        defaultView.setTopBtmWeight(topWeight, btmWeight);
        // A msg of -1 selects the retry state and attaches the listener; any other value,
        // including 0, shows the other state without a listener, and msg itself is never
        // displayed.
        if (-1 == msg) {
            defaultView.show(3, true, false);
            defaultView.setRetryBtnClickListener(retryClickListener);
        } else {
            defaultView.show(11, false, false);
        }
    }

    /**
     * 指定高度
     *
     * @param itemView
     * @param topWeight
     * @param btmWeight
     * @param cusHeight
     * @param msg
     * @param retryClickListener
     */
    public EmptyCommentViewHolder(@NonNull View itemView, int topWeight, int btmWeight, int cusHeight, int msg, DefaultView.RetryClickListener retryClickListener) {
        super(itemView);
        DefaultView defaultView = itemView.findViewById(R.id.defaultview);
        // The height is written into the existing layout params in pixels, so the row must already
        // carry layout params, as it does when inflated with a parent.
        defaultView.getLayoutParams().height = cusHeight;
        defaultView.setTopBtmWeight(topWeight, btmWeight);
        if (-1 == msg) {
            defaultView.show(3, true, false);
            defaultView.setRetryBtnClickListener(retryClickListener);
        } else {
            defaultView.show(11, false, false);
        }
    }
}
