/*
 * Binds a list of ReplyBean replies into item_comment_reply rows, numbering each row as a floor.
 * The caller passes the list to the constructor. It must call setOnItemClickListener before any
 * row is tapped, because onClick forwards every itemView tap to that listener. The tap carries the
 * position stored in the row's tag. A second handler on each row's root view calls into the
 * hosting OneCommentActivity with the floor number and the reply.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.activity.OneCommentActivity;
import com.gartefen.activity.bean.ReplyBean;
import com.gartefen.activity.utills.string.StringUtill;

import java.util.List;

public class OneCommentAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<ReplyBean> datas = null;
    private Context context;
    private String articleid;
    private String cTitle;

    public void setTitle(String cTitle) {
        this.cTitle = cTitle;
    }


    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public OneCommentAdapter(Context context, List<ReplyBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public void onClick(View v) {
        // The tag is the Integer position that onBindViewHolder stores on itemView, so the cast
        // unboxes to the adapter position. The listener also receives this adapter as its third
        // argument.
        onItemClickListener.onItemClick(v, (int) v.getTag(), this);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_comment_reply, parent, false);
        OneCommentViewHolder viewHolder = new OneCommentViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OneCommentViewHolder viewHolder = (OneCommentViewHolder) holder;
        final ReplyBean data = datas.get(position);
        //数据绑定
        viewHolder.open_layout.setVisibility(View.GONE);
        // Floors count from 1: position 0 shows "1楼" and position 4 shows "5楼".
        viewHolder.host.setText((position + 1) + "楼");
        String replyNmae = data.getUser_name();
        // The title is built from the colored user name, then the literal "回复", then the colored
        // floor label, which is added only when reply_floor is non-empty. Each span runs from 0 to
        // its own segment's length, so a 3-character name colors 0..3 before being appended.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(StringUtill.
                setSpannableColor(0, replyNmae.length(),
                        replyNmae, context, R.color.coment_child_name_color));
        builder.append("回复");
        if (!StringUtill.isEmpty(data.getReply_floor())) {
            // The span end is taken from the floor text's own length, so the whole floor text is
            // colored.
            builder.append(StringUtill.
                    setSpannableColor(0, (data.getReply_floor() + "楼：").length(),
                            data.getReply_floor() + "楼：", context, R.color.coment_child_name_color));
        }
        viewHolder.title.setText(builder);
        viewHolder.content.setText(data.getComment_content());

        // Tag and listener are set again on each bind because holders are recycled and a holder's
        // position changes.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(this);

        // The context is cast to OneCommentActivity, so the adapter must be built with that
        // activity. The reply handler gets position + 1, the same floor number shown in host.
        viewHolder.item_comment_reply_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回复评论
                ((OneCommentActivity) context).onClickReply(position + 1, data);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return null == datas ? 0 : datas.size();
    }


    /**
     * The views of one item_comment_reply row: the floor, the name line, the content and the
     * expand link with its layout.
     */
    public static class OneCommentViewHolder extends RecyclerView.ViewHolder {
        TextView host;
        TextView title;
        TextView content;
        LinearLayout open_layout;
        LinearLayout item_comment_reply_root;
        TextView open_tv;

        public OneCommentViewHolder(View itemView) {
            super(itemView);
            host = (TextView) itemView.findViewById(R.id.item_comment_reply_replayto);
            title = (TextView) itemView.findViewById(R.id.item_comment_reply_name);
            content = (TextView) itemView.findViewById(R.id.item_comment_reply_content);
            open_layout = (LinearLayout) itemView.findViewById(R.id.item_comment_reply_open_layout);
            item_comment_reply_root = (LinearLayout) itemView.findViewById(R.id.item_comment_reply_root);
            open_tv = (TextView) itemView.findViewById(R.id.item_comment_reply_open_tv);
        }
    }

    /**
     * Receives the tapped view, its position from the view's tag, and the adapter that raised the
     * tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, RecyclerView.Adapter adapter);
    }

}
