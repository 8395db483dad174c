/*
 * Builds a share poster by filling an inflated layout from a ShareBean. bindViews caches view
 * references, then render picks either a cover-only poster or a composed one with a QR code, date
 * block, source badge and a video, image or text-only body. When a logo is shown and a cover
 * exists, the cover's palette color arrives in a callback that tints the backgrounds, recolors
 * text and rebinds the source badge and author rows. The text-only body sizes its container from
 * the title and summary heights measured after layout, summed in accumulatedHeight, and the
 * compact flag picks smaller margins and minimum heights for it.
 */
package com.ralrobex.umeng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.image2.PaletteUtils;
import com.ralrobex.umeng.R;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * context, shareBean and showLogo are inherited fields; the setters and bindViews fill them, and
 * render reads them.
 */
public class SharePosterView2 extends SharePosterBase {

    /**
     * All view fields stay null until bindViews runs, so render and every bind method depend on it
     * having been called first.
     */
    private TextView monthTv, dayTv, weekTv;
    private TextView titleTv, descTv, titleNoImgTv, descNoImgTv;
    private ImageView qrCodeImage;
    private RelativeLayout shareContentLayout, bottomLayout, posterImgLayout;
    private LinearLayout noImgLayout, articleLayout, contentTypeTagLayout;
    private LinearLayout authorInfoLayout, authorInfoNoImgLayout;
    private ImageView articleImage, posterImage, calendarBottomRightImage, calendarBottomLeftImage;
    private ImageView sourceImage;
    private View contentView;

    private String whitespaceRegex = "\\s*|\t|\r|\n";
    // 动态布局，高度累加
    private int accumulatedHeight = 0;
    /**
     * When true, bindNoImagePoster and adjustPosterHeight use the smaller margin and
     * minimum-height dimensions for the text-only body.
     */
    private boolean compact = false;

    public SharePosterView2() {
    }

    /**
     * Choose the compact variant here; the flag cannot be changed after construction.
     */
    public SharePosterView2(boolean compact) {
        this.compact = compact;
    }

    @Override
    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    @Override
    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    @Override
    public void bindViews(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
        shareContentLayout = contentView.findViewById(R.id.shareContent_LLT);
        sourceImage = this.contentView.findViewById(R.id.iv_source);
        LinearLayout llContent = this.contentView.findViewById(R.id.ll_content_share_poster);
        llContent.setVisibility(View.VISIBLE);
        posterImgLayout = this.contentView.findViewById(R.id.rl_poster_img);
        articleLayout = this.contentView.findViewById(R.id.article_LLT);
        titleTv = this.contentView.findViewById(R.id.title_Tv);
        descTv = this.contentView.findViewById(R.id.desc_Tv);
        articleImage = this.contentView.findViewById(R.id.article_Iv);
        noImgLayout = this.contentView.findViewById(R.id.ll_no_img);
        titleNoImgTv = this.contentView.findViewById(R.id.title_Tv_no_img);
        descNoImgTv = this.contentView.findViewById(R.id.desc_Tv_no_img);
        contentTypeTagLayout = this.contentView.findViewById(R.id.ll_content_type_tag);
        authorInfoLayout = this.contentView.findViewById(R.id.ll_author_info);
        authorInfoNoImgLayout = this.contentView.findViewById(R.id.ll_author_info_no_img);
        posterImage = this.contentView.findViewById(R.id.iv_image_poster_new);

        // Bottom-bar views are looked up inside bottomLayout, so their ids resolve within that
        // subtree only.
        bottomLayout = llContent.findViewById(R.id.rl_bottom_layout);
        bottomLayout.setVisibility(View.VISIBLE);
        dayTv = bottomLayout.findViewById(R.id.tv_day);
        weekTv = bottomLayout.findViewById(R.id.tv_week);
        monthTv = bottomLayout.findViewById(R.id.tv_month);
        calendarBottomLeftImage = bottomLayout.findViewById(R.id.iv_calendar_bottom_l);
        calendarBottomRightImage = bottomLayout.findViewById(R.id.iv_calendar_bottom_r);
        qrCodeImage = bottomLayout.findViewById(R.id.qrCode_Iv);
    }

