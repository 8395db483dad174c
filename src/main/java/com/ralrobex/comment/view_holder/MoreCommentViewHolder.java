/*
 * Binds the footer row under a comment's replies, which offers an expand control and a collapse
 * control. Both controls report the holder's adapter position to the CommentListAdapter listener.
 * The adapter calls the chained setters to fill the text and to toggle each control's visibility.
 * initView runs in the constructor and must come before any setter, because the setters
 * dereference the views it finds.
 */
package com.ralrobex.comment.view_holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.comment.R;
import com.ralrobex.comment.adapter.CommentListAdapter;
import com.ralrobex.common.viewclick.BaseClickListener;

/**
 * 更多评论展开holder
 */
public class MoreCommentViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout moreExpandLayout;
    private TextView moreTv;
    private LinearLayout closeTv;

    /**
     * May be null, in which case clicks are ignored instead of being forwarded.
     */
    private CommentListAdapter.CommentAdapterListener mListener;

    public MoreCommentViewHolder(@NonNull View itemView, CommentListAdapter.CommentAdapterListener listener) {
        super(itemView);
        mListener = listener;
        initView(itemView);
    }

    private void initView(View itemView) {
        moreExpandLayout = itemView.findViewById(R.id.ll_more_expand);
        moreTv = itemView.findViewById(R.id.tv_more);
        // BaseClickListener filters repeated taps down to onNoDoubleClick. The position is read at
        // click time, so it reflects moves made since binding, and it can be
        // RecyclerView.NO_POSITION while the row is being removed.
        moreExpandLayout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mListener != null){
                    mListener.loadSecondLevelComment(getBindingAdapterPosition());
                }
            }
        });
        closeTv = itemView.findViewById(R.id.ll_close_list);
        closeTv.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mListener != null){
                    mListener.closeListComment(getBindingAdapterPosition());
                }
            }
        });
    }

    public MoreCommentViewHolder setMoreContent(String moreContent) {
        // Null or empty text clears the label, so a recycled holder does not keep the previous
        // row's text.
        moreTv.setText(TextUtils.isEmpty(moreContent) ? "" : moreContent);
        return this;
    }

    public MoreCommentViewHolder setExpandVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden control gives up its space in the row.
        moreExpandLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public MoreCommentViewHolder setCloseTvVisible(boolean visible){
        closeTv.setVisibility(visible?View.VISIBLE:View.GONE);
        return this;
    }
}
