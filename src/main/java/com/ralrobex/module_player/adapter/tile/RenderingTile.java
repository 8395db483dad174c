/*
 * Chooses and shows a first-frame cover image for a short-video list item, then hides it once the
 * player starts rendering. bindData picks the cover URL and, from the video's landscape flag,
 * stream aspect ratio and screen aspect ratio, decides whether rendering1 or rendering2 shows it.
 * The chosen view is tagged true and the other false. bindPlayer and isCoverHidden read those tags
 * later. setHolder and setVideoFragment must be called before binding, because the holder's
 * background image and the fragment's visibility are used without null checks.
 */
package com.ralrobex.module_player.adapter.tile;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.adapter.RecyclerViewAdapter;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.databinding.LayoutRenderingTileBinding;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.module_player.ui.ShortVideoFragment;
import com.ralrobex.module_player.utils.ScreenRatioHelper;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.videoplayer.listener.RenderingStartListener;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.List;

/*
 * @desc 视频首帧封面
 */
public class RenderingTile extends BaseTile<NewsDetailBean, LayoutRenderingTileBinding> {
    /**
     * Keeps its value between binds, so a bean with no usable URL leaves the previous cover in
     * place.
     */
    private String coverUrl;
    /**
     * A value of 1 always sends the cover to rendering1, whatever the ratios are.
     */
    private int videoLandscape;
    /**
     * Stream height divided by width, so 1920x1080 gives about 1.78. It is only updated when the
     * first VideoInfo is non-null.
     */
    private double ratio;
    private double screenRatio;
    private ShortVideoFragment videoFragment;
    private RecyclerViewAdapter.RecyclerViewHolder holder;

    @Override
    public void initView() {
        binding = LayoutRenderingTileBinding.inflate(LayoutInflater.from(context), container, true);
    }

    public void setVideoFragment(ShortVideoFragment fragment) {
        videoFragment = fragment;
    }

