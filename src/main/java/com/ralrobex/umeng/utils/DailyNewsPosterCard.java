/*
 * Fills a daily news poster in one of two looks, chosen by shareBean.isFrontDaily at render time.
 * The front look has a cover image, title, summary and a background colour taken from data or from
 * the cover. The plain look has a top banner and a list of at most three items. The isCompact flag
 * passed to the constructor picks the smaller banner size and the compact list adapter. bindViews
 * must run before render, and render reads the bean from setShareBean to fill the source logo, the
 * chosen look, the date block and the list, then makes the QR bitmap. The list click listener may
 * be set before or after render.
 */
package com.ralrobex.umeng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.custom.share.SharePosterItemBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.image2.PaletteUtils;
import com.ralrobex.umeng.R;
import com.ralrobex.umeng.adatper.DailyNewsPosterAdapter;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日报海报分享卡片
 * 用法: 1. bindViews 绑定视图
 * 2. setShareBean 设置数据源
 * 3. render 渲染UI
 */

public class DailyNewsPosterCard extends SharePosterBase {

    /**
     * Fixed at construction; it selects both the compact banner width in adjustPosterSize and the
     * compact adapter in fillDailyList.
     */
    private boolean isCompact;
    //是否有背景
    private boolean isFrontDaily;

    private View rootView;
    private RelativeLayout shareContentLayout;

    /**
     * 来源LOGO
     */
    private ImageView sourceIcon;

    /**
     * 底部logo、日期layout
     */
    private RelativeLayout bottomLayout;

    /**
     * 有背景图卡片挂件
     */
    private RelativeLayout frontBgLayout;
    /**
     * 无背景图卡片挂件
     */
    private LinearLayout noBgLayout;
    private ImageView dailyPosterTopImage;
    private RecyclerView dailyRecyclerView;
    private TextView dayText;
    private TextView weekText;
    private TextView monthText;
    private ImageView calendarLeftIcon;
    private ImageView calendarRightIcon;

    private RelativeLayout bottomMarkLayout;

    private ImageView qrCodeImage;
    /**
     * 列表适配器
     */
    private DailyNewsPosterAdapter dailyAdapter;

    public DailyNewsPosterCard(boolean isCompact) {
        this.isCompact = isCompact;
    }

