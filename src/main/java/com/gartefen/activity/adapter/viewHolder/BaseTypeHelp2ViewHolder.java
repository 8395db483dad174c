/*
 * Binds a single help card from the first entry of a group, the same way as the home help card,
 * with a recommend badge and a divider added. The recommend image is shown only when the context
 * is MyLoveActivity, and that same check decides what the help button does before it runs its
 * listener. The help status chooses which of tv_status, tv_number and rl_number are visible and
 * how the likes count is worded and colored. Only status 1 makes the help button clickable, while
 * the whole card always opens the item. initStyle runs at the start of each bind so recycled views
 * take on the current night or day colors.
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
import com.gartefen.activity.ui.MyLoveActivity;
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

public class BaseTypeHelp2ViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIv_image;
    private ImageView mIv_recom;
    private RelativeLayout mLayout_1;
    private HelpButton mIv_help;
    private ImageView mIv_help_love;
    private TextView mTv_donation;
    private TextView mTv_title;
    private TextView mTv_des;
    private LinearLayout peopleNum;
    private View mLine;
    private TextView tv_status;
    private RelativeLayout rl_number;
    private TextView tv_number, num_after, num_before;
    private View view_divider;

    public BaseTypeHelp2ViewHolder(View v) {
        super(v);
        mIv_image = (ImageView) v.findViewById(R.id.iv_image);
        mIv_recom = (ImageView) v.findViewById(R.id.iv_image_recom);
        mLayout_1 = (RelativeLayout) v.findViewById(R.id.layout_1);
        mIv_help = (HelpButton) v.findViewById(R.id.iv_help);
        mIv_help_love = (ImageView) v.findViewById(R.id.iv_help_love);
        mTv_title = (TextView) v.findViewById(R.id.tv_title);
        mTv_des = (TextView) v.findViewById(R.id.tv_des);
        peopleNum = (LinearLayout) v.findViewById(R.id.template_base_type_help_layout);
        mLine = v.findViewById(R.id.line);
        tv_status = (TextView) v.findViewById(R.id.tv_status);
        rl_number = (RelativeLayout) v.findViewById(R.id.rl_number);
        tv_number = (TextView) v.findViewById(R.id.tv_number);
        num_after = (TextView) v.findViewById(R.id.num_after);
        num_before = (TextView) v.findViewById(R.id.num_before);
        view_divider = v.findViewById(R.id.view_divider);
    }

    public static BaseTypeHelp2ViewHolder getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_help2, null);
        BaseTypeHelp2ViewHolder mHolder = new BaseTypeHelp2ViewHolder(view);
        return mHolder;
    }



    public void onBindViewHolder(final NewsGroup newsGroup, boolean isOnlyWifi, final Context context) {
        initStyle(itemView);
        // INVISIBLE rather than GONE keeps the recommend image's space, so the layout is the same
        // in every screen.
        if (context instanceof MyLoveActivity) {
            mIv_recom.setVisibility(View.VISIBLE);
        } else {
            mIv_recom.setVisibility(View.INVISIBLE);
        }
        // The group must hold at least one entry, since get(0) here is not guarded and an empty
        // list throws out of the bind.
        final GroupData groupData = newsGroup.getGroup_data().get(0);
        // The image fills the full width fraction at height fraction 0.40625, which equals 13/32.
        ImageUtils.setViewSize(mIv_image, 1f, 0.40625f);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mIv_help.getLayoutParams();
        // 13/32 matches the image height fraction, so the button's top sits 20dp above the image's
        // height: a 720px-wide screen gives (int) 292.5 = 292px minus 20dp, with a 10dp right
        // margin.
        p.setMargins(0, (int) (DeviceParameter.getIntScreenWidth(App.getInstance()) * 13f / 32f) - DeviceParameter.dip2px(context, 20),
                DeviceParameter.dip2px(context, 10), 0);
        mIv_help.setLayoutParams(p);
        mIv_help.setVisibility(View.VISIBLE);
        // Both views share one LayoutParams object, so they overlap at the same spot.
        mIv_help_love.setLayoutParams(p);
        // The love image is hidden before setStatus below, so each bind starts with it gone
        // whatever the previous item showed.
        mIv_help_love.setVisibility(View.GONE);
        // No image URL means nothing is loaded and a recycled view keeps its earlier bitmap.
        if (groupData.getImage() != null && groupData.getImage().size() > 0) {
            ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0), mIv_image, isOnlyWifi,
                    R.drawable.pic_default_new);
        }
        mTv_title.setText(groupData.getShort_title());
        // An empty or null help state hides the description entirely.
        if (TextUtils.isEmpty(groupData.getHelp_state())) {
            mTv_des.setVisibility(View.GONE);
        } else {
            mTv_des.setVisibility(View.VISIBLE);
            mTv_des.setText(groupData.getHelp_state());
        }
        int status = groupData.getStatus_help();
        // Any positive status makes tv_status visible first; statuses above 3 leave it visible and
        // leave tv_number and rl_number unchanged.
        if (status > 0) {
            tv_status.setVisibility(View.VISIBLE);
            try {
                if (StyleManager.getInstance().isNightMode()) {
                    switch (status) {
                        case 1:
                            tv_status.setVisibility(View.VISIBLE);
                            tv_number.setVisibility(View.GONE);
                            rl_number.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            tv_status.setVisibility(View.GONE);
                            tv_number.setVisibility(View.VISIBLE);
                            rl_number.setVisibility(View.GONE);
                            // In night mode the colors are read from App's resources, and in day
                            // mode from the passed context.
                            tv_number.setTextColor(App.getInstance().getResources().getColor(R.color.help_number_red));
                            // MessageFormat inserts the likes count into the help_end string for
                            // status 2, shown in red.
                            tv_number.setText(MessageFormat.format(context.getString(R.string.help_end), groupData.getLikes_count()));
                            break;
                        case 3:
                            tv_status.setVisibility(View.GONE);
                            tv_number.setVisibility(View.VISIBLE);
                            rl_number.setVisibility(View.GONE);
                            tv_number.setTextColor(App.getInstance().getResources().getColor(R.color.help_number_green));
                            // Status 3 uses help_feedback with the likes count, shown in green.
                            tv_number.setText(MessageFormat.format(context.getString(R.string.help_feedback), groupData.getLikes_count()));
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (status) {
                        case 1:
                            tv_status.setVisibility(View.VISIBLE);
                            tv_number.setVisibility(View.GONE);
                            rl_number.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            tv_status.setVisibility(View.GONE);
                            tv_number.setVisibility(View.VISIBLE);
                            rl_number.setVisibility(View.GONE);
                            tv_number.setTextColor(context.getResources().getColor(R.color.help_number_red));
                            tv_number.setText(MessageFormat.format(context.getString(R.string.help_end), groupData.getLikes_count()));
                            break;
                        case 3:
                            tv_status.setVisibility(View.GONE);
                            tv_number.setVisibility(View.VISIBLE);
                            rl_number.setVisibility(View.GONE);
                            tv_number.setTextColor(context.getResources().getColor(R.color.help_number_green));
                            tv_number.setText(MessageFormat.format(context.getString(R.string.help_feedback), groupData.getLikes_count()));
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // Any exception while setting the status views hides tv_status, and the other
                // views keep what was already set.
                tv_status.setVisibility(View.GONE);
            }
        } else {
            tv_status.setVisibility(View.GONE);
        }
        // A null likes count leaves the donor-count layout as it was.
        if (groupData.getLikes_count() != null) {
            AdapterUtils.showDonateCountView(context, peopleNum, groupData.getLikes_count());
        }
        // The button receives the status read above together with the love image it may show or
        // hide.
        mIv_help.setStatus(status, mIv_help_love);
        // The listener is set only when status is 1; for other statuses it is cleared, so a
        // recycled view keeps no earlier listener.
        mIv_help.setOnClickListener(null);
        mIv_help.setClickable(false);
        if (groupData.getStatus_help() == 1) {
            // HelpBtnClickListener gets the donor-count layout and the whole group, so its click
            // can act on the same layout filled above.
            mIv_help.setOnClickListener(new HelpBtnClickListener(peopleNum, context, newsGroup, new OnPreClickListener() {
                @Override
                public void onPreClick(View v) {
                    // Inside MyLoveActivity the pre-click step calls callBack(1) and then logs the
                    // recommend event; elsewhere it logs only the help-button event.
                    if (context instanceof MyLoveActivity) {
                        ((MyLoveActivity) context).callBack(1);
                        StatisticUtils.setClickDb("MY_HELP_RECOMMEND_BTN", StatisticsConstants.getPublicParams());
                    } else {
                        StatisticUtils.setClickDb("HELP_SEND_HELP_BTN", StatisticsConstants.getPublicParams());
                    }
                }
            }));
        }

        // The card click passes no OnPreClickListener, so no click event is logged by this holder.
        itemView.setOnClickListener(new NewsListItemClickListener(context, groupData));

    }

    /**
     * Colors are reset on each bind so a recycled card matches the current mode; the card uses
     * background style 12 and the divider its own divider background.
     */
    private void initStyle(View convertView) {
        StyleManager.getInstance().setItemTitleTextColor(mTv_title);
        StyleManager.getInstance().setItemDividLine(mLine);
        StyleManager.getInstance().setItemBackground(convertView, 12);
        StyleManager.getInstance().setItemDividBackground(view_divider);
        StyleManager.getInstance().setTextRed(num_after);
        StyleManager.getInstance().setTextRed(num_before);
        // The description uses a night resource color in night mode and a different resource color
        // otherwise.
        if (StyleManager.getInstance().isNightMode()) {
            mTv_des.setTextColor(App.getInstance().getResources().getColor(R.color.listen_default_night));
        } else {
            mTv_des.setTextColor(App.getInstance().getResources().getColor(R.color.night_row_title_text_color));
        }

    }
}
