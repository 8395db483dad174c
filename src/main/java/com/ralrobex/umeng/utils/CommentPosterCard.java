/*
 * Fills a poster layout for sharing one comment with its commenter, like count, optional cover,
 * original-article tag and QR code. bindViews looks up the comment poster's views in the given
 * content view and shows its section. setShareBean stores the data, and render writes everything
 * from it. Calls must follow that order: render reads the views found by bindViews, and it returns
 * early while shareBean is null. Once layout has run, a pre-draw listener and a posted runnable
 * size the comment frame from the measured text height, so the final height is not known when
 * render returns.
 */
package com.ralrobex.umeng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.common.TextViewUtils;
import com.ralrobex.common.widget.RoundRectImageView;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.umeng.R;
import com.view.text.config.Type;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * 留言分享卡片
 * 用法: 1. bindViews 绑定视图
 * 2. setShareBean 设置数据源
 * 3. render 渲染UI
 */
public class CommentPosterCard extends SharePosterBase {

    private View rootView;
    private RelativeLayout shareContentLayout;

    /**
     * 来源图标
     */
    private ImageView sourceIcon;
    /**
     * 留言图标
     */
    private ImageView sourceCommentIcon;
    /**
     * 评论用户头像
     */
    private ImageView commentUserAvatar;
    /**
     * 评论用户名
     */
    private TextView commentUserName;
    /**
     * 评论点赞数
     */
    private TextView likeNumText;
    /**
     * 点赞布局
     */
    private LinearLayout likeCountLayout;
    /**
     * 评论内容
     */
    private TextView commentContentText;
    /**
     * 原文标签
     */
    private TagTextView originalTagView;

    /**
     * 二维码
     */
    private ImageView qrCodeImage;
    /**
     * 封面图
     */
    private RoundRectImageView coverImage;
    /**
     * 留言框父布局
     */
    private FrameLayout commentFrame;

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

