/*
 * Builds a share poster for a topic by binding a cover image, title, summary, up to five list
 * items, a hint line and a QR code into a given root view. bindViews must run before render,
 * because render and its helpers use the view fields that bindViews fills. setShareBean must also
 * come first: render does nothing while the bean is null, and the special-topic flag is decided
 * when the bean is set. The compact flag is fixed at construction and selects a narrower poster
 * and a different adapter constructor. The cover loads asynchronously through Glide, so the poster
 * container is resized later, when the image arrives.
 */
package com.ralrobex.umeng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.custom.share.SharePosterItemBean;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.image.GlideUtils;
import com.ralrobex.umeng.R;
import com.ralrobex.umeng.adatper.DailyNewsPosterAdapter;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class SharePosterView3 extends SharePosterBase {

    /**
     * rootView
     */
    private View rootView;

    /**
     * 背景区域
     */
    private RelativeLayout shareContentLayout;

    /**
     * 来源图标
     */
    private ImageView sourceImage;

    /**
     * 海报布局
     */
    private RelativeLayout posterContainer;

    /**
     * 海报顶部区域
     */
    private ImageView topPosterImage;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 节选
     */
    private TextView summaryText;
    /**
     * 分割线
     */
    private View dividerLine;
    /**
     * 二维码
     */
    private ImageView qrCodeImage;
    /**
     * 评论区
     */
    private RelativeLayout bottomCommentLayout;

    private RecyclerView topicRecyclerView;
    private DailyNewsPosterAdapter posterAdapter;

    /**
     * When true, the poster is 138dp wide instead of 255dp, and the adapter is built with its
     * boolean constructor.
     */
    private boolean compactMode;
    private boolean specialTopic;

    public SharePosterView3(boolean compactMode) {
        this.compactMode = compactMode;
    }

    @Override
    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
        // Topic type 26 sets the flag that bindItems passes to setTimeline. It is never reset to
        // false, so a later bean of another type keeps the earlier value.
        if (this.shareBean != null && this.shareBean.getTopicType() == 26) {
            specialTopic = true;
        }
    }

    @Override
    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    @Override
    public void bindViews(Context context, View root) {

        this.context = context;
        this.rootView = root;

        // These lookups run once; render assumes every field found here is non-null, so the layout
        // must contain each of these ids.
        shareContentLayout = rootView.findViewById(R.id.shareContent_LLT);
        // 背景区域颜色
        shareContentLayout.setBackgroundColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));

        sourceImage = rootView.findViewById(R.id.iv_source);

        // The poster block and the comment area are made visible whenever views are bound.
        LinearLayout posterLayout = rootView.findViewById(R.id.ll_common_topic_poster);
        posterLayout.setVisibility(View.VISIBLE);

        topPosterImage = posterLayout.findViewById(R.id.tv_topic_poster_top);
        posterContainer = posterLayout.findViewById(R.id.tv_topic_poster);
        titleText = posterLayout.findViewById(R.id.iv_topic_title);
        summaryText = posterLayout.findViewById(R.id.iv_topic_decs);
        dividerLine = posterLayout.findViewById(R.id.lineOne);

        topicRecyclerView = posterLayout.findViewById(R.id.topic_list_view);
        bottomCommentLayout = posterLayout.findViewById(R.id.rl_bottom_comment_layout);
        bottomCommentLayout.setVisibility(View.VISIBLE);

        qrCodeImage = bottomCommentLayout.findViewById(R.id.qrCode_comment_iv);
    }

    @Override
    public void render() {

        // Without a bean, nothing is bound and the views keep what the layout gives them.
        if (shareBean != null) {

            showSourceIcon();
            bindTextAndCover();

            // bindItems creates the adapter and passes it the listener set via setListClickListener.
            bindItems();
            showCommentHint();

            Bitmap qrBitmap;
            // When the bean has no share URL, the QR code encodes a fixed download address
            // instead.
            if (!StringUtils2.isEmpty(shareBean.getShareUrl())) {
                qrBitmap = createWatermark(shareBean.getShareUrl());
            } else {
                qrBitmap = createWatermark("https://www.newsreader.example/download");
            }

            // A null bitmap from createWatermark leaves the QR view unchanged.
            if (qrBitmap != null) {
                qrCodeImage.setImageBitmap(qrBitmap);
            }
        }

    }

    private void bindTextAndCover() {
        // An empty title or summary leaves the text view's existing text in place rather than
        // clearing it.
        if (StringUtils2.isNotEmpty(shareBean.getPosterTitle())) {
            titleText.setText(shareBean.getPosterTitle());
        }

        if (StringUtils2.isNotEmpty(shareBean.getPosterSummary())) {
            summaryText.setText(shareBean.getPosterSummary());
        }

        // 头图逻辑

        GlideUtils.withContext(context)
                .asBitmap().load(shareBean.getSharePosterCoverUrl())
                .listener(new RequestListener<Bitmap>() {
                    // Both listener callbacks return false, so Glide still delivers the result to
                    // the target below.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The listener sees the decoded bitmap before the target does, so the
                        // container is sized from the cover's real aspect ratio before the image
                        // is shown.
                        int width = resource.getWidth();
                        int height = resource.getHeight();

                        applyPosterSize(width, height);

                        return false;
                    }
                }).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        topPosterImage.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });

    }

    private void applyPosterSize(int width, int height) {
        // The cast requires the poster container's parent to supply LinearLayout params, otherwise
        // a ClassCastException is thrown.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) posterContainer.getLayoutParams();
        // Width is 255dp minus 8dp on each side. At a density of 2 that is 510 - 32 = 478 px;
        // compact mode gives 276 - 32 = 244 px.
        int px = DimenUtil.dipToPxWithApp(255) - (DimenUtil.dipToPxWithApp(8) * 2);
        if (compactMode) {
            px = DimenUtil.dipToPxWithApp(138) - (DimenUtil.dipToPxWithApp(8) * 2);
        }
        // Height keeps the cover's aspect ratio with integer math: a 1080x720 cover at 478 px wide
        // gives 720 * 478 / 1080 = 318 px, truncated from 318.67.
        int height2 = height * px / width;
        params.width = px;
        params.height = height2;
        posterContainer.setLayoutParams(params);
    }

    private void bindItems() {
        // A new adapter is created on each render, so repeated renders replace the earlier list
        // and adapter.
        if (compactMode) {
            posterAdapter = new DailyNewsPosterAdapter(true);
        } else {
            posterAdapter = new DailyNewsPosterAdapter();
        }
        posterAdapter.setTimeline(specialTopic);
        posterAdapter.setOnPosterClickListener(listClickListener);

        topicRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is disabled so the list does not scroll on its own inside the poster.
        topicRecyclerView.setNestedScrollingEnabled(false);
        topicRecyclerView.setAdapter(posterAdapter);

        List topic = new ArrayList<>();

        List<SharePosterItemBean> sharePosterItemList = shareBean.getSharePosterItemList();
        if (CollectionUtils.isNotEmpty(sharePosterItemList)) {
            // Only the first five items are kept: a list of eight yields items 0 to 4. addAll
            // copies them out of the subList view into the new list.
            if (sharePosterItemList.size() > 5) {
                topic.addAll(sharePosterItemList.subList(0, 5));
            } else {
                topic.addAll(sharePosterItemList);
            }
        } else {
            // With no items the divider is hidden, but the adapter still receives an empty list.
            if (dividerLine != null) {
                dividerLine.setVisibility(View.GONE);
            }
        }
        posterAdapter.setPosters(topic);
    }

    @Override
    public void setListClickListener(PosterListClickListener posterListClickListener) {
        super.setListClickListener(posterListClickListener);
        // A listener set before render is stored by the superclass and picked up when bindItems
        // builds the adapter, so either call order reaches the adapter.
        if (posterAdapter != null) {
            posterAdapter.setOnPosterClickListener(posterListClickListener);
        }
    }

    private void showSourceIcon() {
        // The source icon is always the same fixed image, whatever the bean holds.
        sourceImage.setImageResource(R.mipmap.posters_source);
        sourceImage.setVisibility(View.VISIBLE);
    }

    private void showCommentHint() {
        // The hint view is looked up on each call inside the comment area found in bindViews, not
        // cached.
        TextView commentHint = bottomCommentLayout.findViewById(R.id.tv_look_comment_detail);
        commentHint.setText(ResUtils.getString5(R.string.share_long_press_look_topic));
    }
}