    @Override
    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    @Override
    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    @Override
    public void bindViews(Context context, View contentView) {
        this.context = context;
        this.rootView = contentView;

        // 底部背景
        this.shareContentLayout = rootView.findViewById(R.id.shareContent_LLT);
        shareContentLayout.setBackgroundColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));

        sourceIcon = rootView.findViewById(R.id.iv_source);

        LinearLayout dailyLayout = rootView.findViewById(R.id.ll_daily_news_poster);
        dailyLayout.setVisibility(View.VISIBLE);

        frontBgLayout = dailyLayout.findViewById(R.id.rl_have_bg_poster);
        noBgLayout = dailyLayout.findViewById(R.id.ll_no_bg_poster);

        dailyPosterTopImage = dailyLayout.findViewById(R.id.tv_daily_poster_top);
        dailyRecyclerView = dailyLayout.findViewById(R.id.daily_list_view);

        bottomLayout = dailyLayout.findViewById(R.id.rl_bottom_layout);
        bottomLayout.setVisibility(View.VISIBLE);

        dayText = bottomLayout.findViewById(R.id.tv_day);
        weekText = bottomLayout.findViewById(R.id.tv_week);
        monthText = bottomLayout.findViewById(R.id.tv_month);
        calendarLeftIcon = bottomLayout.findViewById(R.id.iv_calendar_bottom_l);
        calendarRightIcon = bottomLayout.findViewById(R.id.iv_calendar_bottom_r);

        qrCodeImage = bottomLayout.findViewById(R.id.qrCode_Iv);

        bottomMarkLayout=bottomLayout.findViewById(R.id.rl_bottom_mark);
        bottomMarkLayout.setBackgroundColor(ResUtils.getColor2(R.color.res_color_general_000000_20));
    }

    @Override
    public void render() {
        // A null bean renders nothing, and isFrontDaily keeps its previous value, false before the
        // first render.
        if (shareBean == null) {
            return;
        }
        // Read before anything else because showPosterSource, fillFrontOrBackground and
        // fillDailyList all branch on it.
        isFrontDaily = shareBean.isFrontDaily();
        showPosterSource();
        fillFrontOrBackground();
        fillDate();
        fillDailyList();

        Bitmap bitmap;
        // An empty share URL falls back to a fixed download address; a null bitmap leaves the QR
        // view unchanged.
        if (!StringUtils2.isEmpty(shareBean.getShareUrl())) {
            bitmap = createWatermark(shareBean.getShareUrl());
        } else {
            bitmap = createWatermark("https://www.newsapp.example/download");
        }
        if (bitmap != null) {
            qrCodeImage.setImageBitmap(bitmap);
        }
    }



    /**
     * Shows exactly one of the two layouts and hides the other, so a reused card switches cleanly
     * when isFrontDaily changes.
     */
    private void fillFrontOrBackground() {
        //有背景图包装
        if (isFrontDaily) {
            frontBgLayout.setVisibility(View.VISIBLE);
            noBgLayout.setVisibility(View.GONE);

            ImageView iconView = frontBgLayout.findViewById(R.id.iv_daily_type_icon);
            ImageView picView = frontBgLayout.findViewById(R.id.iv_daily_news_pic);
            TextView titleView = frontBgLayout.findViewById(R.id.iv_daily_title);
            TextView decsView = frontBgLayout.findViewById(R.id.iv_daily_decs);

            // Topic pattern 1 and 2 each pick their own icon; any other value, 0 included, falls
            // through to the third icon.
            if (1 == shareBean.getTopicPattern()) {
                ImageLoader.getInstance().loadResource(iconView, R.mipmap.news_papers_morning);
            } else if (2 == shareBean.getTopicPattern()) {
                ImageLoader.getInstance().loadResource(iconView, R.mipmap.news_papers_noon);
            } else {
                ImageLoader.getInstance().loadResource(iconView, R.mipmap.news_papers_night);
            }

            String imgUrl = shareBean.getSharePosterCoverUrl();
            // The cover is requested even when the URL is blank; only the colour step below is
            // skipped in that case.
            ImageLoader.getInstance().loadImageWithPlaceholder(picView, shareBean.getSharePosterCoverUrl());

            if (!StringUtils2.isBlank(imgUrl)) {
                String bg=shareBean.getBackgroundColor();
                // 0 stands for "no colour", so an empty string, an unparsable string (its
                // exception is printed and swallowed) and a string that parses to 0, such as
                // "#00000000", all take the palette path.
                int backgroundColor=0;
                if(StringUtils2.isNotEmpty(bg)){
                    try{
                        backgroundColor= Color.parseColor(bg);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if(backgroundColor==0){
                    // 未配置背景色时从封面图取色
                    ImageLoader.getInstance().loadWithPaletteCallback(context, imgUrl, new PaletteUtils.BgColorCallback() {
                        @Override
                        public void onBgColorBack(int bgColor) {
                            shareContentLayout.setBackgroundColor(darkenColor(bgColor));
                            bottomLayout.setBackgroundColor(lightenColor(bgColor));
                        }
                    });
                }else{
                    // A configured colour is applied unchanged to both layouts, with no hue
                    // adjustment.
                    shareContentLayout.setBackgroundColor(backgroundColor);
                    bottomLayout.setBackgroundColor(backgroundColor);
                }

            }

            // An empty title or summary keeps whatever text the layout already has.
            if (StringUtils2.isNotEmpty(shareBean.getPosterTitle())) {
                titleView.setText(shareBean.getPosterTitle());
            }
            if (StringUtils2.isNotEmpty(shareBean.getPosterSummary())) {
                decsView.setText(shareBean.getPosterSummary());
            }
            // Light text and the dark calendar icons are applied only in the front look; the plain
            // look keeps the layout's colours.
            applyTextColors();
        }
        //无背景图包装
        else {
            frontBgLayout.setVisibility(View.GONE);
            noBgLayout.setVisibility(View.VISIBLE);

            if (1 == shareBean.getTopicPattern()) {
                ImageLoader.getInstance().loadResource(dailyPosterTopImage, R.mipmap.poster_daily_morning);
            } else if (2 == shareBean.getTopicPattern()) {
                ImageLoader.getInstance().loadResource(dailyPosterTopImage, R.mipmap.poster_daily_noon);
            } else {
                ImageLoader.getInstance().loadResource(dailyPosterTopImage, R.mipmap.poster_daily_afternoon);
            }

            // The banner is resized only in the plain look, since the front look does not show it.
            adjustPosterSize();
        }
    }



    /**
     * The width is the card width minus both side margins, taken from the regular or compact
     * dimension pair. The height keeps a 300:1059 ratio.
     */
    private void adjustPosterSize() {
        ViewGroup.LayoutParams layoutParams = dailyPosterTopImage.getLayoutParams();
        //按卡片宽度减去两侧边距计算顶部图尺寸
        int imageWidth = (int) (ResUtils.getDimension2(R.dimen.rmrb_dp255) -
                ResUtils.getDimension2(R.dimen.rmrb_dp7_5) * 2.0F);
        if(isCompact){
            imageWidth = (int) (ResUtils.getDimension2(R.dimen.rmrb_dp138) -
                    ResUtils.getDimension2(R.dimen.rmrb_dp4) * 2.0F);
        }
        // Integer division truncates. Example: if the card dimension is 765 px and the margin is
        // 22.5 px, the width is 720 and the height is 720*300/1059 = 203.
        int imageHeight = imageWidth * 300 / 1059;
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        dailyPosterTopImage.setLayoutParams(layoutParams);
    }

    /**
     * The front look returns before any adapter exists, so a later setListClickListener finds
     * dailyAdapter null. Each plain render creates a new adapter and a new layout manager.
     */
    private void fillDailyList() {
        if (isFrontDaily) {
            return;
        }
        if(isCompact){
            dailyAdapter = new DailyNewsPosterAdapter(true);
        }else{
            dailyAdapter = new DailyNewsPosterAdapter();
        }
        dailyAdapter.setShowBottomLine(true);
        // This passes the listener stored by the base class, which may still be null if none was
        // set before render.
        dailyAdapter.setOnPosterClickListener(listClickListener);
        dailyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        dailyRecyclerView.setNestedScrollingEnabled(false);
        dailyRecyclerView.setAdapter(dailyAdapter);
        List<SharePosterItemBean> posterList = new ArrayList<>();
        List<SharePosterItemBean> originList = shareBean.getSharePosterItemList();

        // 截取前3条
        if (CollectionUtils.isNotEmpty(originList)) {
            // Only the first three items are kept; five items give items 0 to 2. addAll copies
            // them into a new list, so the adapter never holds the bean's own list. A null or
            // empty list gives an empty adapter.
            if (originList.size() > 3) {
                posterList.addAll(originList.subList(0, 3));
            } else {
                posterList.addAll(originList);
            }
        }
        dailyAdapter.setPosters(posterList);
    }

    @Override
    public void setListClickListener(PosterListClickListener listener) {
        super.setListClickListener(listener);
        // If the listener is set before render, dailyAdapter is still null; fillDailyList passes
        // the stored listener to each new adapter.
        if (dailyAdapter != null) {
            dailyAdapter.setOnPosterClickListener(listener);
        }
    }

    private void showPosterSource() {
        //有背景色,图片淡色
        if (isFrontDaily) {
            // The light logo goes on the coloured front background, and the regular one on the
            // plain look.
            sourceIcon.setImageResource(R.mipmap.posters_source_light);
        } else {
            sourceIcon.setImageResource(R.mipmap.posters_source);
        }
        sourceIcon.setVisibility(View.VISIBLE);
    }

    /**
     * publishTime is first parsed as a "yyyy-M-d" date. If that gives null, the string is read as
     * a number through Long.valueOf, formatted by TimeUtils.formatDay and parsed again. A
     * non-numeric string throws NumberFormatException, which is printed and caught. Any failure,
     * or an empty time, falls back to the current date.
     */
    private void fillDate() {
        Calendar cal = null;
        String publishTime = shareBean.getPublishTime();
        if (StringUtils2.isNotEmpty(publishTime)) {
            try {
                cal = TimeUtils.parseCalendar(publishTime, "yyyy-M-d");
                if(cal == null){
                    publishTime = TimeUtils.formatDay(Long.valueOf(publishTime));
                    cal = TimeUtils.parseCalendar(publishTime, "yyyy-M-d");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cal == null) {
            cal = Calendar.getInstance();
            cal.setTime(new Date());
        }
        String year = cal.get(Calendar.YEAR) + "";
        // Calendar.MONTH is zero-based, so March comes back as 2, becomes 3 here and is shown as
        // "03" after the year.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        //星期
        String week = TimeUtils.weekdayOf(cal);
        monthText.setText(year+"/"+String.format("%02d", month));
        // The font is loaded from the app assets on every render; Typeface.createFromAsset throws
        // if the file is not in the assets.
        dayText.setTypeface(Typeface.createFromAsset(dayText.getContext().getAssets(), "ttf/SourceHanSerifSC-Heavy.ttf"));
        // The day is padded to two digits, so 7 is shown as "07".
        dayText.setText(String.format("%02d", day));
        weekText.setText(week);
    }
    private void applyTextColors() {
        //有背景图时文字用浅色,按钮文字带透明度
        int textColor = ResUtils.getColor2(R.color.res_color_common_C8_keep);
        monthText.setTextColor(textColor);
        dayText.setTextColor(textColor);
        weekText.setTextColor(textColor);
        calendarLeftIcon.setImageResource(R.mipmap.calendar_bottom_r_dark);
        calendarRightIcon.setImageResource(R.mipmap.calendar_bottom_l_dark);
        TextView detailText = bottomLayout.findViewById(R.id.tv_look_detail);
        TextView appText = bottomLayout.findViewById(R.id.tv_share_app);
        detailText.setTextColor(ResUtils.getColor2(R.color.res_color_general_FFFFFF_75_keep));
        appText.setTextColor(ResUtils.getColor2(R.color.res_color_general_FFFFFF_30_keep));
    }

    /**
     * Only the hue of the input is used; saturation is fixed at 0.3 and value at 0.4, so any two
     * colours with the same hue give the same result.
     */
    private int darkenColor(int color) {
        float[] hsv = new float[3];
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        hsv = ColorConverter.rgbToHsv(red, green, blue, hsv);
        return ColorConverter.hsvToRgb(hsv[0], 0.3f, 0.4f);
    }

    /**
     * Same as darkenColor except that the value is fixed at 0.35 instead of 0.4.
     */
    private int lightenColor(int color) {
        float[] hsv = new float[3];
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        hsv = ColorConverter.rgbToHsv(red, green, blue, hsv);
        return ColorConverter.hsvToRgb(hsv[0], 0.3f, 0.35f);
    }

}
