/*
 * Binds a single help card from the first entry of a group: a full-width banner image, title,
 * optional description, status badge, donor count and a help button placed over the image.
 * initStyle runs first to set colors for the current night or day mode. The help status picks
 * which of iv_status, tv_number and rl_number are visible: 1 shows the badge and rl_number, while
 * 2 and 3 hide both and show tv_number with a formatted likes count in red or green. The help
 * button gets a click listener only for status 1, and the whole card always opens the item on
 * click.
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
import com.gartefen.activity.listener.HelpBtnClickListener;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.widget.HelpButton;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.ImageUtils;

import java.text.MessageFormat;

public class BaseTypeHelp1ViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIv_image;
    private RelativeLayout mLayout_1;
    private HelpButton mIv_help;
    private ImageView mIv_help_love;
    private TextView mTv_donation;
    private TextView mTv_title;
    private TextView mTv_des;
    private LinearLayout peopleNum;
    private View mLine;
    private ImageView iv_status;
    private RelativeLayout rl_number;
    private TextView tv_number,num_after,num_before;

    public BaseTypeHelp1ViewHolder(View v) {
        super(v);
        mIv_image = (ImageView) v.findViewById(R.id.iv_image);
        mLayout_1 = (RelativeLayout) v.findViewById(R.id.layout_1);
        mIv_help = (HelpButton) v.findViewById(R.id.iv_help);
        mIv_help_love = (ImageView) v.findViewById(R.id.iv_help_love);
        mTv_title = (TextView) v.findViewById(R.id.tv_title);
        mTv_des = (TextView) v.findViewById(R.id.tv_des);
        peopleNum = (LinearLayout) v.findViewById(R.id.template_base_type_help_layout);
        mLine = v.findViewById(R.id.line);
        iv_status = (ImageView) v.findViewById(R.id.iv_status);
        rl_number = (RelativeLayout) v.findViewById(R.id.rl_number);
        tv_number = (TextView) v.findViewById(R.id.tv_number);
        num_after = (TextView) v.findViewById(R.id.num_after);
        num_before = (TextView) v.findViewById(R.id.num_before);
    }

    public static BaseTypeHelp1ViewHolder getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_help1, null);
        BaseTypeHelp1ViewHolder mHolder = new BaseTypeHelp1ViewHolder(view);
        return mHolder;
    }



    /**
     * The group must hold at least one entry; get(0) here is not guarded, so an empty or null list
     * throws out of the bind.
     */
    public void onBindViewHolder(final NewsGroup newsGroup, boolean isOnlyWifi, final Context mContext) {
        initStyle(itemView);
        final GroupData groupData = newsGroup.getGroup_data().get(0);
        // Width fraction 1 and height fraction 0.40625, which equals 13/32.
        ImageUtils.setViewSize(mIv_image, 1f, 0.40625f);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mIv_help.getLayoutParams();
        // The top margin is screen width × 13/32 minus 20dp, matching the image height fraction:
        // on a 1080px-wide screen that is (int) 438.75 = 438px minus 20dp. The right margin is
        // 10dp.
        p.setMargins(0, (int) (DeviceParameter.getIntScreenWidth(App.getInstance()) * 13f / 32f) - DeviceParameter.dip2px(mContext, 20),
                DeviceParameter.dip2px(mContext, 10), 0);
        mIv_help.setLayoutParams(p);
        mIv_help.setVisibility(View.VISIBLE);
        // The same LayoutParams object is given to both views, so both share these margins and any
        // later change to it affects both.
        mIv_help_love.setLayoutParams(p);
        // With no image URL nothing is loaded, so a recycled view keeps the bitmap it showed
        // before.
        if (groupData.getImage() != null && groupData.getImage().size() > 0) {
            ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0), mIv_image, isOnlyWifi,
                    R.drawable.pic_default_new);
        }
        mTv_title.setText(groupData.getShort_title());
        // An empty or null help state hides the description so it takes no space.
        if (TextUtils.isEmpty(groupData.getHelp_state())) {
            mTv_des.setVisibility(View.GONE);
        } else {
            mTv_des.setVisibility(View.VISIBLE);
            mTv_des.setText(groupData.getHelp_state());
        }
        int status = groupData.getStatus_help();
        // Any status above 0 first makes the badge visible; a status above 3 leaves it visible and
        // leaves tv_number and rl_number as they were.
        if (status > 0) {
            iv_status.setVisibility(View.VISIBLE);
            try {
                if (StyleManager.getInstance().isNightMode()) {
                    switch (status) {
                        case 1:
                            iv_status.setVisibility(View.VISIBLE);
                            tv_number.setVisibility(View.GONE);
                            rl_number.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            iv_status.setVisibility(View.GONE);
                            tv_number.setVisibility(View.VISIBLE);
                            rl_number.setVisibility(View.GONE);
                            tv_number.setTextColor(mContext.getResources().getColor(R.color.help_number_red));
                            // MessageFormat fills the help_end string's placeholder with the likes
                            // count.
                            tv_number.setText(MessageFormat.format(mContext.getString(R.string.help_end), groupData.getLikes_count()));
                            break;
                        case 3:
                            iv_status.setVisibility(View.GONE);
                            tv_number.setVisibility(View.VISIBLE);
                            rl_number.setVisibility(View.GONE);
                            tv_number.setTextColor(mContext.getResources().getColor(R.color.help_number_green));
                            // Status 3 uses the help_feedback string with the same likes count,
                            // shown in green.
                            tv_number.setText(MessageFormat.format(mContext.getString(R.string.help_feedback), groupData.getLikes_count()));
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (status) {
                        case 1:
                            iv_status.setVisibility(View.VISIBLE);
                            tv_number.setVisibility(View.GONE);
                            rl_number.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            iv_status.setVisibility(View.GONE);
                            tv_number.setVisibility(View.VISIBLE);
                            rl_number.setVisibility(View.GONE);
                            tv_number.setTextColor(mContext.getResources().getColor(R.color.help_number_red));
                            tv_number.setText(MessageFormat.format(mContext.getString(R.string.help_end), groupData.getLikes_count()));
                            break;
                        case 3:
                            iv_status.setVisibility(View.GONE);
                            tv_number.setVisibility(View.VISIBLE);
                            rl_number.setVisibility(View.GONE);
                            tv_number.setTextColor(mContext.getResources().getColor(R.color.help_number_green));
                            tv_number.setText(MessageFormat.format(mContext.getString(R.string.help_feedback), groupData.getLikes_count()));
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // Any exception while setting status views hides the badge, and the visibility
                // already set for the other views stays.
                iv_status.setVisibility(View.GONE);
            }
        } else {
            iv_status.setVisibility(View.GONE);
        }
        // A null likes count leaves the donor-count layout showing whatever it held before.
        if (groupData.getLikes_count() != null) {
            AdapterUtils.showDonateCountView(mContext, peopleNum, groupData.getLikes_count());
        }
        // The button is given the raw status together with mIv_help_love, which shares its
        // position.
        mIv_help.setStatus(groupData.getStatus_help(), mIv_help_love);
        // For other statuses the listener is cleared, so a recycled view keeps no earlier one.
        mIv_help.setOnClickListener(null);
        mIv_help.setClickable(false);
        if (groupData.getStatus_help() == 1) {
            // The listener receives peopleNum, the same donor-count layout filled above, along
            // with the whole group; the pre-click step logs the home help-button event.
            mIv_help.setOnClickListener(new HelpBtnClickListener(peopleNum, mContext, newsGroup, new OnPreClickListener() {
                @Override
                public void onPreClick(View v) {
                    StatisticUtils.setClickDb("HOME_SEND_HELP_BTN", StatisticsConstants.getPublicParams());
                }
            }));
        }

        // The card click uses no OnPreClickListener, so no click event is logged here.
        itemView.setOnClickListener(new NewsListItemClickListener(mContext, groupData));

    }

    /**
     * Resets colors on every bind so a recycled view follows the current mode; background style 12
     * is applied to the whole card.
     */
    private void initStyle(View convertView) {
        StyleManager.getInstance().setItemTitleTextColor(mTv_title);
        StyleManager.getInstance().setItemDividLine(mLine);
        StyleManager.getInstance().setItemBackground(convertView, 12);
        StyleManager.getInstance().setTextRed(num_after);
        StyleManager.getInstance().setTextRed(num_before);
        // The description color comes from a night resource in night mode and from a separate
        // resource otherwise.
        if (StyleManager.getInstance().isNightMode()) {
            mTv_des.setTextColor(App.getInstance().getResources().getColor(R.color.listen_default_night));
        } else {
            mTv_des.setTextColor(App.getInstance().getResources().getColor(R.color.night_row_title_text_color));
        }
    }
}
