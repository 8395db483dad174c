/*
 * Binds one live or interview news card in a recycler list. getInstance inflates the card layout
 * and the constructor looks up its child views once. onBindViewHolder then fills them from the
 * first GroupData of a NewsGroup, after initStyle has applied day or night colours. The card's
 * icon and author row depend on view_type, and its status tag, time and join count depend on
 * status_live. Collect, share and whole-card clicks each get a pre-click hook that logs a
 * statistics event or counts the open.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.RoundImageView;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.base.App;
import com.gartefen.entry.DataCount;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.http.NetTask3;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.manager.live.LiveDataUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.utils.ImageUtils;

public class BaseTypeLiveAndInterViewHolder extends RecyclerView.ViewHolder {

    private TextView mTv_title;
    private TextView mTv_subTitle2;
    private ImageView mIv_title;
    private RelativeLayout mRl_title;
    private RelativeLayout mRl_author;
    private RelativeLayout layout1;
    private TextView mTv_tag;
    private TextView mTv_time;
    private CollectView mIv_collect;
    private ShareButton mIv_share;

    private View mV_divider1;
    private View mLine;

    private TextView tv_join;
    private LinearLayout ll_join;
    private TextView tv_join_p;
    private TextView tv_keyword;
    private RoundImageView mIv_inviteImg;


    public BaseTypeLiveAndInterViewHolder(View itemView) {
        super(itemView);

        this.layout1 = (RelativeLayout) itemView.findViewById(R.id.layout1);
        this.mIv_title = (ImageView) itemView.findViewById(R.id.titleIconIv);
        this.mTv_title = (TextView) itemView.findViewById(R.id.tv_title);
        this.mIv_collect = (CollectView) itemView.findViewById(R.id.iv_collect);
        this.mIv_share = (ShareButton) itemView.findViewById(R.id.iv_share);

        this.mTv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
        this.mV_divider1 = itemView.findViewById(R.id.divider1);

        this.mTv_subTitle2 = (TextView) itemView.findViewById(R.id.tv_subTitle2);
        this.mTv_time = (TextView) itemView.findViewById(R.id.tv_time);
        this.mLine = itemView.findViewById(R.id.line);

        this.ll_join = (LinearLayout) itemView.findViewById(R.id.ll_join);
        this.tv_join = (TextView) itemView.findViewById(R.id.tv_join);
        this.tv_join_p = (TextView) itemView.findViewById(R.id.tv_join_p);
        this.tv_keyword = (TextView) itemView.findViewById(R.id.tv_keyword);

        mIv_inviteImg = (RoundImageView) itemView.findViewById(R.id.inviteImgIv);

        //直播专题的部分
        mRl_author = (RelativeLayout) itemView.findViewById(R.id.authorRl);

    }

    public static BaseTypeLiveAndInterViewHolder getInstance(Context context) {
        // Inflating with a null parent means the root's XML layout attributes are not resolved
        // against any parent, so the holder receives a detached view.
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_live_and_interview, null);
        return new BaseTypeLiveAndInterViewHolder(view);

    }

    public void onBindViewHolder(final NewsGroup newsGroup, final Context context) {

        // Styling runs first on every bind, so colours follow the current day or night mode even
        // when a recycled holder was last bound under the other mode.
        initStyle(itemView);

        // Only the first entry of group_data is shown. An empty list makes get(0) throw, so
        // callers must pass a group with at least one entry.
        final GroupData groupData = newsGroup.getGroup_data().get(0);

        // The author row is set only for interview cards. Live cards hide mRl_author.
        if ("interview_1".equals(groupData.getView_type())) {

            //title前的Icon
            if (StyleManager.getInstance().isNightMode()) {
                mIv_title.setImageResource(R.drawable.icon_interview_title_night);
            } else {
                mIv_title.setImageResource(R.drawable.icon_interview_title);

            }


            //title副标题
            if (!CheckUtils.isEmptyStr(groupData.getAuthors())) {

                // The avatar is taken from the first image when the list holds a non-empty first
                // entry. Otherwise it is hidden so that a recycled avatar does not remain.
                mRl_author.setVisibility(View.VISIBLE);
                //头像
                if (groupData.getImage() != null && groupData.getImage().size() > 0 && !TextUtils.isEmpty(groupData.getImage().get(0))) {
                    mIv_inviteImg.setVisibility(View.VISIBLE);
                    ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0), mIv_inviteImg, App.isOnlyWifiForDetail, 0);
                } else {

                    mIv_inviteImg.setVisibility(View.GONE);
                }

                mTv_subTitle2.setText(groupData.getAuthors());
            } else {
                mRl_author.setVisibility(View.GONE);
            }

        }

        // A view type that is neither interview_1 nor live_1 matches no branch, so the title icon
        // and author row keep whatever the previous bind set.
        if ("live_1".equals(groupData.getView_type())) {
            mRl_author.setVisibility(View.GONE);
            if (StyleManager.getInstance().isNightMode()) {
                mIv_title.setImageResource(R.drawable.icon_live_title_night);
            } else {
                mIv_title.setImageResource(R.drawable.icon_live_title);
            }

        }

        // tag 的显示内容
        int status = groupData.getStatus_live();
        this.mTv_tag.setVisibility(View.VISIBLE);
        // status_live selects the tag. 1 is an upcoming broadcast that shows its start time and no
        // join count. 2 is live and 3 has ended; both hide the time and show the join count built
        // from likes_count.
        switch (status) {
            case 1:
                this.mTv_tag.setBackgroundResource(R.color.tag_red);
                this.mTv_tag.setText("预告");
                mTv_time.setVisibility(View.VISIBLE);

                if (!CheckUtils.isEmptyStr(groupData.getStart_date())) {
                    // start_date holds a number parsed as a long and formatted by TimeUtils, with
                    // a start suffix appended. When start_date is empty, the time view keeps its
                    // earlier text.
                    this.mTv_time.setText(TimeUtils.getFormatNumTimeForLive(Long.parseLong(groupData.getStart_date())) + " 开始");
                }
                ll_join.setVisibility(View.GONE);
                break;
            case 2:
                this.mTv_tag.setBackgroundResource(R.color.tag_green);
                this.mTv_tag.setText("直播中");
                mTv_time.setVisibility(View.GONE);

                ll_join.setVisibility(View.VISIBLE);
                AdapterUtils.showJoinCountView(groupData.getLikes_count(), ll_join, tv_join);

                break;
            case 3:
                this.mTv_tag.setBackgroundResource(R.color.tag_gray);
                // LiveDataUtils decides the ended label from re_play_status, and the given text is
                // passed along to it.
                LiveDataUtils.setEndText(groupData.getRe_play_status(), mTv_tag, "已结束");
                mTv_time.setVisibility(View.GONE);

                ll_join.setVisibility(View.VISIBLE);
                AdapterUtils.showJoinCountView(groupData.getLikes_count(), ll_join, tv_join);
                break;
            default:
                // The tag is made visible before the switch. Only the default branch hides it.
                this.mTv_tag.setVisibility(View.INVISIBLE);
                break;

        }

        // Both buttons receive the whole GroupData. Their pre-click hooks choose a live or an
        // interview statistics event name, and they treat every view type other than live_1 as
        // interview.
        mIv_collect.setData(groupData);
        mIv_collect.setOnPreClickListener(new OnPreClickListener() {
            @Override
            public void onPreClick(View v) {
                if ("live_1".equals(groupData.getView_type())) {
                    StatisticUtils.setClickDb("HOME_FAVORITE_LIVE_BTN", StatisticsConstants.getPublicParams());
                } else {
                    StatisticUtils.setClickDb("HOME_FAVORITE_INTERVIEW_BTN", StatisticsConstants.getPublicParams());
                }
            }
        });
        mIv_share.setData(groupData);
        mIv_share.setOnPreClickListener(new OnPreClickListener() {
            @Override
            public void onPreClick(View v) {
                if ("live_1".equals(groupData.getView_type())) {
                    StatisticUtils.setClickDb("HOME_SHARE_LIVE_BTN", StatisticsConstants.getPublicParams());
                } else {
                    StatisticUtils.setClickDb("HOME_SHARE_INTERVIEW_BTN", StatisticsConstants.getPublicParams());
                }

            }
        });


        if (TextUtils.isEmpty(groupData.getKeywords())) {
            this.tv_keyword.setVisibility(View.GONE);
        } else {
            tv_keyword.setVisibility(View.VISIBLE);
            tv_keyword.setText(groupData.getKeywords());

            // Focus and selection are requested because a TextView that uses marquee ellipsizing
            // scrolls only while it is selected.
            tv_keyword.requestFocus();
            tv_keyword.setSelected(true);
        }

        if (!TextUtils.isEmpty(groupData.getShort_title())) {
            // A trailing space is appended to the short title. An empty short title leaves the
            // previous title text in place.
            this.mTv_title.setText(groupData.getShort_title() + " ");
        }


        itemView.setOnClickListener(new NewsListItemClickListener(context, groupData, new OnPreClickListener() {
            @Override
            public void onPreClick(View v) {
                // Opening the card adds one TYPE_LIKE count for the item id through
                // DataCountsUtils. It also sends a NetTask3 TAG_HELP request with the id and type.
                DataCountsUtils.getInstance().addCount(groupData.getId(), "", DataCount.TYPE_LIKE, 1);
                new NetTask3(context, NetTask3.TAG_HELP).execute(groupData.getId(), groupData.getType());
            }
        }));
    }


    /**
     * Applies StyleManager text colours, dividers and background variant 4 to the card, and picks
     * the share icon by night mode. onBindViewHolder calls it before filling any data.
     */
    public void initStyle(View convertView) {

        StyleManager.getInstance().setItemTitleTextColor(this.mTv_title);
        StyleManager.getInstance().setItemTitleTextColor(mTv_subTitle2, 2);
        StyleManager.getInstance().setItemTitleTextColor(this.tv_keyword);
        StyleManager.getInstance().setItemDateTextColor(this.mTv_time);

        StyleManager.getInstance().setItemDateTextColor(tv_join);
        StyleManager.getInstance().setItemDateTextColor(tv_join_p);


        if (StyleManager.getInstance().isNightMode()) {
            mIv_share.setImageResource(R.drawable.bottom_down_share_night);
        } else {
            mIv_share.setImageResource(R.drawable.bottom_down_share);
        }

        StyleManager.getInstance().setItemDivideVirtualLine(this.mV_divider1);
        StyleManager.getInstance().setItemDividLine(mLine);
        StyleManager.getInstance().setItemBackground(convertView, 4);

        if (StyleManager.getInstance().isNightMode()) {
            // This colour is set after setItemTitleTextColor(mTv_subTitle2, 2) above, so it
            // replaces whatever colour that call gave the subtitle.
            mTv_subTitle2.setTextColor(App.getInstance().getResources().getColor(R.color.listen_default_night));
        } else {
            mTv_subTitle2.setTextColor(App.getInstance().getResources().getColor(R.color.night_row_title_text_color));
        }
    }


}
