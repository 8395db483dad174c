/*
 * Shows a mixed list of AskGovernmentQuestionBean items in two row types. Beans whose type is "0"
 * use the question layout, and all others use the subject layout. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts every holder to
 * IItemBindData and calls bindData, so each holder class must implement that interface. Praise
 * clicks and whole-row clicks go to OnPraiseAndRootClickCallback with the position and bean, and
 * are ignored while no callback is set. setData and addData refresh through the RecyclerView
 * supplied by setRecyclerView.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.AskGovernmentQuestionBean;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.listener.interfaces.IItemBindData;
import com.gartefen.activity.listener.interfaces.OnPraiseAndRootClickCallback;
import com.gartefen.activity.utills.ImageShowUtils;

import java.util.ArrayList;
import java.util.List;

public class AskGovernmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns one of these two values, and onCreateViewHolder switches on them to
     * pick a layout.
     */
    public static final int ASK_ADAPTER_VIEW_TYPE_QUESTION = 0; //与政府一对一问答
    public static final int ASK_ADAPTER_VIEW_TYPE_SUBJECT = 1; //互动话题
    /**
     * Used only to reach the adapter for refreshes; it stays null until setRecyclerView is called.
     */
    private RecyclerView recyclerView;

    private OnPraiseAndRootClickCallback mListener;

    private Context mContext;
    /**
     * The adapter's own list. setData and addData copy elements into it instead of keeping the
     * caller's list.
     */
    private List<AskGovernmentQuestionBean> mData;

    public AskGovernmentAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<AskGovernmentQuestionBean>();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnPraiseAndRootClickCallback(OnPraiseAndRootClickCallback listener) {
        mListener = listener;
    }

    /**
     * A null or empty input returns early and leaves the current rows in place, so this cannot
     * clear the list. For example, 10 rows followed by setData(empty) still shows 10 rows.
     * Otherwise the contents are replaced.
     */
    public void setData(List<AskGovernmentQuestionBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        mData.clear();
        mData.addAll(list);
        localNotifyDataSetChanged();
    }

    /**
     * Appends to the existing rows and redraws the whole list. For example, 10 rows plus 5 gives
     * 15. Null or empty input is ignored.
     */
    public void addData(List<AskGovernmentQuestionBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        mData.addAll(list);
        localNotifyDataSetChanged();
    }

    /**
     * Notifies the RecyclerView's current adapter. If setRecyclerView was never called, nothing is
     * redrawn.
     */
    public void localNotifyDataSetChanged() {
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the two constants, so for this adapter's own types this
        // null default is always replaced before it is returned.
        RecyclerView.ViewHolder mHolder = null;

        switch (viewType) {
            case ASK_ADAPTER_VIEW_TYPE_QUESTION: {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_fra_ask_government_list_question, parent, false);
                mHolder = new AskQuestionViewHolder(itemView);
            }
            break;
            case ASK_ADAPTER_VIEW_TYPE_SUBJECT: {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_fra_ask_government_list_subject, parent, false);
                mHolder = new AskSubjectViewHolder(itemView);
            }
            break;
        }

        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((IItemBindData) holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Defaults to the subject type, and only an exact "0" selects the question type. For example,
     * "0" gives QUESTION, while "1", an empty value or null gives SUBJECT.
     */
    @Override
    public int getItemViewType(int position) {
        int type = ASK_ADAPTER_VIEW_TYPE_SUBJECT;
        if ("0".equals(mData.get(position).getType())) {//0表示是问答
            type = ASK_ADAPTER_VIEW_TYPE_QUESTION;
        }
        return type;
    }

    //------------------------问答ViewHolder------------------------------------
    class AskQuestionViewHolder extends RecyclerView.ViewHolder implements IItemBindData {

        private View rootView;//整个Item的根View
        private ImageView imgThumbnail;//缩略图
        private TextView tvTitle;//标题
        private TextView tvPraise;//点赞数
        private TextView tvCommentCount;//评论
        private TextView tvReply;//已回复

        public AskQuestionViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imgThumbnail = (ImageView) itemView.findViewById(R.id.img_item_ask_government_question_thumbnail);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_ask_government_question_title);
            tvPraise = (TextView) itemView.findViewById(R.id.tv_item_ask_government_question_praise);
            tvCommentCount = (TextView) itemView.findViewById(R.id.tv_item_ask_government_question_comment);
            tvReply = (TextView) itemView.findViewById(R.id.tv_item_ask_government_question_reply);
        }

        @Override
        public void bindData(final int position) {
            final AskGovernmentQuestionBean bean = mData.get(position);
            // Both lines start hidden and are shown again below only when their data is present.
            tvCommentCount.setVisibility(View.GONE);
            tvReply.setVisibility(View.GONE);

            ImageShowUtils.imageShow(bean.getImage(), imgThumbnail, ImageShowUtils.options(R.drawable.code_default));//图片

            // Titles the local database marks as read by id and title get the lighter colour; all
            // others get the dark one.
            boolean isRead = DbHelper.getInstance().isRead(bean.getId(), bean.getTitle());
            tvTitle.setText(bean.getTitle());//标题
            tvTitle.setTextColor(mContext.getResources().getColor(isRead ?
                    R.color.people_daily_939393_58554F : R.color.people_daily_000000_736E67));

            boolean isPraise = "1".equals(bean.getIs_like());
            // An empty or null love_num is shown as "0". The icon and text colour switch together
            // on whether is_like equals "1".
            tvPraise.setText(TextUtils.isEmpty(bean.getLove_num()) ? "0" : bean.getLove_num());//点赞数
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(isPraise ?
                    R.drawable.icon_ask_government_praise_selected : R.drawable.icon_ask_government_praise_unselected), null, null, null);//点赞图标
            tvPraise.setTextColor(mContext.getResources().getColor(isPraise ?
                    R.color.people_daily_FF455B_58554F : R.color.people_daily_9D9D9D_58554F));//点赞后是红色,否则是灰色
            // The comment line is hidden when the count is empty or exactly "0". Otherwise the
            // count is followed by the suffix, so "12" shows as "12 评论".
            if (!TextUtils.isEmpty(bean.getComment_count()) && !"0".equals(bean.getComment_count())) {
                tvCommentCount.setVisibility(View.VISIBLE);
                tvCommentCount.setText(bean.getComment_count());//评论数
                tvCommentCount.append(" 评论");
            } else {
                tvCommentCount.setVisibility(View.GONE);
            }
            // The reply line appears only when replayName is non-empty.
            if (TextUtils.isEmpty(bean.getReplayName())) {
                tvReply.setVisibility(View.GONE);
            } else {
                tvReply.setVisibility(View.VISIBLE);
                String replyDetail = bean.getReplayName() + " " + "已回复";//回复详情,比如"中央党校 已回复"
                tvReply.setText(replyDetail);
            }


            // Passes the position and bean captured at bind time. Any change to the count or icon
            // is up to the callback, because this handler changes no view.
            tvPraise.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPraiseClick(position, bean);
                    }
                }
            });

            // A tap anywhere else on the row reports the same position and bean through
            // onItemCustomClick.
            rootView.setOnClickListener(new View.OnClickListener() {//整个条目的点击事件

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemCustomClick(position, bean);
                    }
                }
            });
        }

    }

    //------------------------互动专题ViewHolder------------------------------------
    class AskSubjectViewHolder extends RecyclerView.ViewHolder implements IItemBindData {

        private View rootView;//整个Item的根View
        private ImageView imgThumbnail;//缩略图
        private TextView tvPraise;//点赞按钮
        private TextView tvTitle;//标题

        public AskSubjectViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imgThumbnail = (ImageView) itemView.findViewById(R.id.img_item_ask_government_subject_thumbnail);
            tvPraise = (TextView) itemView.findViewById(R.id.tv_item_ask_government_subject_praise);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_ask_government_subject_title);
        }

        /**
         * Subject rows show only the thumbnail, title and praise count. Unlike question rows, they
         * apply no read-state colour and have no comment or reply line.
         */
        @Override
        public void bindData(final int position) {
            final AskGovernmentQuestionBean bean = mData.get(position);
            ImageShowUtils.imageShow(bean.getImage(), imgThumbnail, 15);//缩略图
            tvTitle.setText(bean.getTitle());//标题
            boolean isPraise = "1".equals(bean.getIs_like());
            tvPraise.setText(TextUtils.isEmpty(bean.getLove_num()) ? "0" : bean.getLove_num());//点赞数数量
            // The praise state is shown by swapping the text view's background, whereas question
            // rows swap the left drawable and the text colour.
            tvPraise.setBackgroundResource(isPraise?R.drawable.icon_ask_government_subject_praise:R.drawable.icon_ask_government_subject_unpraise);//点赞背景

            // The subject row's praise click passes the same position and bean pair as the
            // question row's, so the callback does not need to know the row type.
            tvPraise.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPraiseClick(position, bean);
                    }
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {//整个条目的点击事件

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemCustomClick(position, bean);
                    }
                }
            });
        }

    }
}
