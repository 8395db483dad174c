/*
 * Fills a share-poster layout. bindViews looks up the source icon, cover image, date bar and QR
 * view, and render fills them from the ShareBean. The cover loads asynchronously through Glide;
 * once it is ready, it clears pendingCover and sends message 2 to posterCallback, so the poster's
 * owner can wait for it. The date bar and QR code are set synchronously.
 */
package com.ralrobex.umeng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.toolset.image.GlideUtils;
import com.ralrobex.umeng.R;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.Calendar;
import java.util.Date;

/**
 * 分享海报视图（普通分享）
 */
public class SharePosterView extends SharePosterBase {
    private View rootView;
    private ImageView posterImage;
    private ImageView sourceIcon;
    private TextView dayText;
    private TextView weekText;
    private TextView monthText;
    private ImageView qrCodeImage;
    private RelativeLayout bottomLayout;
    private ScrollView cardScroll;

    @Override
    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    @Override
    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    @Override
    public void bindViews(Context context, View view) {
        this.context = context;
        this.rootView = view;
        this.cardScroll = view.findViewById(R.id.hide_sl_card_LLT);
        LinearLayout card = rootView.findViewById(R.id.hide_card_LLT);
        sourceIcon = rootView.findViewById(R.id.iv_source);//来源
        posterImage = rootView.findViewById(R.id.iv_news_poster);//海报封面
        bottomLayout = card.findViewById(R.id.rl_bottom_layout);
        bottomLayout.setVisibility(View.VISIBLE);
        dayText = bottomLayout.findViewById(R.id.tv_day);//day
        weekText = bottomLayout.findViewById(R.id.tv_week);//week
        monthText = bottomLayout.findViewById(R.id.tv_month);//月
        qrCodeImage = bottomLayout.findViewById(R.id.qrCode_Iv);//二维码
    }

    @Override
    public void render() {
        // Calling render before bindViews would dereference null views; with a null bean nothing
        // is drawn.
        if (shareBean != null) {
            showSourceIcon();
            loadCover();
            bindDate();
            Bitmap qrCode = null;
            // Without a share URL, the QR code encodes a fixed download address instead.
            if (!StringUtils2.isEmpty(shareBean.getShareUrl())) {
                qrCode = createFaintWatermark(shareBean.getShareUrl());
            } else {
                qrCode = createFaintWatermark("https://www.newsapp.example/download");
            }
            if (qrCode != null) {
                qrCodeImage.setImageBitmap(qrCode);
            }
        }
    }

    private void loadCover() {
        GlideUtils.withContext(context)
                .load(shareBean.getSharePosterCoverUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure, pendingCover stays true and no message is sent; returning
                        // false leaves Glide's normal failure handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // cover数据加载 已完成
                        pendingCover = false;
                        // A new Message with what 2 tells the poster owner that the cover has
                        // loaded.
                        if (posterCallback != null) {
                            Message msg = new Message();
                            msg.what = 2;
                            posterCallback.sendMessage(msg);
                        }
                        // Returning false keeps Glide's default step of setting the drawable into
                        // posterImage.
                        return false;
                    }
                })
                .into(posterImage);
    }

    /**
     * 显示来源图标
     */
    private void showSourceIcon() {
        sourceIcon.setImageResource(R.mipmap.posters_source);
        sourceIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 设置日期栏
     */
    private void bindDate() {
        Calendar calendar = null;
        String publishTime = shareBean.getPublishTime();
        // A yyyy-MM-dd string is parsed first; if that yields null, the value is treated as a
        // numeric timestamp, formatted by TimeUtils and parsed again.
        if (StringUtils2.isNotEmpty(publishTime)) {
            try {
                calendar = TimeUtils.parseCalendar(publishTime, "yyyy-MM-dd");
                if (calendar == null) {
                    calendar = TimeUtils.parseCalendar(
                            TimeUtils.formatDateTime(Long.valueOf(publishTime)),
                            "yyyy-MM-dd");
                }
            } catch (Exception e) {
                // A non-numeric string makes Long.valueOf throw; the exception is printed, and the
                // date falls back to the current time below.
                e.printStackTrace();
            }
        }
        if (calendar == null) {
            calendar = Calendar.getInstance();
            calendar.setTime(new Date());
        }
        String year = calendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH counts from 0, so field 0 becomes month 1 and prints as 01; day 5 prints
        // as 05.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String week = TimeUtils.weekdayOf(calendar);
        monthText.setText(new StringBuilder().append(year).append("/").append(String.format("%02d", month)));
        // The heavy serif font is loaded from assets on every call.
        dayText.setTypeface(Typeface.createFromAsset(dayText.getContext().getAssets(), "ttf/SourceHanSerifSC-Heavy.ttf"));
        dayText.setText(String.format("%02d", day));
        weekText.setText(week);
    }

}
