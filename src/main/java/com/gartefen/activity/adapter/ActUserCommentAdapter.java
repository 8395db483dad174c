/*
 * Binds user comments into a RecyclerView: each row shows avatar, name, relative time, like count,
 * collapsible comment text and the linked article title, followed by a nested block of replies.
 * Every clickable part of a row (like icon, article title, expand view, and each reply's like icon
 * and name) passes the clicked view and a bean to the one MyMutiOnitemClickListener, which has to
 * tell them apart by view. The reply block's open or closed state comes from each comment's
 * isExpand flag. The comment text's collapsed state lives in one SparseBooleanArray keyed by
 * position and shared by all rows. setList refreshes through the RecyclerView given to
 * setRecyclerView, so without that call nothing is redrawn.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.bean.ActUserCommentBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.view.widget.LExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class ActUserCommentAdapter extends RecyclerView.Adapter<ActUserCommentAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setList. It must never be null, because
     * getItemCount calls size() on it without a check.
     */
    private List<ActUserCommentBean.CommentsBean> list;
    private RecyclerView recyclerView;
    private MyMutiOnitemClickListener onitemClickListener;
    private String LOG_TAG = "FragMyDownloadAudioAdapter";


    public ActUserCommentAdapter(Context context, MyMutiOnitemClickListener onitemClickListener) {
        this.context = context;
        this.list = new ArrayList<>();
        this.onitemClickListener = onitemClickListener;
        // The shared collapsed-state array is created here because the field is final and declared
        // further down the class.
        mCollapsedStatus = new SparseBooleanArray();

    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Refreshes through the attached RecyclerView's current adapter rather than calling
     * notifyDataSetChanged on this object. If setRecyclerView was never called, the refresh is
     * skipped without any error.
     */
    public void mNotify() {
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Keeps the caller's list reference as-is (raw type, no copy), so later changes the caller
     * makes to that list appear at the next bind.
     */
    public void setList(List list) {
        this.list = list;
        mNotify();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.act_user_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView icon;//头像
        ImageView zanIv;//赞图标
        TextView timeTv;
        TextView articleTv;
        TextView nameTv;
        TextView zanNunTv;
        LExpandableTextView commentTv;
        LinearLayout container;
        View expandView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.act_user_comment_item_icon);
            zanIv = (ImageView) itemView.findViewById(R.id.act_user_comment_item_like);
            nameTv = (TextView) itemView.findViewById(R.id.act_user_comment_item_name);
            timeTv = (TextView) itemView.findViewById(R.id.act_user_comment_item_time);
            zanNunTv = (TextView) itemView.findViewById(R.id.act_user_comment_item_loveCount);
            commentTv = (LExpandableTextView) itemView.findViewById(R.id.act_user_comment_item_comment);
            container = (LinearLayout) itemView.findViewById(R.id.act_user_comment_item_contenner);
            articleTv = (TextView) itemView.findViewById(R.id.act_user_comment_item_articleTitle);
            expandView = itemView.findViewById(R.id.act_user_comment_item_expand);
        }

        /**
         * Clears and refills every view on each bind, because recycled holders still show the
         * previous row. The click handlers read list.get(position) when they fire, not at bind
         * time.
         */
        public void update(final int position) {
            final ActUserCommentBean.CommentsBean itemBean = list.get(position);
            ImageLoader.getInstance().displayImage(itemBean.getAvatar(), icon);
            nameTv.setText(itemBean.getUser_name());//发表评论人昵称
            timeTv.setText(BaseTimeUtil.getRmrbDescTime(itemBean.getCreatetime()));//时间
            zanNunTv.setText(itemBean.getLike_num());//赞的数量
            // Passes the shared mCollapsedStatus array and this row's position along with the
            // text, so every row uses the same state array indexed by position.
            commentTv.setText(itemBean.getComment_content(), mCollapsedStatus, position);   //评论的内容
            presentContainer(itemBean, container, expandView);
            //赞的处理
            //1为已赞
            if (itemBean.getIs_like().equals("1")) {
                // Only an exact "1" shows the liked icon; any other value, including an empty one,
                // shows un_zan. is_like must not be null here, because equals is called on it.
                zanIv.setImageResource(R.drawable.zan);
            } else {
                zanIv.setImageResource(R.drawable.un_zan);
            }
            // Sends the comment bean itself, the same object the article-title click sends; the
            // listener tells the two apart by the view it receives.
            zanIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemClickListener.onItemClick(v, list.get(position));
                }
            });

            articleTv.setText(itemBean.getTitle());
            articleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemClickListener.onItemClick(v, list.get(position));
                }
            });
        }

    }

    /**
     * One entry per row position, shared by every holder and handed to LExpandableTextView at each
     * bind.
     */
    private final SparseBooleanArray mCollapsedStatus;//用来标记状态

    /**
     * Rebuilds the reply block on every bind. With null or empty replies, both the container and
     * the expand view are hidden and nothing else runs. Otherwise isExpand=true shows the replies
     * and hides the expand view; false does the reverse.
     */
    private void presentContainer(final ActUserCommentBean.CommentsBean itemBean, final LinearLayout container,
                                  final View expandView) {
        if (itemBean.getReplys() == null || itemBean.getReplys().size() == 0) {
            container.setVisibility(View.GONE);
            expandView.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        if (itemBean.isExpand) {
            expandView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

        } else {
            expandView.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        }

        // Only reports the click with the comment bean. Nothing here flips isExpand, so the block
        // changes only if the listener updates the bean and the row is bound again.
        expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onitemClickListener.onItemClick(v,itemBean);
            }
        });
        // Recycled rows keep their old reply views, so without this clear, replies from earlier
        // rows would pile up. For example, two binds of a row with 3 replies would show 6.
        container.removeAllViews();
        for (final ActUserCommentBean.CommentsBean.ReplysBean reply : itemBean.getReplys()) {
            // Inflated with no parent, so the layout params come from the container's addView.
            View itemView = LayoutInflater.from(context).inflate(R.layout.act_user_comment_item_item, null, false);
            TextView nameTv = (TextView) itemView.findViewById(R.id.act_user_comment_item_item_name);
            LExpandableTextView replay = (LExpandableTextView) itemView.findViewById(R.id.act_user_comment_item_item_content);
            final ImageView zanIv = (ImageView) itemView.findViewById(R.id.item_commnt_reply_zanIv);//点击赞按钮
            nameTv.setText(reply.getUser_name() + ":");
            replay.setText(reply.getComment_content());
            container.addView(itemView);
            final TextView zanNumTv = (TextView)itemView. findViewById(R.id.item_commnt_reply_zanNum);
            zanNumTv.setText(reply.getLike_num());//赞的数量
            // Uses "1".equals so that a reply whose is_like is null counts as not liked. A liked
            // reply gets the praised icon and a red count; any other value gets a gray count.
            if ("1".equals(reply.getIs_like())) {
                zanIv.setClickable(false);
                zanIv.setImageResource(R.drawable.comment_praised);
                zanNumTv.setTextColor(context.getResources().getColor(R.color.red_e0001a));
            } else {
                zanIv.setClickable(true);
                zanIv.setImageResource(R.drawable.comment_praise);
                zanNumTv.setTextColor(context.getResources().getColor(R.color.comment_gray));
            }

            // Sends the ReplysBean, not the parent comment. Unlike the other handlers, this one
            // checks the listener for null first.
            zanIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onitemClickListener!=null){
                        onitemClickListener.onItemClick(v,reply);
                    }
                }
            });
            // Tapping a reply's name also sends that reply's bean, so the listener has to check
            // which view was tapped.
            nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemClickListener.onItemClick(v, reply);
                }
            });
        }
    }
}
