/*
 * Fills a poster made of one image with an optional QR block beneath it. bindViews finds the image
 * view and the bottom block and shows both. render, called after setShareBean, sets the image only
 * for poster type 7. Then it either hides the bottom block when the bean's QR flag is "0", or
 * fills the block's text, background and QR bitmap.
 */
package com.ralrobex.umeng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.daily.lib_library.BitmapDecoder;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.umeng.R;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * 图片海报分享卡片
 * 用法: 1. bindViews 绑定视图
 * 2. setShareBean 设置数据源
 * 3. render 渲染UI
 */

public class ImagePosterCard extends SharePosterBase {

    private View rootView;
    private RelativeLayout shareContentLayout;

    /**
     * 海报图片
     */
    private ImageView posterImage;
    /**
     * 底部二维码布局
     */
    private RelativeLayout commentLayout;
    /**
     * 二维码
     */
    private ImageView qrCodeImage;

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
        this.shareContentLayout = contentView.findViewById(R.id.shareContent_LLT);
        shareContentLayout.setBackgroundColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));

        LinearLayout baseLayout = rootView.findViewById(R.id.ll_image_poster);
        baseLayout.setVisibility(View.VISIBLE);

        posterImage = baseLayout.findViewById(R.id.iv_image_poster);

        commentLayout = baseLayout.findViewById(R.id.rl_bottom_comment_layout);
        // The block is shown at bind time, and render may hide it again depending on the QR flag.
        commentLayout.setVisibility(View.VISIBLE);

        qrCodeImage = commentLayout.findViewById(R.id.qrCode_comment_iv);
    }


    @Override
    public void render() {
        // With no data the QR block stays visible as bindViews left it, with no bitmap set.
        if (shareBean == null) {
            return;
        }
        loadBackgroundImage();

        // A flag of "0" hides the whole QR block, text included; other values show it and fill it.
        if (StringUtils2.isEqual("0", shareBean.getQrCode())) {
            commentLayout.setVisibility(View.GONE);
        } else {

            commentLayout.setVisibility(View.VISIBLE);
            setLookDetailText();

            Bitmap bitmap;
            if (!StringUtils2.isEmpty(shareBean.getShareUrl())) {
                bitmap = createWatermark(shareBean.getShareUrl());
            } else {
                // An empty share URL falls back to a fixed download address; a null bitmap leaves
                // the QR view as it was.
                bitmap = createWatermark("https://www.newsapp.example/download");
            }
            if (bitmap != null) {
                qrCodeImage.setImageBitmap(bitmap);
            }
        }
    }


    /**
     * 海报通用背景图
     */
    private void loadBackgroundImage() {
        //通用海报
        if (shareBean.getShowPosterType() == 7) {
            // Type 7 decodes a base64 image from AppConfig.token. The data-URI prefixes are
            // removed first, including the comma after "base64".
            String base64Image = AppConfig.token;
            // Any other poster type, an empty token or a decode that returns null leaves the image
            // view with whatever the layout gives it.
            if (StringUtils2.isNotEmpty(base64Image)) {
                // The two replace calls run in turn, so either prefix is removed, and a string
                // with neither prefix is decoded as it is.
                Bitmap bitmap = BitmapDecoder.decodeBase64Bitmap(base64Image.replace("data:image/png;base64,", "")
                        .replace("data:image/jpeg;base64,", ""));
                if (bitmap != null) {
                    posterImage.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * 设置二维码区域文案和背景
     */
    private void setLookDetailText() {
        // The text and background are set on every render that shows the QR block, so they
        // override the layout's defaults each time.
        TextView look_comment_detail = commentLayout.findViewById(R.id.tv_look_comment_detail);
        look_comment_detail.setText(ResUtils.getString5(R.string.share_long_press_look_list));
        commentLayout.setBackgroundColor(ResUtils.getColor2(R.color.res_color_general_F2F2F2));
    }
}
