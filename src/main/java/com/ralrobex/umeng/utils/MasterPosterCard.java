/*
 * Fills a creator share poster. bindViews finds the creator section of a shared poster layout,
 * makes it visible and keeps its views in fields. render then writes the ShareBean given to
 * setShareBean into those views. render does nothing until a non-null bean is set, and bindViews
 * must run first because each helper render calls writes to the view fields bound there. The
 * helpers run in a fixed order: background, source logo, creator name and icons, the three counts,
 * and last the bitmap from createWatermark, which goes into qrCode.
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

import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.NumberFormatter;
import com.ralrobex.umeng.R;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * 蓝V(创作者) 分享的分享海报 card 视图界面
 */
public class MasterPosterCard extends SharePosterBase {

    // view
    private View contentView;
    /**
     * Root content layout; it gets a fixed common background colour as soon as views are bound,
     * before any bean data is known.
     */
    private RelativeLayout shareContentLayout;
    // 领域icon
    private ImageView sourceLogo;
    // 作者头像
    private ImageView masterHead;
    // 海报背景
    private ImageView cardBg;
    // 作者名字
    private TextView masterName;
    // 作者简介
    private TextView masterFlag;
    // 二维码
    private ImageView qrCode;
    // 文章数
    private TextView pushNum;
    // 粉丝数
    private TextView fansNum;
    // 影响力数
    private TextView influenceNum;
    // vip 图标
    private ImageView vipIcon;
    // 荣誉图标
    private ImageView honoraryIcon;

    @Override
    public void setShareBean(ShareBean shareBean) {
        // The bean is only stored here; nothing is drawn until render reads it, and a null bean
        // makes render a no-op.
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
        // Both context and view are kept on the card. Every later lookup is scoped to view or to a
        // container nested in it, so these ids must exist inside this particular layout.
        this.context = context;
        this.contentView = view;
        shareContentLayout = contentView.findViewById(R.id.shareContent_LLT);
        shareContentLayout.setBackgroundColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));
        cardBg = contentView.findViewById(R.id.share_posters_card_bg);
        cardBg.setVisibility(View.VISIBLE);
        sourceLogo = contentView.findViewById(R.id.iv_source);
        LinearLayout masterContainer = contentView.findViewById(R.id.ll_master_poster);
        // The creator block and, below, its bottom strip are made visible here, so this card type
        // shows them even if the shared layout hides them by default.
        masterContainer.setVisibility(View.VISIBLE);
        masterHead = masterContainer.findViewById(R.id.masterHead_Iv);
        masterName = masterContainer.findViewById(R.id.masterName_Tv);
        masterFlag = masterContainer.findViewById(R.id.masterFlag_Tv);
        pushNum = masterContainer.findViewById(R.id.pushNum_Tv);
        fansNum = masterContainer.findViewById(R.id.fansNum_Tv);
        influenceNum = masterContainer.findViewById(R.id.influenceNum_Tv);
        vipIcon = masterContainer.findViewById(R.id.iv_master_vip);
        honoraryIcon = masterContainer.findViewById(R.id.iv_master_honoraryIcon);
        RelativeLayout bottomLayout = masterContainer.findViewById(R.id.rl_bottom_master_layout);
        bottomLayout.setVisibility(View.VISIBLE);
        qrCode = bottomLayout.findViewById(R.id.qrCode_master_iv);
    }

    @Override
    public void render() {
        if (shareBean != null) {
            setCardBackground();
            // 领域icon
            showSourceLogo();
            // 加载头像
            fillMasterInfo();
            // 设置文章 影响力 粉丝数
            fillStats();
            // 底部二维码
            Bitmap bitmap = null;
            // A blank share URL falls back to a fixed download address, so render with a bean
            // always asks createWatermark for a bitmap. A null result leaves qrCode as it was.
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

    private void setCardBackground() {
        // Fixed creator poster artwork, independent of the bean's content.
        cardBg.setImageResource(R.mipmap.creator_share_poster_bg);
    }

    /*填充作者& 作者其他信息*/
    private void fillMasterInfo() {
        // 加载作者头像
        ImageLoader.getInstance().loadImageWithSize(masterHead, shareBean.getMasterHead(),
                R.mipmap.icon_default_head_mater);
        // 作者名称
        masterName.setText(StringUtils2.isBlank(shareBean.getMasterName()) ?
                ResUtils.getString5(R.string.no_comment_address) : shareBean.getMasterName());
        // pushNum is used only for its context, to reach the app assets. It is bound in bindViews,
        // so it is non-null by the time render reaches this line. A new Typeface is built from the
        // asset file on every call.
        masterName.setTypeface(Typeface.createFromAsset(pushNum.getContext().getAssets(),  // 重写typeface
                "ttf/SourceHanSerifSC-Heavy.ttf"));
        // 作者简介
        masterFlag.setText(StringUtils2.isBlank(shareBean.getMasterIntroduction()) ? "" : shareBean.getMasterIntroduction());
        // 加载V图标
        if (!StringUtils2.isBlank(shareBean.getAuthIcon())) {
            // The VIP and honorary icons are loaded and shown only when their URL is non-blank.
            // Otherwise they keep whatever visibility the layout gives them.
            ImageLoader.getInstance().loadImageWithPlaceholder(vipIcon, shareBean.getAuthIcon());
            vipIcon.setVisibility(View.VISIBLE);
        }
        // 加载荣誉图标
        if (!StringUtils2.isBlank(shareBean.getHonoraryIcon())) {
            ImageLoader.getInstance().loadImageWithPlaceholder(honoraryIcon, shareBean.getHonoraryIcon());
            honoraryIcon.setVisibility(View.VISIBLE);
        }
    }

    /*填充作者相关数据统计*/
    private void fillStats() {
        // 填充文章数
        String pushNumCount = !StringUtils2.isBlank(shareBean.getPushNum()) ?
                NumberFormatter.Companion.getInstance().formatCount(shareBean.getPushNum()) : "0";

        // Each count is formatted by NumberFormatter from its string form. A blank value skips the
        // formatter and shows the literal 0.
        pushNum.setTypeface(Typeface.createFromAsset(pushNum.getContext().getAssets(),  // 重写typeface
                "ttf/SourceHanSerifSC-Heavy.ttf"));
        pushNum.setText(pushNumCount);

        // 填充粉丝数
        String fansNumCount = !StringUtils2.isBlank(shareBean.getFansNum()) ?
                NumberFormatter.Companion.getInstance().formatCount(shareBean.getFansNum()) : "0";
        fansNum.setTypeface(Typeface.createFromAsset(fansNum.getContext().getAssets(),  // 重写typeface
                "ttf/SourceHanSerifSC-Heavy.ttf"));
        fansNum.setText(fansNumCount);
        // 填充影响力数
        String influenceNumCount = !StringUtils2.isBlank(shareBean.getInfluenceNum()) ?
                NumberFormatter.Companion.getInstance().formatCount(shareBean.getInfluenceNum()) : "0";
        influenceNum.setTypeface(Typeface.createFromAsset(influenceNum.getContext().getAssets(),  // 重写typeface
                "ttf/SourceHanSerifSC-Heavy.ttf"));
        influenceNum.setText(influenceNumCount);
    }

    /**
     * 加载领域logo
     */
    private void showSourceLogo() {
        // The source logo is a fixed local drawable, loaded through ImageLoader, so it does not
        // depend on the bean.
        ImageLoader.getInstance().loadResource( sourceLogo,
                R.mipmap.posters_source_master_white);

        sourceLogo.setVisibility(View.VISIBLE);
    }
}