    public void setHolder(RecyclerViewAdapter.RecyclerViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Sources are applied in order, each overriding the last when non-empty: the bean's
     * first-frame URI, then the bean's cover URL, then the first VideoInfo's firstFrameImageUri.
     */
    public void bindData(NewsDetailBean bean) {
        if (bean == null) return;
        List<VideoInfo> videoInfos = bean.getVideoInfo();
        VideoInfo videoInfo = CollectionUtils.getItem(videoInfos, 0);
        if (videoInfo != null) {
            int landscape = videoInfo.resolutionWidth;
            int portrait = videoInfo.resolutionHeight;
            videoLandscape = videoInfo.videoLandScape;
            // 获取视频流宽高比
            ratio = ScreenRatioHelper.safeDivide(portrait, landscape);
            // 获取屏幕的宽高比
            float screenWidth = ScreenUtil.getScreenWidth();
            screenRatio = ScreenRatioHelper.safeDivide((float) ScreenUtil.getScreenHeight(), screenWidth);
        }
        String url = bean.getFirstFrameImageUri();
        if (!TextUtils.isEmpty(url)) {
            coverUrl = url;
        }
        String detailCoverUrl = bean.getCoverUrl();
        if (!TextUtils.isEmpty(detailCoverUrl)) {
            coverUrl = detailCoverUrl;
        }

        // Views and tags are only set when there is at least one VideoInfo. Otherwise
        // rendering1/rendering2 keep their old tags, which are null on a fresh tile.
        if (videoInfos != null && videoInfos.size() != 0) {
            VideoInfo firstVideoInfo = CollectionUtils.getItem(videoInfos, 0);
            if (firstVideoInfo != null && !TextUtils.isEmpty(firstVideoInfo.firstFrameImageUri)) {
                coverUrl = firstVideoInfo.firstFrameImageUri;
            }

            // The tag marks which view currently holds the cover. onRenderingStart and
            // isCoverHidden rely on it.
            if (videoLandscape == 1) {
                binding.rendering1.setVisibility(View.VISIBLE);
                binding.rendering1.setTag(true);

                binding.rendering2.setVisibility(View.GONE);
                binding.rendering2.setTag(false);

                ImageLoader.getInstance().loadImage(binding.rendering1, coverUrl);

            } else if (ScreenRatioHelper.isApproximatelyEqual(ratio, 1.78)) {
                // screenRatio  等比例缩放
                if (screenRatio > 1.78 && screenRatio < 2.33) {
                    // Example: a 1080x1920 stream (ratio ≈ 1.78) on a 1080x2400 screen (ratio ≈
                    // 2.22) falls strictly inside 1.78 to 2.33, so rendering2 shows the cover.
                    binding.rendering1.setVisibility(View.GONE);
                    binding.rendering1.setTag(false);

                    binding.rendering2.setVisibility(View.VISIBLE);
                    binding.rendering2.setTag(true);

                    ImageLoader.getInstance().loadImage(binding.rendering2, coverUrl);
                } else {
                    // Screens at or outside that range are decided by isLongScreen instead.
                    if (ScreenRatioHelper.isLongScreen()) {
                        binding.rendering1.setVisibility(View.GONE);
                        binding.rendering1.setTag(false);

                        binding.rendering2.setVisibility(View.VISIBLE);
                        binding.rendering2.setTag(true);

                        ImageLoader.getInstance().loadImage(binding.rendering2, coverUrl);
                    } else {
                        binding.rendering1.setVisibility(View.VISIBLE);
                        binding.rendering1.setTag(true);

                        binding.rendering2.setVisibility(View.GONE);
                        binding.rendering2.setTag(false);

                        ImageLoader.getInstance().loadImage(binding.rendering1, coverUrl);
                    }
                }
            } else {
                // Streams that are not landscape-flagged and not near 1.78 use rendering1.
                binding.rendering1.setVisibility(View.VISIBLE);
                binding.rendering1.setTag(true);

                binding.rendering2.setVisibility(View.GONE);
                binding.rendering2.setTag(false);

                ImageLoader.getInstance().loadImage(binding.rendering1, coverUrl);
            }
            // The holder's background image gets the same URL, so setHolder must have been called
            // first.
            ImageLoader.getInstance().loadImage(holder.binding.backgroundRenderingImage, coverUrl);

        }
    }

    public void bindPlayer(ListPlayerController controller) {
        if (controller == null || controller.player == null) return;

        // With an empty coverUrl the background's visibility is left unchanged. Otherwise it is
        // shown only while the player is not yet playing.
        if (!TextUtils.isEmpty(coverUrl)) {
            if (controller.player.isPlaying()) {
                holder.binding.backgroundRenderingImage.setVisibility(View.GONE);
            } else {
                holder.binding.backgroundRenderingImage.setVisibility(View.VISIBLE);
            }
        }

        // Fires when the first frame renders. It hides the background and whichever cover is
        // tagged true, so an untagged view keeps its visibility.
        controller.player.setRenderingStartListener(new RenderingStartListener() {
            @Override
            public void onRenderingStart() {
                holder.binding.backgroundRenderingImage.setVisibility(View.GONE);
                boolean s1 = Boolean.TRUE.equals(binding.rendering1.getTag());
                boolean s2 = Boolean.TRUE.equals(binding.rendering2.getTag());

                if (s1) {
                    binding.rendering1.setVisibility(View.GONE);
                }
                if (s2) {
                    binding.rendering2.setVisibility(View.GONE);
                }

                // If the fragment is not really visible when rendering starts, playback is paused
                // right away.
                boolean isVisible = videoFragment.isRealVisible();
                if (!isVisible) {
                    // 页面不可见时暂停播放
                    controller.player.pause();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only drops the context reference. The binding, holder and fragment references stay set.
        if (context != null) {
            context = null;
        }
    }

    /**
     * Returns true while the tagged cover view is still VISIBLE, with rendering1's tag checked
     * first.
     */
    public boolean isCoverHidden() {
        boolean s1 = Boolean.TRUE.equals(binding.rendering1.getTag());
        boolean s2 = Boolean.TRUE.equals(binding.rendering2.getTag());
        if (s1) {
            return binding.rendering1.getVisibility() == View.VISIBLE;
        } else if (s2) {
            return binding.rendering2.getVisibility() == View.VISIBLE;
        } else {
            // Neither tag is true, for example on a tile never bound with a VideoInfo, so either
            // view being visible counts.
            return binding.rendering1.getVisibility() == View.VISIBLE || binding.rendering2.getVisibility() == View.VISIBLE;
        }
    }
}
