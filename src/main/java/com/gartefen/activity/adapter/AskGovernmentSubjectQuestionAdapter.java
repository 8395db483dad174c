/*
 * Lists the questions of a topic with thumbnail, title, like count, comment count and replier
 * name, and reports taps on the like label to a listener. setData copies rows into the adapter's
 * own list, and getView reuses recycled rows through a holder kept in the view tag. While binding,
 * each row asks the local database whether its question was read and greys the title if so. The
 * like icon and colour come from the bean's like flag.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.AskGovernmentQuestionBean;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.listener.interfaces.IItemBindData;
import com.gartefen.activity.listener.interfaces.OnItemCustomClickListener;
import com.gartefen.activity.utills.ImageShowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问政专题问题列表适配器
 */
public class AskGovernmentSubjectQuestionAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflate;
    private List<AskGovernmentQuestionBean> mData;

    public AskGovernmentSubjectQuestionAdapter(Context mContext) {
        this.mContext = mContext;
        mData = new ArrayList<>();
        mInflate = LayoutInflater.from(mContext);
    }

    /**
     * Null or empty input is ignored and leaves the current rows.
     */
    public void setData(List<AskGovernmentQuestionBean> mData) {
        if (mData == null || mData.size() <= 0) {
            return;
        }
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }
    /**
     * 点赞接口
     */
    private OnItemCustomClickListener onItemCustomClickListener;
    /**
     * Click handlers read this field at tap time, so a listener set after rows are bound still
     * gets their clicks, and while it is null taps do nothing.
     */
    public void setOnItemCustomClickListener(OnItemCustomClickListener onItemCustomClickListener){
        this.onItemCustomClickListener=onItemCustomClickListener;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_act_ask_government_subject_question, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.bindData(position);
        return convertView;
    }

    private class ViewHolder implements IItemBindData {
        private ImageView imgThumbnail;
        private TextView tvTitle, tvPraise, tvCommentCount, tvReply;

        public ViewHolder(View rootView) {
            imgThumbnail = (ImageView) rootView.findViewById(R.id.img_item_ask_government_question_thumbnail);
            tvTitle = (TextView) rootView.findViewById(R.id.tv_item_ask_government_question_title);
            tvPraise = (TextView) rootView.findViewById(R.id.tv_item_ask_government_question_praise);
            tvCommentCount = (TextView) rootView.findViewById(R.id.tv_item_ask_government_question_comment);
            tvReply = (TextView) rootView.findViewById(R.id.tv_item_ask_government_question_reply);
        }

        @Override
        public void bindData(final int position) {
            final AskGovernmentQuestionBean bean = mData.get(position);
            // The reply label is hidden first because a recycled row may still show a previous
            // row's replier.
            tvReply.setVisibility(View.GONE);
            ImageShowUtils.imageShow(bean.getImage(), imgThumbnail, 15);
            // Read state is looked up by both id and title; when it is true, the title gets the
            // greyer colour.
            boolean isRead = DbHelper.getInstance().isRead(bean.getId(), bean.getTitle());

            tvTitle.setText(bean.getTitle());
            tvTitle.setTextColor(mContext.getResources().getColor(isRead ? R.color.people_daily_939393_58554F : R.color.people_daily_000000_736E67));

            // Only an is_like of exactly "1" counts as liked; any other value, null included,
            // gives the unselected icon and grey text.
            boolean isPraise = "1".equals(bean.getIs_like());
            // An empty like count shows "0", so the label never goes blank.
            tvPraise.setText(TextUtils.isEmpty(bean.getLove_num()) ? "0" : bean.getLove_num());
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(
                    mContext.getResources().getDrawable(isPraise ? R.drawable.icon_ask_government_praise_selected : R.drawable.icon_ask_government_praise_unselected),
                    null, null, null);
            tvPraise.setTextColor(mContext.getResources().getColor(isPraise ? R.color.people_daily_FF455B_58554F : R.color.people_daily_9D9D9D_58554F));

            // The count is set first and the suffix appended after it, giving for example "3 评论",
            // or "0 评论" when the count is empty.
            tvCommentCount.setText(TextUtils.isEmpty(bean.getComment_count()) ? "0" : bean.getComment_count());
            tvCommentCount.append(" 评论");

            // Any non-empty replier name shows with " 已回复" after it; an empty name keeps the label
            // hidden.
            if (TextUtils.isEmpty(bean.getReplayName())) {
                tvReply.setVisibility(View.GONE);
            } else {
                tvReply.setVisibility(View.VISIBLE);
                String strReply = bean.getReplayName() + " 已回复";
                tvReply.setText(strReply);
            }

            // A fresh listener is attached on each bind, so a recycled label reports the position
            // and bean it was last bound to.
            tvPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemCustomClickListener!=null){
                        onItemCustomClickListener.onItemCustomClick(position,bean);
                    }
                }
            });

        }
    }
}
