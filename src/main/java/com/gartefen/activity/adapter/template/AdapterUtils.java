/*
 * Static helpers shared by the list-row templates. It holds view holder classes that carry a row's
 * child views, plus small binders that set text, visibility and day or night colors on those
 * views. Several binders share one rule: show a view when its value is non-empty and not "0", and
 * hide it otherwise. The donation binders turn a count into a row of per-character TextViews,
 * padded to at least five characters by formatMyCount. Colors come from StyleManager and App
 * resources at call time, so results follow whatever night-mode setting is current when a row is
 * bound.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.DonutProgress;
import com.gartefen.activity.widget.HelpButton;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.base.App;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.pdframework.util.StringUtils;
import com.gartefen.pdframework.util.TimeUtils;

public class AdapterUtils {

    /**
     * The nested holder classes only carry view fields; BaseTypeAboutImgTemplate, for example,
     * fills its holder once after inflating a row and stores it as the row's tag for reuse.
     */
    static class BaseTypeAudio2ViewHolder {

        TextView mTv_name;
        TextView mTv_title;
        TextView mTv_time;
        TextView mTv_tag;
        ImageView mIv_left_icons;
        ImageView mIv_line;
        DonutProgress mView_progress;

        CollectView mCollect;
        ShareButton mShare;
        View view_line;
        View mLine;
        View mDivider1;
        RelativeLayout mLayout_parent;
    }

    static class BaseTypeHelp2ViewHolder {

        RelativeLayout rl_number;
        TextView tv_number;
        View view_divider;
        TextView tv_status;

        View mLine;

        ImageView mIv_image;
        ImageView mIv_recom;
        TextView mTv_title;
        TextView mTv_des;
        TextView mTv_donation;
        HelpButton mIv_help;
        ImageView mIv_help_love;
        RelativeLayout mLayout_1;
        TextView num_before;
        TextView num_after;
        LinearLayout peopleNum;
    }

    static class BaseTypeAsk2ViewHolder {
        TextView base_type8_gover;

        TextView mTitle;
        TextView mType;
        TextView mReplay;
        TextView base_type8_type;
        TextView mReplyCount;

        TextView mGovName;
        ImageView base_type8_line1;
        ImageView base_type8_line2;
        ImageView base_type8_line3;
        TextView mCommCount;
        RelativeLayout mGovLayout;
        ImageView mHeadPic;
        TextView mDate;
        View ask_item_line;
        View ask_item_line2;
        View ask_item_line3;
        View ask_item_line4;
        View ask_item_line5;
        View ask_item_line6;
        View ask_item_divid_line;
        View view_bg;
    }

    /**
     * "title_style1" clips the title to one line with an ellipsis at the end; any other viewType,
     * null included, lets it wrap.
     */
    public static void showTitleView(String viewType, String title, final TextView mTv_title) {
        if("title_style1".equals(viewType)) {
            mTv_title.setSingleLine(true);
            mTv_title.setEllipsize(TextUtils.TruncateAt.END);
        }else{
            mTv_title.setSingleLine(false);
        }
        mTv_title.setText(title);
    }

    // Returns true for audio or video items
    public static boolean showTypeView(ImageView mIv_left_icons, ImageView mIv_line, TextView mTv_time, View view_line,
                                    String type) {
        // "normal_1" touches only view_line and leaves the other three views as they were, while
        // every other branch sets all four. Types that match no branch fall to the last one, which
        // shows only view_line. Only audio_1, video_1 and video_3 make the result true.
        boolean flag = false;
        if ("normal_1".equals(type)) {
            view_line.setVisibility(View.GONE);
        } else if ("normal_2".equals(type)) {
            view_line.setVisibility(View.VISIBLE);
            mIv_line.setVisibility(View.GONE);
            mIv_left_icons.setVisibility(View.GONE);
            mTv_time.setVisibility(View.GONE);

        } else if ("audio_1".equals(type)) {
            view_line.setVisibility(View.VISIBLE);
            mIv_line.setVisibility(View.GONE);
            mIv_left_icons.setVisibility(View.VISIBLE);
            mTv_time.setVisibility(View.VISIBLE);
            flag = true;
        } else if ("video_1".equals(type) || "video_3".equals(type)) {
            view_line.setVisibility(View.VISIBLE);
            mIv_line.setVisibility(View.VISIBLE);
            mIv_left_icons.setVisibility(View.GONE);
            mTv_time.setVisibility(View.VISIBLE);
            flag = true;
        } else {
            view_line.setVisibility(View.VISIBLE);
            mIv_line.setVisibility(View.GONE);
            mIv_left_icons.setVisibility(View.GONE);
            mTv_time.setVisibility(View.GONE);
        }
        return flag;
    }

    /**
     * Overload with a different argument order. When from is "test", the text starts with 话题：, the
     * first three characters get one color and the rest the list title color. Both branches end
     * the text with a newline.
     */
    public static void showTitleView(final TextView mTv_title, String title, String from) {
        if("test".equals(from)){
            String titleStr = "话题：" + title + "\n";
            SpannableStringBuilder builder = new SpannableStringBuilder(titleStr);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#cc3333"));
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.list_news_title_color));
            // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at index 3 takes the prefix color. The
            // title span runs from 3 to the end, which includes the trailing newline.
            builder.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(whiteSpan, 3, titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTv_title.setText(builder);
        }else{
            mTv_title.setText(title + "\n");
        }
    }
    /**
     * Assumes type is two characters so type plus "：" spans exactly the 3 red characters; for
     * example "专题：标题" colors "专题：". An empty title hides the view; a non-empty title shows it.
     */
    public static void setDifText(final TextView mTv_title, String title, String type) {
        if(!CheckUtils.isEmptyStr(title)) {
            String titleStr = type + "：" + title;
            SpannableStringBuilder builder = new SpannableStringBuilder(titleStr);
            // Night mode swaps both the prefix color and the title color; the span ranges, 0 to 3
            // and 3 to the end, stay the same in both branches.
            if (StyleManager.getInstance().isNightMode()){
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ea6d6c"));
                ForegroundColorSpan whiteSpan = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.night_item_title_text_color));
                builder.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(whiteSpan, 3, titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#cc3333"));
                ForegroundColorSpan whiteSpan = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.list_news_title_color));
                builder.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(whiteSpan, 3, titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mTv_title.setVisibility(View.VISIBLE);
            mTv_title.setText(builder);
        }else{
            mTv_title.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the formatted text rather than the raw input: if formatCommentCount yields empty or
     * exactly "0" the view hides, otherwise it shows the count followed by " 评".
     */
    public static void showCommentCountView(String ducount, final TextView tv) {
        String count = StringUtils.formatCommentCount(ducount);
        if(CheckUtils.isNoEmptyStr(count) && !"0".equals(count)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(count + " 评");
        }else{
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the raw, unformatted count in jointv but toggles the whole enclosing layout, so
     * anything else inside it hides with the count.
     */
    public static void showJoinCountView(String ducount, final ViewGroup layout, final TextView jointv) {

        if(CheckUtils.isNoEmptyStr(ducount) && !"0".equals(ducount)) {
            layout.setVisibility(View.VISIBLE);
            jointv.setText(ducount);
        }else{
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same empty-or-"0" rule to the raw string, shows CommonUtils.getNumberFormat of
     * it, and toggles only the TextView itself.
     */
    public static void showLikeView(String ducount, final TextView jointv) {

        if(CheckUtils.isNoEmptyStr(ducount) && !"0".equals(ducount)) {
            jointv.setVisibility(View.VISIBLE);
            jointv.setText(CommonUtils.getNumberFormat(ducount));
        }else{
            jointv.setVisibility(View.GONE);
        }
    }

    /**
     * Like showJoinCountView, but the shown text goes through CommonUtils.getNumberFormat, as in
     * showLikeView.
     */
    public static void showJoinCountSameCommentCount(String ducount, final ViewGroup layout, final TextView jointv) {
        if (CheckUtils.isNoEmptyStr(ducount) && !"0".equals(ducount)) {
            layout.setVisibility(View.VISIBLE);
            jointv.setText(CommonUtils.getNumberFormat(ducount));
        }else{
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Only an empty tag hides the view. A type of "advert" picks the advert tag color and any
     * other type the normal item tag color, and this is set on every call so a recycled view never
     * keeps the wrong one.
     */
    public static void showTagView(String tag, final TextView tagTv, String type) {
        if(CheckUtils.isNoEmptyStr(tag)) {
            tagTv.setVisibility(View.VISIBLE);
            if ("advert".equals(type)) {
                StyleManager.getInstance().setAdvertItemTagTextColor(tagTv);
            } else {
                StyleManager.getInstance().setItemTagTextColor(tagTv);
            }
            tagTv.setText(tag);
        }else{
            tagTv.setVisibility(View.GONE);
        }
    }

    public static void showDateView(String publishTime, final TextView tv) {
        // The view is made visible before formatting; if TimeUtils throws, the exception is
        // ignored and the view stays visible with its previous text.
        try {
            tv.setVisibility(View.VISIBLE);
            String time = TimeUtils.getFormatTime(publishTime);
            tv.setText(time);
        } catch(Exception e) {
        }
    }


    /**
     * Clears the layout first so that binding a recycled row again does not stack digits. Example:
     * "123" becomes "00123" and yields five TextViews, each holding one character on the
     * digital_red_bg background in white 11 sp text.
     */
    public static void showDonateCountView(Context context, LinearLayout tv, String text) {
        tv.removeAllViews();
        // One LayoutParams object with a 2 dp left margin is shared by every character view added
        // below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DeviceParameter.dip2px(context,2), 0, 0, 0);
        String displayCount = formatMyCount(text);
        for (int j = 0; j < displayCount.length(); j++) {
            char s = displayCount.charAt(j);
            TextView tv_zero = new TextView(context);
            tv_zero.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv_zero.setBackgroundResource(R.drawable.digital_red_bg);
            tv_zero.setGravity(Gravity.CENTER);
            tv_zero.setText(String.valueOf(s));

            // 3 dp of horizontal padding per character; turning off font padding keeps the box
            // close to the text height.
            int space = DeviceParameter.dip2px(context, 3);
            tv_zero.setPadding(space,0,space,0);
            tv_zero.setIncludeFontPadding(false);
            tv_zero.setTextColor(context.getResources().getColor(R.color.white));
            tv_zero.setLayoutParams(layoutParams);
            tv.addView(tv_zero);
        }
    }


    /**
     * Builds the same character boxes as showDonateCountView, with identical sizing, padding and
     * colors.
     */
    public static void showDonateCountViewForClick(Context context, LinearLayout tv, String text) {
        tv.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DeviceParameter.dip2px(context,2), 0, 0, 0);
        String displayCount = formatMyCount(text);
        for (int j = 0; j < displayCount.length(); j++) {
            char s = displayCount.charAt(j);
            TextView tv_zero = new TextView(context);
            tv_zero.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv_zero.setBackgroundResource(R.drawable.digital_red_bg);
            tv_zero.setGravity(Gravity.CENTER);
            tv_zero.setText(String.valueOf(s));

            int space = DeviceParameter.dip2px(context, 3);
            tv_zero.setPadding(space,0,space,0);
            tv_zero.setIncludeFontPadding(false);
            tv_zero.setTextColor(context.getResources().getColor(R.color.white));
            tv_zero.setLayoutParams(layoutParams);
            tv.addView(tv_zero);
        }
    }

    /**
     * Left-pads with zeros to five characters: "7" gives "00007", while "12345" and "123456" come
     * back unchanged. The argument must not be null, because length() is called on it directly.
     */
    public static String formatMyCount(String donateCount) {
        StringBuffer donate = new StringBuffer("");
        if(donateCount.length() < 5) {
            int r = 5 - donateCount.length();
            for(int i = 0; i < r; i++) {
                donate.append(0);
            }
        }
        donate.append(donateCount);
        return donate.toString();
    }


    static class ViewHolder {
        ViewPager mViewPager;
        TextView currentTv;
        TextView countTv;
        TextView mTitle;
        ImageView mStatusFlag;
        View divid_line;
        LinearLayout mTipGroupLayout;
        RelativeLayout mMasklayout;
    }


    /**
     * Filled by BaseTypeAboutImgTemplate.initView and kept as the row's tag.
     */
    static class BaseTypeAboutImgViewHolder {
        ImageView img0;
        TextView title0;
        TextView mImg_count;
        View bg_lay2;
        View bg_lay3;
        View view1;
        View view_bg;
    }

    /**
     * Filled by BaseTypeAboutViedeoTemplate.initView and kept as the row's tag.
     */
    static class BaseTypeAboutVideoViewHolder {
        ImageView mImg0;
        TextView mTitle0;
        TextView mTime;
        ImageView mVideo_icon;
        RelativeLayout mImg_lay0;
        RelativeLayout mLay0;
        View bg_lay2;
        View bg_lay3;
        View view1;
        View view_bg;
        View line;
        View line2;
    }
}
