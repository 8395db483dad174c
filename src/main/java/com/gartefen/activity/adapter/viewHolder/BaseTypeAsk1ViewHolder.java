/*
 * Binds the first entry of a NewsGroup into a question card with a like button, like count, share
 * button, tag, title and optional source line. Whether the item is already liked is read from
 * AskManager, keyed by cutQuestionId of the entry's id. Items of type "asktopic" use the topic
 * methods of AskManager and all other types use the plain ask methods. A tap on an unliked item
 * sends a request; on success the like is counted, saved locally and shown at once.
 * onBindViewHolder calls initStyle first, so the day or night colors are set again on every bind.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.entry.DataCount;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.manager.AskManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.pdframework.util.CheckUtils;

/**
 * 话题模版
 */
public class BaseTypeAsk1ViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout mLayout1;
    TextView mTv_subTitle1;
    TextView mTv_tag;
    ImageView mIv_left_icons;
    TextView mTv_title;
    View view_line;
    ImageView mIv_like;
    View mDivider1;
    View mLine;
    ShareButton mIv_share;
    TextView mTv_like_num;
    TextView mTv_name;
    /**
     * Finds each child view once, so binding reuses these references instead of searching the view
     * tree each time.
     */
    public BaseTypeAsk1ViewHolder(View itemView) {
        super(itemView);
        mLayout1 = (RelativeLayout) itemView.findViewById(R.id.layout1);
        mTv_subTitle1 = (TextView) itemView.findViewById(R.id.tv_subTitle1);
        mTv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
        mIv_left_icons = (ImageView) itemView.findViewById(R.id.iv_left_icons);
        mTv_title = (TextView) itemView.findViewById(R.id.tv_title);
        view_line = itemView.findViewById(R.id.view_line);
        mIv_like = (ImageView) itemView.findViewById(R.id.iv_like);
        mDivider1 = itemView.findViewById(R.id.divider1);
        mLine = itemView.findViewById(R.id.line);
        mIv_share = (ShareButton) itemView.findViewById(R.id.iv_share);
        mTv_like_num = (TextView) itemView.findViewById(R.id.tv_like_num);
        mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
    }


    /**
     * Inflates with no parent, so the root view gets no layout params from a parent at inflate
     * time.
     */
    public static BaseTypeAsk1ViewHolder getInstance(Context context) {
        //initial  view
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_ask1, null);
        return new BaseTypeAsk1ViewHolder(view);
    }

    public void onBindViewHolder(final NewsGroup newsGroup, final Context context) {
        initStyle(itemView);
        // Only the first entry is shown, and it is read without a check, so the group must hold a
        // non-null list with at least one entry.
        final GroupData groupData = newsGroup.getGroup_data().get(0);

        // The stored like count goes through Integer.valueOf and back to text before display; the
        // liked or unliked colors are chosen below.
        AdapterUtils.showLikeView(Integer.valueOf(groupData.getLikes_count()) + "", mTv_like_num);
        // equals is called on the type itself, so the type must be non-null; any value other than
        // exactly "asktopic" takes the plain-ask branch.
        if (groupData.getType().equals("asktopic")) {
            // Liked state comes from AskManager's local record for the cut id; a liked item gets
            // the red icon and count whatever the theme is.
            if (AskManager.getInstance().isAskSubjectSupport(AskManager.getInstance().cutQuestionId(groupData.getId()))) {
                mIv_like.setBackgroundResource(R.drawable.ask_icon_like);
                mTv_like_num.setTextColor(Color.parseColor("#ea6969"));
            } else {
                if (StyleManager.getInstance().isNightMode()) {
                    mIv_like.setBackgroundResource(R.drawable.ask_icon_dislike_night);
                    mTv_like_num.setTextColor(Color.parseColor("#87a7b7"));
                } else {
                    mIv_like.setBackgroundResource(R.drawable.ask_icon_dislike);
                    mTv_like_num.setTextColor(Color.parseColor("#666666"));
                }
            }
            // Each bind replaces the listener, which holds this bind's groupData and context.
            mIv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    // The liked state is checked again at tap time, so a tap on an item that is
                    // already liked does nothing and no second request is sent.
                    if (!AskManager.getInstance().isAskSubjectSupport(AskManager.getInstance().cutQuestionId(groupData.getId()))) {
                        // Blocks further taps until this request has answered.
                        view.setClickable(false);
                        AskManager.getInstance().supportAskTopic(AskManager.getInstance().cutQuestionId(groupData.getId()), context, new NetCallBack() {


                            @Override
                            public void onSuccess(int requestCode, Object tag, Result result) {
                                // Records one like for the cut id, with the stored count passed in
                                // as the base.
                                DataCountsUtils.getInstance().addCount(AskManager.getInstance().cutQuestionId(groupData.getId()), groupData.getLikes_count(), DataCount.TYPE_LIKE, 1);
                                // Saving the topic like locally makes the next bind, and any later
                                // tap, see the item as liked.
                                AskManager.getInstance().saveAskTopicSupport(AskManager.getInstance().cutQuestionId(groupData.getId()));

                                mIv_like.setBackgroundResource(R.drawable.ask_icon_like);
                                // The number shown is the count from groupData plus the new like.
                                AdapterUtils.showLikeView((Integer.valueOf(groupData.getLikes_count()) + 1) + "", mTv_like_num);
                                mTv_like_num.setTextColor(Color.parseColor("#ea6969"));
                            }

                            @Override
                            public void onFailure(int requestCode, Throwable error, Result result) {
                                // On failure the button becomes clickable again, and the icon and
                                // count stay unliked, so the user can retry.
                                view.setClickable(true);
                            }

                            @Override
                            public void onNetworkUnavailable(int requestCode) {
                                view.setClickable(true);
                            }
                        });
                    }
                }
            });
        } else {
            // Non-topic items keep a separate liked record in AskManager, read through
            // isAskSupport instead of isAskSubjectSupport.
            if (AskManager.getInstance().isAskSupport(AskManager.getInstance().cutQuestionId(groupData.getId()))) {
                mIv_like.setBackgroundResource(R.drawable.ask_icon_like);
                mTv_like_num.setTextColor(Color.parseColor("#ea6969"));
            } else {
                if (StyleManager.getInstance().isNightMode()) {
                    mIv_like.setBackgroundResource(R.drawable.ask_icon_dislike_night);
                    mTv_like_num.setTextColor(Color.parseColor("#87a7b7"));
                } else {
                    mIv_like.setBackgroundResource(R.drawable.ask_icon_dislike);
                    mTv_like_num.setTextColor(Color.parseColor("#666666"));
                }
            }
            mIv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    if (!AskManager.getInstance().isAskSupport(AskManager.getInstance().cutQuestionId(groupData.getId()))) {
                        // Blocks further taps until this request has answered.
                        view.setClickable(false);
                        AskManager.getInstance().supportAsk(AskManager.getInstance().cutQuestionId(groupData.getId()), context, new NetCallBack() {
                            @Override
                            public void onSuccess(int requestCode, Object tag, Result result) {
                                // Same counting as the topic branch, but it is saved with
                                // saveAskSupport, so the two liked records never mix.
                                DataCountsUtils.getInstance().addCount(AskManager.getInstance().cutQuestionId(groupData.getId()), groupData.getLikes_count(), DataCount.TYPE_LIKE, 1);
                                AskManager.getInstance().saveAskSupport(AskManager.getInstance().cutQuestionId(groupData.getId()));

                                mIv_like.setBackgroundResource(R.drawable.ask_icon_like);
                                // As above, the count shown is the stored value plus one; a stored
                                // count of 12 shows 13, and groupData itself is not changed here.
                                AdapterUtils.showLikeView((Integer.valueOf(groupData.getLikes_count()) + 1) + "", mTv_like_num);

                                mTv_like_num.setTextColor(Color.parseColor("#ea6969"));
                            }

                            @Override
                            public void onFailure(int requestCode, Throwable error, Result result) {
                                // Failure and an unreachable network both restore clicks, leaving
                                // the unliked look in place.
                                view.setClickable(true);
                            }

                            @Override
                            public void onNetworkUnavailable(int requestCode) {
                                view.setClickable(true);
                            }
                        });
                    }
                }
            });
        }

        mIv_share.setData(groupData);
        // Logs which share button was pressed before the share button's own handling runs.
        mIv_share.setOnPreClickListener(new OnPreClickListener() {
            @Override
            public void onPreClick(View v) {
                // The literal comes first in the equals call, so a null view type falls to the
                // interview key.
                if ("live_1".equals(groupData.getView_type())) {
                    StatisticUtils.setClickDb("HOME_SHARE_LIVE_BTN", StatisticsConstants.getPublicParams());
                } else {
                    StatisticUtils.setClickDb("HOME_SHARE_INTERVIEW_BTN", StatisticsConstants.getPublicParams());
                }
            }
        });
        AdapterUtils.showTagView(groupData.getTags(), mTv_tag, groupData.getType());
        // The empty-string prefix turns the short title into a String for setText.
        mTv_title.setText("" + groupData.getShort_title());
        // The source line appears only when copyfrom is non-empty; otherwise it is set to GONE, so
        // a recycled holder does not show the previous item's source.
        if (!CheckUtils.isEmptyStr(groupData.getCopyfrom())) {
            mTv_subTitle1.setVisibility(View.VISIBLE);
            mTv_subTitle1.setText("" + groupData.getCopyfrom());
        } else {
            mTv_subTitle1.setVisibility(View.GONE);
        }
        // A tap anywhere else on the card is handed to NewsListItemClickListener with this entry.
        itemView.setOnClickListener(new NewsListItemClickListener(context, groupData));
    }


    /**
     * Sets theme colors for the name, source line, share icon, dividers and background; the like
     * button's colors are left to onBindViewHolder.
     */
    public void initStyle(View convertView) {
        StyleManager.getInstance().setItemTitleTextColor(mTv_title);

        if (StyleManager.getInstance().isNightMode()) {
            mTv_name.setTextColor(Color.parseColor("#8ed7f8"));
            mTv_subTitle1.setTextColor(Color.parseColor("#87a7b7"));
            mIv_share.setImageResource(R.drawable.bottom_down_share_night);
        } else {
            mTv_name.setTextColor(Color.parseColor("#333333"));
            mTv_subTitle1.setTextColor(Color.parseColor("#666666"));
            mIv_share.setImageResource(R.drawable.bottom_down_share);
        }

        StyleManager.getInstance().setItemDividLine(mLine);
        StyleManager.getInstance().setItemDividLine(view_line);
        StyleManager.getInstance().setItemDivideVirtualLine(mDivider1);

        StyleManager.getInstance().setItemBackground(convertView, 4);


    }
}