    /**
     * Called only from bindSource, for platform 1, with showLogo passed as isMasterDark. The
     * verification icon is loaded and shown only when its URL is not blank; otherwise it keeps its
     * layout visibility.
     */
    public void bindAuthorInfo(boolean isMasterDark) {
        authorInfoLayout.setVisibility(View.VISIBLE);
        ImageView authorHeadImage = contentView.findViewById(R.id.iv_author_head);
        ImageView middleSplitIconImage = contentView.findViewById(R.id.iv_middle_split_icon);
        TextView authorNameTv = contentView.findViewById(R.id.tv_author_name);
        TextView authorOrganizeTv = contentView.findViewById(R.id.tv_author_organize);

        // 头像
        ImageLoader.getInstance().loadImageWithResPlaceholder(authorHeadImage, shareBean.getMasterHead(), R.mipmap.icon_default_head_mater);

        // V
        ImageView vIv = contentView.findViewById(R.id.iv_content_vip);
        if (!StringUtils2.isBlank(shareBean.getAuthIcon())) {
            ImageLoader.getInstance().loadImageWithPlaceholder(vIv, shareBean.getAuthIcon());
            vIv.setVisibility(View.VISIBLE);
        }

        // 号主名称
        authorNameTv.setText(shareBean.getMasterName());
        authorOrganizeTv.setText(shareBean.getMasterIntroduction());

        // Without the flag the layout's colors are kept; nothing resets them, so once a row has
        // been bound dark it stays dark.
        if (isMasterDark) {
            middleSplitIconImage.setImageResource(R.mipmap.middle_split_icon_dark);
            authorNameTv.setTextColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));
            authorOrganizeTv.setTextColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));
        }
    }

    /**
     * Mirrors bindAuthorInfo for the text-only layout's author row; bindSource binds both rows
     * every time, whichever body ends up visible.
     */
    public void bindAuthorInfoNoImg(boolean isMasterDark) {
        authorInfoNoImgLayout.setVisibility(View.VISIBLE);
        ImageView authorHeadImage = contentView.findViewById(R.id.iv_author_head_no_img);
        ImageView middleSplitIconImage = contentView.findViewById(R.id.iv_middle_split_icon_no_img);
        TextView authorNameTv = contentView.findViewById(R.id.tv_author_name_no_img);
        TextView authorOrganizeTv = contentView.findViewById(R.id.tv_author_organize_no_img);

        // 头像
        ImageLoader.getInstance().loadImageWithResPlaceholder(authorHeadImage, shareBean.getMasterHead(), R.mipmap.icon_default_head_mater);

        // V
        ImageView vIv = contentView.findViewById(R.id.iv_content_vip_no_img);
        if (!StringUtils2.isBlank(shareBean.getAuthIcon())) {
            ImageLoader.getInstance().loadImageWithPlaceholder(vIv, shareBean.getAuthIcon());
            vIv.setVisibility(View.VISIBLE);
        }
        // 号主名称
        authorNameTv.setText(shareBean.getMasterName());
        authorOrganizeTv.setText(shareBean.getMasterIntroduction());

        if (isMasterDark) {
            middleSplitIconImage.setImageResource(R.mipmap.middle_split_icon_dark);
            authorNameTv.setTextColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));
            authorOrganizeTv.setTextColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));
        }

    }

    @Override
    public void render() {
        if (shareBean != null) {
            // Style 3 shows the cover alone as the whole poster: the bottom bar and article are
            // hidden and no QR bitmap is made.
            if (shareBean.getSharePosterStyle() == 3) {
                posterImage.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                articleLayout.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty(shareBean.getSharePosterCoverUrl())) {
                    ImageLoader.getInstance().loadImageWithPlaceholder(posterImage, shareBean.getSharePosterCoverUrl());
                }
            } else {
                // The QR bitmap comes from the share URL or a fixed fallback; a null result leaves
                // the QR view as it was.
                Bitmap bitmap;
                if (!StringUtils2.isEmpty(shareBean.getShareUrl())) {
                    bitmap = createWatermark(shareBean.getShareUrl());
                } else {
                    bitmap = createWatermark("https://app.example/download");
                }
                if (bitmap != null) {
                    qrCodeImage.setImageBitmap(bitmap);
                }
                // Only showPosterType 1 fills in the article, source and date; other values keep
                // just the QR bottom bar.
                if (shareBean.getShowPosterType() == 1) {
                    bindSource(false);
                    // bindSource(false) runs before the body is chosen, so the author rows are
                    // already visible or not when bindNoImagePoster checks them for the title
                    // margin, and the light badges are in place before any palette callback
                    // switches them.
                    bindDate();
                    articleLayout.setVisibility(View.VISIBLE);
                    // For example, contentType "1" with appStyle "21" and a blank column id takes
                    // the video body, while contentType "9" takes the image body; a missing cover
                    // gives the text-only body in both cases.
                    if (isSpecialAppStyle(shareBean.getContentType(), shareBean.getAppStyle()) && StringUtils2.isBlank(shareBean.getSpecialColumnId())) { // 视频
                        if (StringUtils2.isEmpty(shareBean.getSharePosterCoverUrl())) {
                            bindNoImagePoster();
                        } else { // 视频
                            bindVideoPoster();
                        }
                    } else { // 非视频
                        if (StringUtils2.isEmpty(shareBean.getSharePosterCoverUrl())) {
                            bindNoImagePoster();
                        } else { // 纯图片
                            bindImagePoster();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the video body: title text, cover image, duration tag and, with a logo, the palette
     * tint.
     */
    private void bindVideoPoster() {
        RelativeLayout rltVideoContent = contentView.findViewById(R.id.rl_video_content);
        rltVideoContent.setVisibility(View.VISIBLE);
        TextView tvVideoDesc = rltVideoContent.findViewById(R.id.tv_video_desc);
        TextView tvShareVideoText = rltVideoContent.findViewById(R.id.tv_share_video_text);
        ImageView ivVideoPoster = rltVideoContent.findViewById(R.id.iv_video_poster);
        LinearLayout videoTag = rltVideoContent.findViewById(R.id.ll_content_video_tag);

        String content = trimOrEmpty(shareBean.getPosterTitle());
        if (!StringUtils2.isBlank(content)) {
            tvVideoDesc.setText(content);
        } else {
            tvVideoDesc.setVisibility(View.GONE);
        }

        // render calls this only with a non-empty cover URL, so from there the else branch is not
        // reached.
        if (!StringUtils2.isEmpty(shareBean.getSharePosterCoverUrl())) {
            ImageLoader.getInstance().loadImageWithPlaceholder(ivVideoPoster, shareBean.getSharePosterCoverUrl());
            if (showLogo) {
                // The callback runs after the image has been fetched, so the poster keeps its
                // layout colors until then.
                ImageLoader.getInstance().loadWithPaletteCallback(context, shareBean.getSharePosterCoverUrl(), new PaletteUtils.BgColorCallback() {
                    @Override
                    public void onBgColorBack(int bgColor) {
                        shareContentLayout.setBackgroundColor(hueBackgroundColor(bgColor));
                        bottomLayout.setBackgroundColor(hueBottomColor(bgColor));
                        applyDarkTextColors();
                        // showLogo is true inside this branch, so this switches to the light
                        // source badge and rebinds the author rows with the dark variant.
                        bindSource(showLogo);
                    }
                });
            } else {
                shareContentLayout.setBackgroundColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));
            }

            videoTag.setVisibility(View.VISIBLE);
            tvShareVideoText.setText(shareBean.getVideoTime());
            posterImgLayout.setVisibility(View.VISIBLE);
        } else {
            posterImgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 有图文本
     */
    private void bindImagePoster() {
        // Fills the image body: trimmed title, cover image, content-type tag and a summary with
        // its HTML tags removed.
        LinearLayout llNoVideo = contentView.findViewById(R.id.ll_no_video);
        llNoVideo.setVisibility(View.VISIBLE);
        String content = trimOrEmpty(shareBean.getPosterTitle());
        if (!StringUtils2.isBlank(content)) {
            titleTv.setText(content);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(shareBean.getSharePosterCoverUrl())) {
            ImageLoader.getInstance().loadImageWithPlaceholder(articleImage, shareBean.getSharePosterCoverUrl());
            if (showLogo) {
                ImageLoader.getInstance().loadWithPaletteCallback(context, shareBean.getSharePosterCoverUrl(), new PaletteUtils.BgColorCallback() {
                    @Override
                    public void onBgColorBack(int bgColor) {
                        shareContentLayout.setBackgroundColor(hueBackgroundColor(bgColor));
                        bottomLayout.setBackgroundColor(hueBottomColor(bgColor));
                        applyDarkTextColors();
                        bindSource(showLogo);
                    }
                });
            } else {
                shareContentLayout.setBackgroundColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));
            }
            // The content-type tag is shown only when a cover exists.
            bindContentTypeTag(contentView);
            posterImgLayout.setVisibility(View.VISIBLE);
        } else {
            posterImgLayout.setVisibility(View.GONE);
        }

        // 文章摘要
        String summary = trimOrEmpty(shareBean.getPosterSummary());
        // The summary is hidden when it is blank or equals the default detail string exactly,
        // after trimming but before tags are stripped.
        if (!StringUtils2.isBlank(summary) && !ResUtils.getString5(R.string.share_default_detail).equals(summary)) {
            summary = stripHtmlTags(summary);
            // The tags were already removed, so fromHtml here mostly decodes entities such as
            // &amp;.
            descTv.setText(Html.fromHtml(summary));
            descTv.setVisibility(View.VISIBLE);
        } else {
            descTv.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty input gives ""; otherwise the value is trimmed, e.g. "  Hi " becomes "Hi".
     */
    private String trimOrEmpty(String content) {
        if (StringUtils2.isNotEmpty(content)) {
            content = content.trim();
        } else {
            content = "";
        }
        return content;
    }

    /**
     * 无图文本
     */
    private void bindNoImagePoster() {
        // Fills the text-only body, then sizes its container from the laid-out title and summary
        // heights.
        noImgLayout.setVisibility(View.VISIBLE);
        // 标题
        String title = trimOrEmpty(shareBean.getPosterTitle());
        if (!StringUtils2.isBlank(title)) {
            titleNoImgTv.setText(title);
        } else {
            titleNoImgTv.setVisibility(View.GONE);
        }
        // 摘要
        String summary = trimOrEmpty(shareBean.getPosterSummary());
        if (!StringUtils2.isBlank(summary) && !ResUtils.getString5(R.string.share_default_detail).equals(summary)) {
            summary = stripHtmlTags(summary);
            descNoImgTv.setText(Html.fromHtml(summary));
            descNoImgTv.setVisibility(View.VISIBLE);
        } else {
            descNoImgTv.setVisibility(View.GONE);
        }

        // 异步设置新的布局高度至容器
        titleNoImgTv.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                int titleHeight = titleNoImgTv.getHeight();
                adjustPosterHeight(titleHeight);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        descNoImgTv.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                int descHeight = descNoImgTv.getHeight();
                adjustPosterHeight(descHeight);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

        // 无作者信息则恢复原始间距
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleNoImgTv.getLayoutParams();
        // Visibility here was set earlier by bindSource in render, so the wider margin applies
        // only when no author row was shown.
        if (authorInfoNoImgLayout.getVisibility() == View.GONE) {
            if (compact) {
                layoutParams.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp13_5);
            } else {
                layoutParams.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp27);
            }
        }
        titleNoImgTv.setLayoutParams(layoutParams);
    }

    /**
     * Example: title 100px, then summary 60px gives 160, and the non-compact height is max(160 +
     * dp13 + 2 × dp27, dp222). If the first measured height is 0, the total stays 0 and the next
     * call also only records its height. The total is kept across calls, so later calls add to it.
     */
    private void adjustPosterHeight(int itemHeight) {
        if (accumulatedHeight == 0) {
            accumulatedHeight += itemHeight;
            return;
        }
        accumulatedHeight = accumulatedHeight + itemHeight;
        ViewGroup.LayoutParams layoutParams = noImgLayout.getLayoutParams();
        int heightWithMargin = (int) Math.max((int) (accumulatedHeight + ResUtils.getDimension2(R.dimen.rmrb_dp13)
                + ResUtils.getDimension2(R.dimen.rmrb_dp27) * 2.0F), ResUtils.getDimension2(R.dimen.rmrb_dp222));
        layoutParams.height = compact
                ? (int) Math.max((int) (accumulatedHeight + ResUtils.getDimension2(R.dimen.rmrb_dp4_5)
                + ResUtils.getDimension2(R.dimen.rmrb_dp13_5) * 2.0F), ResUtils.getDimension2(R.dimen.rmrb_dp111))
                : heightWithMargin;
        noImgLayout.setLayoutParams(layoutParams);
    }

    /**
     * Shows the tag only for supported content types outside a special column; otherwise it is
     * hidden.
     */
    private void bindContentTypeTag(View contentView) {
        if (shareBean != null) {
            if (isSupportedContentType(shareBean.getContentType()) && StringUtils2.isBlank(shareBean.getSpecialColumnId())) {
                contentTypeTagLayout.setVisibility(View.VISIBLE);
                bindTypeIcon(contentView);
            } else {
                contentTypeTagLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindTypeIcon(View contentView) {
        ImageView ivTypeIcon = contentView.findViewById(R.id.iv_type_icon);
        TextView tvShareSmallText = contentView.findViewById(R.id.tv_share_small_text);
        if (shareBean != null) {
            try {
                // Reached only after isSupportedContentType has parsed the same string, so the
                // catch mainly guards the font loads from assets.
                Integer type = Integer.valueOf(shareBean.getContentType());
                switch (type) {
                    case 1: // 视频
                        ivTypeIcon.setImageResource(R.mipmap.rmrb_video_tag);
                        tvShareSmallText.setText(shareBean.getVideoTime());
                        tvShareSmallText.setTypeface(Typeface.createFromAsset(context.getAssets(), "ttf/BebasNeue.ttf"));
                        break;
                    case 2: // 直播
                        ivTypeIcon.setImageResource(R.mipmap.rmrb_zhibo_icon);
                        tvShareSmallText.setText("直播");
                        break;
                    case 9: // 图集
                        ivTypeIcon.setImageResource(R.mipmap.rmrb_image_tag);
                        tvShareSmallText.setText(shareBean.getPicNumber() + "");
                        tvShareSmallText.setTypeface(Typeface.createFromAsset(context.getAssets(), "ttf/BebasNeue.ttf"));
                        break;
                    case 13: // 音频
                        ivTypeIcon.setImageResource(R.mipmap.rmrb_audio_tag);
                        tvShareSmallText.setText(shareBean.getVideoTime());
                        tvShareSmallText.setTypeface(Typeface.createFromAsset(context.getAssets(), "ttf/BebasNeue.ttf"));
                        break;
                    // Only the four listed types reach this switch, so this case leaves the
                    // layout's icon and text only for other callers.
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True for content types 1, 2, 9 and 13; null or non-numeric input throws inside the try and
     * gives false.
     */
    private boolean isSupportedContentType(String contentType) {
        boolean result = false;
        try {
            Integer type = Integer.valueOf(contentType);
            if (1 == type || 2 == type || 9 == type || 13 == type) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True only for content type 1 with app style 6 or 21; if either string fails to parse, the
     * result is false.
     */
    private boolean isSpecialAppStyle(String contentType, String appStyle) {
        boolean result = false;
        try {
            Integer cType = Integer.valueOf(contentType);
            Integer aStyle = Integer.valueOf(appStyle);
            if (1 == cType) {
                if (6 == aStyle || 21 == aStyle) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the source badge, light or dark depending on showLogo. render calls it with false, and
     * the palette callbacks call it again with true.
     */
    private void bindSource(boolean showLogo) {
        if (shareBean == null) {
            return;
        }
        // Platform 1 also binds both author rows; other platforms only set the badge and leave the
        // author rows untouched.
        if (1 == shareBean.getRmhPlatform()) {
            sourceImage.setVisibility(View.VISIBLE);
            if (showLogo) {
                sourceImage.setImageResource(R.mipmap.posters_source_master_dark);
            } else {
                sourceImage.setImageResource(R.mipmap.posters_source_master);
            }
            bindAuthorInfo(showLogo);
            bindAuthorInfoNoImg(showLogo);
        } else {
            sourceImage.setVisibility(View.VISIBLE);
            if (showLogo) {
                sourceImage.setImageResource(R.mipmap.posters_source_light);
            } else {
                sourceImage.setImageResource(R.mipmap.posters_source);
            }
        }
    }

    /**
     * Called only from the palette callbacks, to recolor the title, summary and date for the
     * tinted background.
     */
    private void applyDarkTextColors() {
        int darkColor = ResUtils.getColor2(R.color.res_color_common_C8_keep);
        titleTv.setTextColor(darkColor);
        descTv.setTextColor(darkColor);
        monthTv.setTextColor(darkColor);
        dayTv.setTextColor(darkColor);
        weekTv.setTextColor(darkColor);
        calendarBottomLeftImage.setImageResource(R.mipmap.calendar_bottom_r_dark);
        calendarBottomRightImage.setImageResource(R.mipmap.calendar_bottom_l_dark);
        // These two labels are looked up on each call instead of being cached in bindViews.
        TextView tvLookDetail = contentView.findViewById(R.id.tv_look_detail);
        TextView tvShareApp = contentView.findViewById(R.id.tv_share_app);
        tvLookDetail.setTextColor(ResUtils.getColor2(R.color.res_color_general_FFFFFF_75_keep));
        tvShareApp.setTextColor(ResUtils.getColor2(R.color.res_color_general_FFFFFF_30_keep));
    }

    /**
     * Shows the publish date as year/month, day and weekday, falling back to today.
     */
    private void bindDate() {
        String publishTime = shareBean.getPublishTime();
        Calendar ca = null;
        if (StringUtils2.isNotEmpty(publishTime)) {
            try {
                ca = TimeUtils.parseCalendar(publishTime, "yyyy-MM-dd");
                // When the value does not parse as yyyy-MM-dd, it is read as epoch milliseconds,
                // formatted as a day and parsed again. A non-numeric value throws
                // NumberFormatException, which is caught.
                if (ca == null) {
                    // String --> Long --> String
                    String ms = TimeUtils.formatDay(Long.valueOf(publishTime));
                    ca = TimeUtils.parseCalendar(ms, "yyyy-MM-dd");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both parses failed or no time was given, so today's date is used.
        if (ca == null) {
            Date nowDate = new Date();
            ca = Calendar.getInstance();
            ca.setTime(nowDate);
        }
        String year = ca.get(Calendar.YEAR) + "";
        // Calendar.MONTH starts at 0, hence the + 1.
        int m = ca.get(Calendar.MONTH) + 1;
        int d = ca.get(Calendar.DAY_OF_MONTH);
        String w = TimeUtils.weekdayOf(ca);
        // Month and day are zero-padded, so month 3 and day 5 show as "YYYY/03" and "05".
        monthTv.setText(year + "/" + String.format("%02d", m));
        dayTv.setTypeface(Typeface.createFromAsset(dayTv.getContext().getAssets(), "ttf/SourceHanSerifSC-Heavy.ttf"));
        dayTv.setText(String.format("%02d", d));
        weekTv.setText(w);
    }

    /**
     * Keeps the first component of the cover color's HSV values and fixes saturation 0.3 and value
     * 0.4, so every cover gives a muted background of its own hue.
     */
    private int hueBackgroundColor(int bgColor) {
        int r = Color.red(bgColor);
        int g = Color.green(bgColor);
        int b = Color.blue(bgColor);
        float[] hsv = ColorConverter.rgbToHsv(r, g, b, new float[3]);
        float s = 0.3F;
        float v = 0.4F;
        return ColorConverter.hsvToRgb(hsv[0], s, v);
    }

    /**
     * Same as hueBackgroundColor but with value 0.35, so the bottom bar is a slightly darker shade
     * of the same hue.
     */
    private int hueBottomColor(int bgColor) {
        int r = Color.red(bgColor);
        int g = Color.green(bgColor);
        int b = Color.blue(bgColor);
        float[] hsv = ColorConverter.rgbToHsv(r, g, b, new float[3]);
        float s = 0.3F;
        float v = 0.35F;
        return ColorConverter.hsvToRgb(hsv[0], s, v);
    }

    /**
     * Removes anything between < and > and trims, e.g. "<p>A &amp; B</p>" becomes "A &amp; B";
     * entities are left for Html.fromHtml to decode.
     */
    private String stripHtmlTags(String scrText) {
        Pattern regEx = Pattern.compile("<[^>]+>");
        Matcher m = regEx.matcher(scrText);
        return m.replaceAll("").trim();
    }

}
