/*
 * Binds the end-of-list row of a comment list, showing a caption from the caller or a default end
 * text from resources.
 */
package com.ralrobex.comment.view_holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.comment.R;
import com.ralrobex.comment.adapter.CommentListAdapter;
import com.calnolor.wheat.ability.util.GlobalContext;

public class NoMoreCommentViewHolder extends RecyclerView.ViewHolder {

    private TextView baselineTv;

    public NoMoreCommentViewHolder(@NonNull View itemView, CommentListAdapter.CommentAdapterListener listener) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        baselineTv = itemView.findViewById(R.id.baseline_Tv);
    }

    public NoMoreCommentViewHolder setNoMoreContent(String noMore) {
        // Null or empty input falls back to the res_show_end string, which is read through the
        // global context rather than the row's own context.
        baselineTv.setText(TextUtils.isEmpty(noMore) ? GlobalContext.getContext().getResources().getString(R.string.res_show_end) : noMore);
        return this;
    }
}
