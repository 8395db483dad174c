/*
 * Builds an audio-programme share poster whose layout and colours adapt to the cover image and a
 * size mode. bindViews makes the music section visible and keeps its views. Once setShareBean has
 * supplied a non-null bean, render writes the source logo and texts, fills the programme list,
 * starts the cover load and sets the bottom watermark. The cover load is asynchronous: when the
 * bitmap arrives, layoutCover sizes the cover from its ratio and the list height. When the URL is
 * non-blank, a palette callback then recolours the content area, bottom strip, list backdrop and
 * top gradient. The compact flag, fixed at construction, switches the adapter and every dimension
 * set to their compact variants.
 */
package com.ralrobex.umeng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralrobex.toolset.image.GlideUtils;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.image2.PaletteUtils;
import com.ralrobex.toolset.string.NumberFormatter;
import com.ralrobex.umeng.R;
import com.ralrobex.umeng.adatper.MusicPosterAdapter;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 听报分享的分享海报 card 视图界面
 */
public class MusicPosterCard extends SharePosterBase {

    // view
    private View rootView;
    // 整个内容区域
    private RelativeLayout contentLayout;
    private ImageView sourceLogo;
    // 听报封面
    private ImageView musicCover;
    // 音乐信息视图
    private RelativeLayout contentView;
    // 音乐title
    private TextView titleView;
    // 音乐播放量
    private TextView volumeView;
    // 文案简介
    private TextView copyView;
    // 播放列表
    private RecyclerView musicList;
    /**
     * A new adapter is created on each setupList call, so this is null before the first render;
     * setListClickListener checks for that.
     */
    private MusicPosterAdapter adapter;
    /**
     * Items shown in the list. Its size also drives calcHeight, so the cover height cap and the
     * list backdrop depend on how many items were added.
     */
    private List<SharePosterItemBean> posterItems = new ArrayList<>();
    // 是否紧凑模式
    private boolean compact;
    // 播单顶部阴影图
    private ImageView listTopShape;
    // 播单列表背景
    private ImageView listBg;

    private RelativeLayout bottomLayout;
    private ImageView qrCode;

