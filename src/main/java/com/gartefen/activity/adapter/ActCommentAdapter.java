/*
 * Binds a list of comments into RecyclerView rows. Each row shows the author's avatar, name, time,
 * like count and content, plus a container of reply rows that is rebuilt on every bind. Clicks on
 * the like icon, the avatar, the content, a reply's like or content, and the expand text all go to
 * one MyMutiOnitemClickListener together with the clicked view and the comment or reply bean, and
 * the caller decides what to do. A comment with more than three replies whose isOpen flag is false
 * shows only its first two replies and its last, with an expand text under the last. The collapse
 * state of each comment's content is kept per position in mCollapsedStatus.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.widget.LExpandableTextView;
import com.gartefen.activity.view.widget.circle_image_view.CircleImageView;

import java.util.List;

public class ActCommentAdapter extends RecyclerView.Adapter<ActCommentAdapter.CommentListHolder> implements View.OnClickListener {
    private String LOG_TAG = "ActCommentAdapter";
    private Context context;
    /**
     * Set through setRecycleView. mNotify depends on it, so it must be set before mNotify is
     * called, or that call throws NullPointerException.
     */
    private RecyclerView rv;
    private List<NewCommentBean> list;
    /**
     * When true, the first row shows the "最新评论" header; when false, no row shows it.
     */
    private boolean isClassTypeIndicatorShow = true;
    private MyMutiOnitemClickListener onItemClickListener;
    /**
     * Expand or collapse state of each row's content, keyed by adapter position and passed to
     * LExpandableTextView, so a recycled row shows the state of the comment it now holds.
     */
    private final SparseBooleanArray mCollapsedStatus;
    DisplayImageOptions options;
    private final String[] sampleStrings;

    public ActCommentAdapter(Context ctx, List<NewCommentBean> list, MyMutiOnitemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Avatars are cached in memory and on disc, and code_default is shown when the URL is
        // empty or loading fails.
        options = new DisplayImageOptions.Builder().cacheInMemory()
                .cacheOnDisc().showImageForEmptyUri(R.drawable.code_default)
                .showImageOnFail(R.drawable.code_default).build();
        context = ctx;
        this.list = list;
        mCollapsedStatus = new SparseBooleanArray();
        sampleStrings = context.getResources().getStringArray(R.array.sampleStrings);
    }

    public void setClassTypeIndicatorShow(boolean isClassTypeIndicatorShow) {
        this.isClassTypeIndicatorShow = isClassTypeIndicatorShow;
    }

    public void setRecycleView(RecyclerView rv) {
        this.rv = rv;
    }

    public void mNotify() {
        // Refreshes through the RecyclerView's current adapter rather than calling
        // notifyDataSetChanged on this object directly.
        rv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public CommentListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_layout, parent, false);
        CommentListHolder holder = new CommentListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommentListHolder holder, int position) {
        // All binding, listeners included, happens in the holder's update for this position.
        holder.update(position);
    }

    /**
     * 如果是最后一条回复就隐藏下面的虚线
     */
    private void hideLine(View view, int size, int position) {
        View v = view.findViewById(R.id.item_comment_reply_line);
        Log.e("hideLine", "hideLine: " + size + " position:" + position);
        // size is the full reply count and position the reply's index in the full list. With 5
        // replies, only index 4 hides its dashed line; in the collapsed view, index 1 keeps its
        // line even though index 4 comes next.
        if (position == size - 1) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化回复
     */
    private void initReplyView(final NewCommentBean.ReplyCommentBean replyCommentBean, View view, final NewCommentBean data, boolean isOpen, int size, int position) {
        hideLine(view, size, position);
        // Links the reply back to its parent comment before the reply bean is handed to the click
        // listener.
        replyCommentBean.setCommentBean(data);
        TextView nameTv = (TextView) view.findViewById(R.id.item_comment_reply_name);
        ImageView zanIv = (ImageView) view.findViewById(R.id.item_commnt_reply_zanIv);
        TextView zanNum = (TextView) view.findViewById(R.id.item_commnt_reply_zanNum);
        LExpandableTextView contentTv = (LExpandableTextView) view.findViewById(R.id.item_comment_reply_content);
        TextView replyToTv = (TextView) view.findViewById(R.id.item_comment_reply_replayto);
        TextView open_tv = (TextView) view.findViewById(R.id.item_comment_reply_open_tv);
        String replytoText = replyCommentBean.getFloor();
        open_tv.setVisibility(View.GONE);
        // The expand text appears only when the parent's isOpen is false, there are more than
        // three replies, and this row was flagged by initContainer, which flags only the last
        // reply. With 6 replies it reads "展开全部6条回复" under reply 6.
        if (data.isOpen == false && data.getReply_comment().size() > 3 && isOpen) {
            open_tv.setVisibility(View.VISIBLE);
            open_tv.setText("展开全部" + data.getReply_comment().size() + "条回复");
        }
        // Unless StringUtill.isEmptyIncludeZero holds for reply_floor, the floor label names the
        // target floor. For example, floor "3" with reply_floor "1" becomes "3 回复 1楼".
        if (!StringUtill.isEmptyIncludeZero(replyCommentBean.getReply_floor())) {
            replytoText += " 回复 " + replyCommentBean.getReply_floor() + "楼";
        }
        replyToTv.setText(replytoText);
        if (replyCommentBean.getIs_like().equals("1")) {
            zanIv.setImageResource(R.drawable.zan);
        } else {
            zanIv.setImageResource(R.drawable.un_zan);
        }
        zanNum.setText(String.valueOf(replyCommentBean.getLike_num()));
        nameTv.setText(replyCommentBean.getUser().getUser_name());
        contentTv.setText(replyCommentBean.getComment_content());

        zanIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, replyCommentBean);
                }
            }
        });
        contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, replyCommentBean);
                }
            }
        });
        // Unlike the like and content clicks, which pass the reply, the expand text passes the
        // parent comment.
        open_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CommentListHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        LExpandableTextView contentTv;
        ImageView zanIv;
        LinearLayout content_layout;
        TextView zanNumTv;
        TextView timeTv;
        ImageButton expand_collapse;
        TextView panelTitleTv;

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

            // update replaces this listener on every bind with one that forwards to
            // onItemClickListener, so this toggle only applies to a holder that has not been bound
            // yet.
            contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentTv.expandAndCollapse();
                }
            });
        }

        public void update(final int position) {
            final NewCommentBean data = list.get(position);
            Log.e("commitComment", "commitComment: " + data.getComment_content());
            // Passing mCollapsedStatus and the position lets the text view restore this comment's
            // collapse state.
            contentTv.setText(data.getComment_content(), mCollapsedStatus, position);
            String timeStemp = data.getCreatetime();
            timeTv.setText(BaseTimeUtil.getRmrbDescTime(timeStemp));
            zanNumTv.setText("" + data.getLike_num());
            ImageLoader.getInstance().displayImage(data.getUser().getAvatar(), iconIv, options);
            panelTitleTv.setVisibility(View.GONE);
            // Visibility is reset to GONE just above, so only position 0 ends with the header;
            // every other position, 5 included, stays hidden.
            if (isClassTypeIndicatorShow) {
                if (position == 0) {
                    panelTitleTv.setVisibility(View.VISIBLE);
                    panelTitleTv.setText("最新评论");
                } else if (position != 5) {
                    panelTitleTv.setVisibility(View.GONE);
                }
            } else {
                panelTitleTv.setVisibility(View.GONE);
            }

            // A liked comment's like icon is made unclickable, so this row can't send a second
            // like for it.
            if ("1".equals(data.getIs_like())) {
                zanIv.setClickable(false);
                zanIv.setImageResource(R.drawable.comment_praised);
                zanNumTv.setTextColor(context.getResources().getColor(R.color.red_e0001a));
            } else {
                zanIv.setClickable(true);
                zanIv.setImageResource(R.drawable.comment_praise);
                zanNumTv.setTextColor(context.getResources().getColor(R.color.comment_gray));
            }
            // The listeners capture the bound position and read list.get(position) when clicked,
            // so they pass whichever bean is at that index at click time.
            zanIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, list.get(position));
                    }
                }
            });

            iconIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, list.get(position));
                    }
                }
            });

            contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, list.get(position));
                    }
                }
            });

            nameTv.setText(data.getUser().getUser_name());
            initContainer(content_layout, data, position);
        }

        private void initContainer(LinearLayout content_layout, final NewCommentBean data, int position) {
            final List<NewCommentBean.ReplyCommentBean> replyCommentBeens = data.getReply_comment();
            // Rows are recycled, so the reply views from the comment previously bound to this
            // holder are removed before new ones are added.
            content_layout.removeAllViews();
            if (replyCommentBeens == null || replyCommentBeens.size() == 0) {
                content_layout.setVisibility(View.GONE);
            } else {
                content_layout.setVisibility(View.VISIBLE);
                // Example: with 6 replies and isOpen false, only indices 0, 1 and 5 are inflated.
                // Once isOpen is true, all 6 are inflated.
                for (int i = 0; i < replyCommentBeens.size(); i++) {
                    // 未展开且回复多于3条时，只显示前两条和最后一条
                    if (!data.isOpen && replyCommentBeens.size() > 3 && i > 1 && i != (replyCommentBeens.size() - 1)) {
                        continue;
                    }
                    View v = View.inflate(context, R.layout.item_comment_reply, null);
                    boolean isOpen = false;
                    // Marks the last reply of an unopened comment as the row that may carry the
                    // expand text.
                    if (i == replyCommentBeens.size() - 1 && data.isOpen == false) {
                        isOpen = true;
                    }
                    // Floors are 1-based indexes in the full list, so replies that are skipped
                    // still count. The last of 6 replies is floor "6" even when only three are
                    // shown.
                    replyCommentBeens.get(i).setFloor(i + 1 + "");
                    // The full reply count is passed, so hideLine hides the line only under the
                    // final reply of the thread.
                    initReplyView(replyCommentBeens.get(i), v, data, isOpen, replyCommentBeens.size(), i);
                    content_layout.addView(v);
                    Constants.print(LOG_TAG, "initContainer-添加了一个", replyCommentBeens.size() + "");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion, RecyclerView.Adapter adapter);
    }
}
