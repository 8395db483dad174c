/*
 * Shows comments in a RecyclerView, each row with avatar, name, time, like count, expandable text
 * and a nested block of replies built by hand. onBindViewHolder hands the position to the holder's
 * update, which reads the bean, fills the row, and then calls initContainer; that method inflates
 * one view per shown reply and fills it through initReplyView. Every click on the avatar, like
 * icon, text, a reply or the expand link goes to the single IRVItemClickListener with the related
 * bean, and the adapter changes no data itself. setData and addData do not notify, so callers must
 * refresh the adapter after changing the list.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.bean.NewCommentBean;
import com.gartefen.activity.listener.interfaces.IRVItemClickListener;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.widget.LExpandableTextView;
import com.gartefen.activity.view.widget.circle_image_view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 领导留言的评论list adapter
 */

public class AskGovernmentCommentListAdapter extends RecyclerView.Adapter<AskGovernmentCommentListAdapter.CommentListHolder> {
    /**
     * Lives in the adapter rather than a holder, so the collapse state handed to
     * LExpandableTextView with each row position outlives view recycling.
     */
    private SparseBooleanArray mCollapsedStatus;
    private IRVItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Defaults to true, so the section headers appear unless a caller turns them off.
     */
    private boolean isClassTypeIndicatorShow=true;
    private List<NewCommentBean> mData;
    /**
     * Avatars are cached in memory and on disk; an empty or failing URL falls back to the
     * code_default drawable.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .showImageForEmptyUri(R.drawable.code_default)
            .showImageOnFail(R.drawable.code_default).build();
    public AskGovernmentCommentListAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mCollapsedStatus=new SparseBooleanArray();
    }

    /**
     * An empty list is ignored and the old rows stay; a non-empty list replaces the contents.
     */
    public void setData(List<NewCommentBean> data){
        if(!data.isEmpty()){
            mData.clear();
            mData.addAll(data);
        }
    }
    /**
     * Appends at the end of the list without notifying the adapter.
     */
    public void addData(NewCommentBean data){
        mData.add(data);
    }