    public MusicPosterCard(boolean compact) {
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

    /**
     * 绑定海报界面视图
     *
     * @param context
     * @param view    海报数据填充界面的 view
     */
    @Override
    public void bindViews(Context context, View view) {
        // Every view the render steps write to is looked up here, so this must run before render.
        // The music container and the bottom strip are made visible for this card type.
        this.context = context;
        this.rootView = view;
        contentLayout = rootView.findViewById(R.id.shareContent_LLT);
        sourceLogo = rootView.findViewById(R.id.iv_source);
        LinearLayout musicContainer = rootView.findViewById(R.id.ll_music_poster);
        musicContainer.setVisibility(View.VISIBLE);
        musicCover = musicContainer.findViewById(R.id.iv_music_pic);
        contentView = musicContainer.findViewById(R.id.rl_content_view);
        titleView = musicContainer.findViewById(R.id.tv_tltle);
        volumeView = musicContainer.findViewById(R.id.tv_playback_volume);
        copyView = musicContainer.findViewById(R.id.tv_copywriting);
        musicList = musicContainer.findViewById(R.id.music_list_view);
        listTopShape = musicContainer.findViewById(R.id.list_top_shape);

        listBg = musicContainer.findViewById(R.id.list_bg);
        bottomLayout = musicContainer.findViewById(R.id.rl_bottom_music_layout);
        bottomLayout.setVisibility(View.VISIBLE);
        qrCode = bottomLayout.findViewById(R.id.qrCode_music_iv);
    }

    @Override
    public void render() {
        if (shareBean != null) {
            // 领域logo
            showSourceLogo();
            // 绑定数据
            fillText();
            // 音乐列表
            setupList();
            // 音乐封面
            loadCover();
            // 底部二维码
            Bitmap bitmap = null;
            // A blank share URL falls back to a fixed download address; a null bitmap from
            // createWatermark leaves qrCode unchanged.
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

    /*填充文字（title、简介、节目数）*/
    private void fillText() {
        // 音乐title
        titleView.setTypeface(Typeface.createFromAsset(titleView.getContext().getAssets(),
                "ttf/SourceHanSerifSC-Heavy.ttf"));
        titleView.setText(shareBean.getPosterTitle());
        // 播放量
        String playbackVolume = NumberFormatter.Companion.getInstance()
                .formatCount(shareBean.getCommonNum()) + "次";
        // The play count goes through NumberFormatter and gets the 次 (times) suffix. Title and
        // summary are written unformatted.
        volumeView.setText(playbackVolume);
        // 文案简介
        copyView.setText(shareBean.getPosterSummary());
    }

    /*填充List*/
    private void setupList() {
        if (compact) {
            // The adapter is only created in setupList, so a listener set before render is kept
            // and passed to it here; setListClickListener forwards it once the adapter exists.
            adapter = new MusicPosterAdapter(true);
        } else {
            adapter = new MusicPosterAdapter();
        }
        adapter.setOnPosterClickListener(listClickListener);
        // The list is vertical with nested scrolling turned off, so it does not scroll on its own
        // inside the poster.
        musicList.setLayoutManager(new LinearLayoutManager(context));
        musicList.setNestedScrollingEnabled(false);
        musicList.setAdapter(adapter);
        // 拿到节目列表，并填充
        List<SharePosterItemBean> posterList = shareBean.getSharePosterItemList();
        if (CollectionUtils.isNotEmpty(posterList)) {  // 最多取前5条
            // At most the first five items are appended. A list of 8 adds items 0 to 4 via
            // subList, a list of 3 adds all three, and when isNotEmpty is false nothing is added.
            // The adapter then gets whatever posterItems holds.
            if (posterList.size() > 5) {
                List<SharePosterItemBean> sharePosterItemBeans = posterList.subList(0, 5);
                posterItems.addAll(sharePosterItemBeans);
            } else {
                posterItems.addAll(posterList);
            }
        }

        adapter.setPosters(posterItems);
    }

    /*加载封面图*/
    private void loadCover() {
        // The cover URL is fetched twice. This Glide request only learns the bitmap size;
        // layoutCover then loads the same URL into musicCover through ImageLoader.
        final String coverUrl = shareBean.getSharePosterCoverUrl();
        // 利用 glide 加载图片
        GlideUtils.withContext(context)
                .asBitmap()
                .load(coverUrl)
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object o, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The raw listener types pass Object. asBitmap makes the resource a
                        // Bitmap, so the cast holds.
                        return onBitmapReady((Bitmap) o, model, target, dataSource, isFirstResource);
                    }

                    public boolean onBitmapReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // 重新调整布局，与图片比例拟合
                        int coverWidth = resource.getWidth();
                        int coverHeight = resource.getHeight();
                        // Returning false lets Glide go on and deliver the bitmap to the target
                        // below.
                        layoutCover(coverUrl, coverWidth, coverHeight);

                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        // On failure layoutCover is not called, so the cover keeps its layout size
                        // and no palette colours are applied.
                        return false;
                    }
                })
                .into(new CustomTarget() {
                    // 空 target，仅用于触发加载
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        // The target ignores the bitmap; it exists because into needs a target to
                        // start the request.
                        onBitmapLoaded((Bitmap) resource, transition);
                    }

                    public void onBitmapLoaded(Bitmap resource, Transition<? super Bitmap> transition) {

                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * Sizes the cover to a fixed poster width with its aspect ratio kept, caps the height at
     * calcHeight, then loads the image and recolours the poster from its palette.
     */
    private void layoutCover(String coverUrl, int coverWidth, int coverHeight) {
        // 设置封面图
        ViewGroup.LayoutParams params = musicCover.getLayoutParams();
        // 进行适配，防止图片扭曲
        int targetWidth = (int) (ResUtils.getDimension2(R.dimen.rmrb_dp255)
                - 2 * ResUtils.getDimension2(R.dimen.rmrb_dp7_5));
        if (compact) { // 紧凑模式
            targetWidth = (int) (ResUtils.getDimension2(R.dimen.rmrb_dp138)
                    - 2 * ResUtils.getDimension2(R.dimen.rmrb_dp3_5));
        }
        // Height follows the image ratio in integer maths. For a 480 px target width and a 1000 by
        // 600 cover, 480 * 600 / 1000 gives 288. The multiplication comes first so the ratio is
        // not lost to integer division.
        int targetHeight = targetWidth * coverHeight / coverWidth;
        params.width = targetWidth;
        // 限制封面图的最大高度
        targetHeight = Math.min(targetHeight, calcHeight());
        params.height = targetHeight;
        musicCover.setLayoutParams(params);
        ImageLoader.getInstance().loadImageWithPlaceholder(musicCover, coverUrl);
        if (!StringUtils2.isBlank(coverUrl)) {  // 内容背景色&bottom Layout背景色
            // The palette result arrives in a callback, so the four recolours run after this
            // method returns. Each derives a tone of the same hue from the extracted colour.
            ImageLoader.getInstance().loadWithPaletteCallback(context, coverUrl, new PaletteUtils.BgColorCallback() {
                @Override
                public void onBgColorBack(int colorId) {
                    contentLayout.setBackgroundColor(lightTone(colorId));
                    bottomLayout.setBackgroundColor(mutedTone(colorId));
                    tintBackground(colorId);
                    applyGradient(listTopShape, accentTone(colorId));
                }
            });
        } else {
            // Without a URL there is no palette, so only the content area gets a fixed colour. The
            // bottom strip, list backdrop and gradient keep their layout values.
            contentLayout.setBackgroundColor(ResUtils.getColor2(R.color.res_color_common_C16_keep));
        }
    }

    private void tintBackground(int colorId) {
        listBg.setBackgroundColor(withAlpha(accentTone(colorId), 0.3f));
        // 调整列表背景色块大小
        ViewGroup.LayoutParams params = listBg.getLayoutParams();
        int listBgWidth = (int) (ResUtils.getDimension2(R.dimen.rmrb_dp255)
                - 2 * ResUtils.getDimension2(R.dimen.rmrb_dp7_5));
        float contentViewH = ResUtils.getDimension2(R.dimen.rmrb_dp69)
                + ResUtils.getDimension2(R.dimen.rmrb_dp84);
        int actualTempHeight = (int) (contentViewH - ResUtils.getDimension2(R.dimen.rmrb_dp120));
        // The rmrb_dp120 term cancels: calcHeight minus (dp69 + dp84 - dp120) minus dp120 equals
        // calcHeight minus dp69 minus dp84, apart from int truncation. The backdrop height is
        // therefore the list height less that text block. The compact branch repeats this with its
        // own dimensions and dp60.
        int listBgHeight = (int) (calcHeight() - actualTempHeight -
                ResUtils.getDimension2(R.dimen.rmrb_dp120));
        if (compact) {
            listBgWidth = (int) (ResUtils.getDimension2(R.dimen.rmrb_dp138)
                    - 2 * ResUtils.getDimension2(R.dimen.rmrb_dp3_5));
            float contentViewH_compact = ResUtils.getDimension2(R.dimen.rmrb_dp34_5)
                    + ResUtils.getDimension2(R.dimen.rmrb_dp44);
            int actualTempHeight_compact = (int) (contentViewH_compact - ResUtils.getDimension2(R.dimen.rmrb_dp60));
            listBgHeight = (int) (calcHeight() - actualTempHeight_compact -
                    ResUtils.getDimension2(R.dimen.rmrb_dp60));
        }
        params.width = listBgWidth;
        params.height = listBgHeight;
        listBg.setLayoutParams(params);
    }

    @Override
    public void setListClickListener(PosterListClickListener listener) {
        // Storing the listener via super keeps it for the next setupList. The adapter check makes
        // calls after render reach the live adapter at once.
        super.setListClickListener(listener);
        if (this.adapter != null) {
            this.adapter.setOnPosterClickListener(listener);
        }
    }

    /*设置领域水印*/
    private void showSourceLogo() {
        ImageLoader.getInstance().loadResource(sourceLogo,
                R.mipmap.posters_source_light);

        sourceLogo.setVisibility(View.VISIBLE);
    }

    /*适配 列表高度*/
    private int calcHeight() {
        // Estimated list height is per-item height times item count, plus a fixed base and a
        // bottom margin. With assumed values of 54 px per item, a 240 px base and a 36 px margin,
        // five items give 270 + 240 + 36 = 546 px; the float sum is truncated to int.
        float listHeightPx;// 列表高度像素值
        float listBottomMinHeight;
        float listDivideHeight;
        if (compact) {
            listDivideHeight = ResUtils.getDimension2(R.dimen.rmrb_dp13_5);
            listHeightPx = listDivideHeight * posterItems.size()
                    + ResUtils.getDimension2(R.dimen.rmrb_dp60);
            listBottomMinHeight = ResUtils.getDimension2(R.dimen.rmrb_dp8);
        } else {
            listDivideHeight = ResUtils.getDimension2(R.dimen.rmrb_dp27);
            listHeightPx = listDivideHeight * posterItems.size()
                    + ResUtils.getDimension2(R.dimen.rmrb_dp120);
            listBottomMinHeight = ResUtils.getDimension2(R.dimen.rmrb_dp18);
        }
        return (int) (listHeightPx + listBottomMinHeight);
    }

    /*根据提取背景色，一键更换*/
    private int lightTone(int color) {
        // Keeps only element 0 of the HSV array, the hue, and rebuilds a colour with fixed
        // saturation 0.5 and value 0.4. mutedTone does the same with value 0.35, so the bottom
        // strip comes out darker than the content area.
        float[] hsv = ColorConverter.rgbToHsv(Color.red(color), Color.green(color),
                Color.blue(color), new float[3]);
        float hue = hsv[0];
        float newS = 0.5f;
        float newV = 0.4f;
        return ColorConverter.hsvToRgb(hue, newS, newV);
    }

    private int mutedTone(int color) {
        float[] hsv = ColorConverter.rgbToHsv(Color.red(color), Color.green(color),
                Color.blue(color), new float[3]);
        float hue = hsv[0];
        float newS = 0.5f;
        float newV = 0.35f;
        return ColorConverter.hsvToRgb(hue, newS, newV);
    }

    private int accentTone(int color) {
        // A zero colour is returned unchanged rather than toned. withAlpha then gives black at the
        // requested alpha, since all its RGB bits are zero.
        if (color == 0) {
            return color;
        }
        float[] hsv = ColorConverter.rgbToHsv(Color.red(color), Color.green(color),
                Color.blue(color), new float[3]);
        float hue = hsv[0];
        float newS = 0.9f;
        float newV = 0.4f;
        return ColorConverter.hsvToRgb(hue, newS, newV);
    }

    private void applyGradient(ImageView view, int baseColor) {

        GradientDrawable drawableBg = new GradientDrawable();
        drawableBg.setShape(GradientDrawable.RECTANGLE); // 矩形
        drawableBg.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);  // 设置渐变的方向
        drawableBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawableBg.setGradientCenter(0.0f, 1.0f);
        // Top-to-bottom fade from fully transparent to 30 percent of the accent colour, so the
        // view's top edge is clear.
        int[] colors = new int[]{
                withAlpha(baseColor, 0.00f),   // 100% 透明 #00
                withAlpha(baseColor, 0.30f)    // 30% 不透明
        };
        drawableBg.setColors(colors);
        view.setBackground(drawableBg);
    }

    public static int withAlpha(int color, float alphaPercent) {
        // The input alpha is discarded and replaced. 0.3 gives (int) 76.5 = 76, so 0xFF336699
        // becomes 0x4C336699; the masks keep only the RGB bytes.
        int alpha = (int) (alphaPercent * 255.0F);
        return Color.argb(alpha, (color & 0xff0000) >> 16, (color & 0xff00) >> 8, color & 0xff);
    }

}
