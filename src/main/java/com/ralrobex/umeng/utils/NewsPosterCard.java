/*
 * Fills a news-flash share poster. bindViews makes the news section and its bottom strip visible
 * and keeps their views. Once a non-null bean has been set, render shows a fixed source logo and
 * loads the bean's image into the poster view. It also writes the publish date as year/month, day
 * and weekday, and sets the watermark bitmap. bindViews has to run first because render writes
 * only to views bound there.
 */
package com.ralrobex.umeng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.umeng.R;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.Calendar;
import java.util.Date;

/**
 * 快讯分享的分享海报 card 视图界面
 */
public class NewsPosterCard extends SharePosterBase {

    // view
    private View contentView;
    /**
     * Gets a fixed common background colour when views are bound.
     */
    private RelativeLayout shareContentLayout;
    // 领域icon
    private ImageView sourceLogo;
    // 海报大图
    private ImageView posterImage;
    // 月份
    private TextView monthView;
    // 日期
    private TextView dayView;
    // 周几
    private TextView weekView;

    // 底部区域
    private RelativeLayout bottomLayout;
    // 二维码
    private ImageView qrCode;

    @Override
    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    @Override
    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    /**
     * 绑定海报界面视图
     *
     * @param context
     * @param view    海报数据填充界面的 view
     */
    @Override
    public void bindViews(Context context, View view) {
        this.context = context;
        this.contentView = view;
        shareContentLayout = contentView.findViewById(R.id.shareContent_LLT);
        shareContentLayout.setBackgroundColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));

        LinearLayout newsContainer = contentView.findViewById(R.id.ll_news_poster);
        newsContainer.setVisibility(View.VISIBLE);
        // sourceLogo and posterImage are looked up on the whole view, but the date and QR views
        // only inside the bottom strip, so those ids must sit under it.
        sourceLogo = contentView.findViewById(R.id.iv_source);
        posterImage = contentView.findViewById(R.id.iv_news_poster);
        bottomLayout = newsContainer.findViewById(R.id.rl_bottom_layout);
        bottomLayout.setVisibility(View.VISIBLE);
        dayView = bottomLayout.findViewById(R.id.tv_day);
        weekView = bottomLayout.findViewById(R.id.tv_week);
        monthView = bottomLayout.findViewById(R.id.tv_month);
        qrCode = bottomLayout.findViewById(R.id.qrCode_Iv);
    }

    @Override
    public void render() {
        if (shareBean != null) {
            // 领域icon
            showSourceLogo();
            // 海报大图
            loadPoster();
            // 填充时间数据
            fillDate();
            // 底部二维码
            Bitmap bitmap = null;
            // A blank share URL falls back to a fixed download address; a null bitmap leaves
            // qrCode unchanged.
            if (!StringUtils2.isEmpty(shareBean.getShareUrl())) {
                bitmap = createWatermark(shareBean.getShareUrl());
            } else {
                bitmap = createWatermark("https://www.newsapp.example/download");
            }
            if (bitmap != null) {
                qrCode.setImageBitmap(bitmap);
            }
        }
    }

    /*加载海报图*/
    private void loadPoster() {
        ImageLoader.getInstance().loadImageWithPlaceholder(posterImage, shareBean.getImageUrl());
    }

    /*加载领域logo*/
    private void showSourceLogo() {
        sourceLogo.setImageResource(R.mipmap.posters_source);

        sourceLogo.setVisibility(View.VISIBLE);
    }

    /*填充时间数据*/
    private void fillDate() {
        // 输入的日期字符串
        String dateStr = shareBean.getPublishTime();
        Calendar calendar = null;
        if (StringUtils2.isNotEmpty(dateStr)) {
            try {
                // First tries the text as a yyyy-MM-dd date. If that yields null, the text is read
                // as a number with Long.valueOf, formatted by formatDay and parsed again.
                // Non-numeric text throws NumberFormatException, which the catch swallows.
                calendar = TimeUtils.parseCalendar(dateStr, "yyyy-MM-dd");
                if (calendar == null) {
                    calendar = TimeUtils.parseCalendar(TimeUtils.formatDay(Long.valueOf(dateStr)), "yyyy-MM-dd");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty string or any failed parse falls back to the current date, so a calendar is
        // always available for the fields below.
        if (calendar == null) {
            Date currentDate = new Date();
            calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
        }
        // 获取年份
        String year = calendar.get(Calendar.YEAR) + "";

        // 获取月份（月份从0开始，所以需要+1）
        int month = calendar.get(Calendar.MONTH) + 1;

        // 获取日期
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // 转换为字符串形式的星期几
        String week = TimeUtils.weekdayOf(calendar);

        // 设置时间数据
        monthView.setText(year + "/" + String.format("%02d", month));
        dayView.setTypeface(Typeface.createFromAsset(dayView.getContext().getAssets(),  // 重写typeface
                "ttf/SourceHanSerifSC-Heavy.ttf"));
        // The day is zero-padded like the month above: 7 shows as 07. Calendar months start at 0,
        // so month index 2 prints as 03 after the +1.
        dayView.setText(String.format("%02d", day));
        weekView.setText(week);
    }
}