        this.shareContentLayout = rootView.findViewById(R.id.shareContent_LLT);
        // The background is set at bind time, before any data is known, so it holds even if render
        // returns early.
        shareContentLayout.setBackgroundColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));

        LinearLayout baseLayout = rootView.findViewById(R.id.ll_comment_poster);
        baseLayout.setVisibility(View.VISIBLE);

        sourceIcon = rootView.findViewById(R.id.iv_source);
        sourceCommentIcon = rootView.findViewById(R.id.iv_source_comment);

        commentUserAvatar= rootView.findViewById(R.id.commentUser_Iv);
        commentUserName = rootView.findViewById(R.id.commentUserName_Tv);
        likeNumText = rootView.findViewById(R.id.tv_like_num);
        likeCountLayout = rootView.findViewById(R.id.ll_like_count);
        commentContentText = rootView.findViewById(R.id.commentContent_Tv);
        originalTagView = rootView.findViewById(R.id.originalTag_TTV);
        coverImage = rootView.findViewById(R.id.cover_img);
        commentFrame = rootView.findViewById(R.id.comment_frame);


        RelativeLayout bottomLayout = rootView.findViewById(R.id.rl_bottom_comment_layout);
        bottomLayout.setVisibility(View.VISIBLE);
        // The QR view is looked up inside the bottom layout rather than the root, so the id must
        // exist under that layout.
        qrCodeImage = bottomLayout.findViewById(R.id.qrCode_comment_iv);
    }

    @Override
    public void render() {
        // With no data nothing is filled, and the views keep whatever bindViews and the layout
        // left in them.
        if (shareBean == null) {
            return;
        }
        showPosterSource();
        fillUserInfo();
        fillCommentContent();

        Bitmap bitmap;
        // An empty share URL falls back to a fixed download address, so a QR bitmap is requested
        // either way; a null bitmap leaves the QR view as it was.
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
     * The comment text falls back to an empty string. The cover is touched only when its URL is
     * non-empty; with an empty URL the cover view keeps the visibility the layout gives it. The
     * frame-height work is deferred because the text has no width or line count until layout has
     * run.
     */
    private void fillCommentContent() {
        //评论内容
        commentContentText.setText(!StringUtils2.isEmpty(shareBean.getCommentContent()) ? shareBean.getCommentContent() : "");
        //封面图
        if (StringUtils2.isNotEmpty(shareBean.getFullColumnImgUrl())) {
            if (isCoverVisible()) {
                coverImage.setVisibility(View.VISIBLE);
                coverImage.setRadius(
                        (int) GlobalContext.getContext().getResources().getDimension(com.ralrobex.daily.common.R.dimen.rmrb_dp2));
                ImageLoader.getInstance().loadImageWithPlaceholder(coverImage, shareBean.getFullColumnImgUrl());
            } else {
                coverImage.setVisibility(View.GONE);
            }
        }
        //原文
        setOriginalTag(originalTagView, shareBean.getOriginalArticle());

        // The listener removes itself on its first call, so the font size is chosen once. Four or
        // more wrapped lines get the smaller size, for example 5 lines; 3 or fewer get the larger
        // size. The frame height is then recomputed at the new size. Returning false cancels this
        // draw pass, so the next pass draws with the new size and frame.
        commentContentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                commentContentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (commentContentText.getLineCount() >= 4) {
                    TextViewUtils.setTextSizeByPx(commentContentText, R.dimen.rmrb_dp15);
                } else {
                    TextViewUtils.setTextSizeByPx(commentContentText, R.dimen.rmrb_dp21_5);
                }
                updateCommentFrameHeight();

                return false;
            }
        });
        // The frame is the text height plus four fixed dimensions for the parts around the text.
        // It is set again by the pre-draw listener once the font size is picked.
        commentContentText.post(new Runnable() {
            @Override
            public void run() {
                updateCommentFrameHeight();
            }
        });
    }

    /**
     * Measures the comment text at its current font size and sets the frame height from it.
     */
    private void updateCommentFrameHeight() {
        // The width is fixed with EXACTLY and the height is UNSPECIFIED, so the measured height is
        // the full wrapped text at the current font size. Before layout getWidth returns 0, which
        // is why both callers run only after layout.
        commentContentText.measure(
                View.MeasureSpec.makeMeasureSpec(commentContentText.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int textHeight = commentContentText.getMeasuredHeight();
        // The cast requires commentFrame's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentFrame.getLayoutParams();
        // Example: with text measured at 120 px, the frame gets 120 plus the four dimensions
        // converted to pixels, truncated to int after the sum.
        layoutParams.height = (int) (textHeight + ResUtils.getDimension2(R.dimen.rmrb_dp34)
                + ResUtils.getDimension2(R.dimen.rmrb_dp13) + ResUtils.getDimension2(R.dimen.rmrb_dp54) +
                ResUtils.getDimension2(R.dimen.rmrb_dp57));
        commentFrame.setLayoutParams(layoutParams);
    }

    /**
     * 下列style不显示头图
     */
    private boolean isCoverVisible() {
        //3、11、12不显示
        if (shareBean != null) {
            // A null style matches none of the three values and shows the cover; a null shareBean
            // also gives true.
            String appStyle = shareBean.getAppStyle();
            if ("3".equals(appStyle) || "11".equals(appStyle) || "12".equals(appStyle)) {
                return false;
            }
        }
        return true;
    }

    private void fillUserInfo() {
        ImageLoader.getInstance().loadImageWithSize(commentUserAvatar, shareBean.getFromUserHeader(), R.mipmap.icon_default_head);
        // An empty commenter name shows a fixed string resource instead.
        commentUserName.setText(StringUtils2.isEmpty(shareBean.getFromUserName()) ? ResUtils.getString5(R.string.no_comment_address) :
                shareBean.getFromUserName());
        // 填充点赞数
        if (!"0".equals(shareBean.getLikeNumber())) {
            // Only the exact string "0" is skipped, which leaves the layout's text in place; any
            // other value is set, including null.
            likeNumText.setText(shareBean.getLikeNumber());
        }
    }

    private void showPosterSource() {
        // Only the comment icon is set here; sourceIcon is bound but not touched by this card.
        sourceCommentIcon.setImageResource(R.mipmap.posters_comment);
        sourceCommentIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 原文标签，带链接图标
     */
    private void setOriginalTag(TagTextView view, String content) {
        // Empty content leaves the tag view untouched. Otherwise the plain text is set first, and
        // then an image-type config is built from the same content, the link icon and fixed dp
        // sizes and handed to the view.
        if (StringUtils2.isNotEmpty(content)) {
            view.setText(content);

            com.view.text.config.a config = new com.view.text.config.a(Type.IMAGE);
            config.a(content);
            config.h(R.mipmap.comment_link_icon);
            config.g(DimenUtil.dipToPxWithApp(11.0F));
            config.f(DimenUtil.dipToPxWithApp(18.0F));
            config.k((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp2));

            view.a(config);
        }
    }

}