    /**
     *
     * @param isShow 是否显示 热门评论和最新评论 指示标签
     */
    public void setClassTypeIndicatorShow(boolean isShow){
        this.isClassTypeIndicatorShow=isShow;
    }
    public void setOnItemClickListener(IRVItemClickListener l) {
        this.onItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public CommentListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_layout, parent, false);
        return new CommentListHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentListHolder holder, int position) {
        holder.update(position);
    }

    class CommentListHolder extends RecyclerView.ViewHolder {
        LinearLayout content_layout;
        ImageView iconIv;
        TextView nameTv, zanNumTv, timeTv,panelTitleTv;
        ImageView zanIv;
        LExpandableTextView contentTv;
        ImageButton expand_collapse;

        public CommentListHolder(View itemView) {
            super(itemView);
            iconIv = (CircleImageView) itemView.findViewById(R.id.item_coment_layout_icon);
            nameTv = (TextView) itemView.findViewById(R.id.item_coment_layout_name);
            zanNumTv = (TextView) itemView.findViewById(R.id.item_coment_layout_likeNum);
            timeTv = (TextView) itemView.findViewById(R.id.item_coment_layout_time);
            zanIv = (ImageView) itemView.findViewById(R.id.item_comment_layout_like);
            contentTv = (LExpandableTextView) itemView.findViewById(R.id.item_coment_layout_content);
            content_layout = (LinearLayout) itemView.findViewById(R.id.item_coment_layout_icon_reply_container);
            panelTitleTv = (TextView) itemView.findViewById(R.id.item_coment_layout_panelTitle);
        }

        /**
         * position is final because the click listeners below capture it and look up
         * mData.get(position) only when clicked.
         */
        public void update(final int position) {
            final NewCommentBean data = mData.get(position);

            // Passes the shared state map and the row position so the widget can restore this
            // row's expanded or collapsed state.
            contentTv.setText(data.getComment_content(), mCollapsedStatus,position);

            timeTv.setText(data.getDate_time());
            // Concatenating with "" yields a String, so the CharSequence overload of setText is
            // used rather than one taking a resource id.
            zanNumTv.setText("" + data.getLike_num());

            ImageLoader.getInstance().displayImage(data.getUser().getAvatar(), iconIv, options);

            // Row 0 gets the 热门评论 header and row 5 gets 最新评论, so rows 0–4 form the hot block and
            // row 5 onward the newest. Every other branch sets GONE because a recycled holder may
            // still show a header from an earlier position.
            if(isClassTypeIndicatorShow){//如果显示指示标签
                if(position==0){//评论条目是第一条，显示为热门评论
                    panelTitleTv.setVisibility(View.VISIBLE);
                    panelTitleTv.setText("热门评论");
                }else if(position==5){//显示最新评论
                    panelTitleTv.setVisibility(View.VISIBLE);
                    panelTitleTv.setText("最新评论");
                }else{
                    panelTitleTv.setVisibility(View.GONE);
                }
            }else{
                panelTitleTv.setVisibility(View.GONE);
            }

            // "1".equals(...) treats a null is_like as not liked. A liked comment gets a
            // non-clickable icon and the highlight color; otherwise the icon is clickable and
            // gray.
            if ("1".equals(data.getIs_like())) {
                zanIv.setClickable(false);
                zanIv.setImageResource(R.drawable.icon_live_room_comment_zan_selector);
                zanNumTv.setTextColor(mContext.getResources().getColor(R.color.people_daily_DF0A20_EA6D68));
            } else {
                zanIv.setClickable(true);
                zanIv.setImageResource(R.drawable.icon_live_room_comment_zan_default);
                zanNumTv.setTextColor(mContext.getResources().getColor(R.color.people_daily_9D9D9D_58554F));
            }

            // The like icon, avatar and text all send the same bean, so the listener tells them
            // apart by the view passed in.
            zanIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, mData.get(position));
                }
            });

            iconIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, mData.get(position));
                }
            });
            contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, mData.get(position));
                }
            });
            nameTv.setText(data.getUser().getUser_name());
            // The reply block is rebuilt on every bind.
            initContainer(content_layout, data);
        }

        /**
         * removeAllViews runs first because the holder is reused and would otherwise keep an
         * earlier comment's replies. Expanded shows every reply; collapsed with more than three
         * shows indices 0, 1 and the last. For example, 5 replies show 0, 1 and 4. Three or fewer
         * are all shown.
         */
        private void initContainer(LinearLayout content_layout, NewCommentBean data) {
            List<NewCommentBean.ReplyCommentBean> replyCommentBeens = data.getReply_comment();
            content_layout.removeAllViews();
            // No replies hides the container, so no empty block is left in the row.
            if (replyCommentBeens.size() == 0) {
                content_layout.setVisibility(View.GONE);
            } else {
                content_layout.setVisibility(View.VISIBLE);
                for (int i = 0; i < replyCommentBeens.size(); i++) {
                    // Expanded: every reply is shown, with no open_tv link.
                    if (data.isOpen) {
                        View v = View.inflate(mContext, R.layout.item_comment_reply, null);
                        if (i == replyCommentBeens.size() - 1) {
                            boolean isOpen = data.isOpen;
                        }
                        initReplyView(replyCommentBeens.get(i), v, data);
                        content_layout.addView(v);
                    } else if (replyCommentBeens.size() > 3) {
                        // collapsed: only the first two replies and the last one are shown
                        if (i > 1 && i != replyCommentBeens.size() - 1) {
                            continue;
                        }
                        View v = View.inflate(mContext, R.layout.item_comment_reply, null);
                        initReplyView(replyCommentBeens.get(i), v, data);
                        content_layout.addView(v);

                    } else {
                        View v = View.inflate(mContext, R.layout.item_comment_reply, null);
                        initReplyView(replyCommentBeens.get(i), v, data);
                        content_layout.addView(v);
                    }
                }
            }
        }

        /**
         * Fills one inflated reply view. The parent bean is passed in so the expand link can be
         * decided from the parent's isOpen flag and its reply list.
         */
        private void initReplyView(final NewCommentBean.ReplyCommentBean replyCommentBean, View view, final NewCommentBean data) {
            TextView nameTv = (TextView) view.findViewById(R.id.item_comment_reply_name);
            ImageView zanIv = (ImageView) view.findViewById(R.id.item_commnt_reply_zanIv);
            TextView zanNum = (TextView) view.findViewById(R.id.item_commnt_reply_zanNum);
            TextView contentTv = (TextView) view.findViewById(R.id.item_comment_reply_content);
            TextView replyToTv = (TextView) view.findViewById(R.id.item_comment_reply_replayto);
            TextView open_tv = (TextView) view.findViewById(R.id.item_comment_reply_open_tv);
            String replytoText = replyCommentBean.getFloor();
            // open_tv shows only on the last reply while collapsed with hidden replies; open()
            // only expands.
            List<NewCommentBean.ReplyCommentBean> replies = data.getReply_comment();
            // Uses == on the object, so only that exact last reply gets the link. With 5 replies
            // collapsed it reads 展开全部5条回复.
            if (!data.isOpen && replies.size() > 3 && replies.get(replies.size() - 1) == replyCommentBean) {
                open_tv.setVisibility(View.VISIBLE);
                open_tv.setText("展开全部" + replies.size() + "条回复");
            } else {
                open_tv.setVisibility(View.GONE);
            }
            // A non-empty reply_floor extends the label; for example, reply_floor "2" gives
            // "<floor> 回复 2楼".
            if (!StringUtill.isEmpty(replyCommentBean.getReply_floor())) {
                replytoText += " 回复 " + replyCommentBean.getReply_floor() + "楼";
            }

            replyToTv.setText(replytoText);
            // "1" shows the selected like icon. Unlike the parent row, clickability is not changed
            // here.
            if (replyCommentBean.getIs_like().equals("1")) {
                zanIv.setImageResource(R.drawable.icon_live_room_comment_zan_selector);
            } else {
                zanIv.setImageResource(R.drawable.icon_live_room_comment_zan_default);
            }
            zanNum.setText(String.valueOf(replyCommentBean.getLike_num()));
            nameTv.setText(replyCommentBean.getUser().getUser_name());
            contentTv.setText(replyCommentBean.getComment_content());

            // Like and text clicks on a reply pass the reply bean itself.
            zanIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, replyCommentBean);
                }
            });
            contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, replyCommentBean);
                }
            });
            // Passes the parent NewCommentBean, not the reply. The adapter never sets isOpen, so
            // expanding depends on the listener changing it and rebinding.
            open_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, data);
                }
            });
        }

        private void hideLine(View view, int size, int position) {
            View v = view.findViewById(R.id.item_comment_reply_line);
            if (position == size - 1) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
        }
    }
}
