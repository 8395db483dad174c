/*
 * Shows the album bottom sheet over the list player and moves the playing video's TextureView as
 * the sheet slides, either shifting it up (landscapeMode 1) or shrinking it toward the top centre
 * (landscapeMode 2). initSizes must run first: it reads the screen, navigation bar, texture and
 * video resolution. showDialog then calls computeDragRange, which derives dragRange and the
 * letterbox offset. behaviorListener turns sheet offsets and states into those transforms and into
 * hiding and reshowing the item's interaction bar. The data and scroll methods forward to the
 * dialog and do nothing before showDialog.
 */
package com.ralrobex.module_player.ui.videolist;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.TextureView;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.comment.dialog.CommentSheetDialog;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.util.BarUtils;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.adapter.RecyclerViewAdapter;
import com.ralrobex.module_player.adapter.VideoAlbumDetailAdapter;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.module_player.ui.dialog.AlbumSheetDialog;
import com.ralrobex.module_player.ui.tile.AlbumDialogTile;
import com.ralrobex.module_player.ui.tile.host.PlayerTileHost;
import com.ralrobex.module_player.ui.base.PlayerUiBase;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;
import java.util.List;

public class AlbumDialogController extends PlayerUiBase {
    private final Context context;
    public VideoListDataPresenter callback;
    private RecyclerViewAdapter.RecyclerViewHolder itemHolder;
    private int videoType;
    private ListPlayerController videoPlayer;
    private final VodDetailIntentBean intentBean;
    private final LinkedList<NewsDetailBean> newsList;
    private final int position;
    private final VideoAlbumDetailAdapter.OnItemClickListener2 albumListener;
    private PlayerTileHost playerController;
    public AlbumSheetDialog dialog;
    private final DialogInterface.OnDismissListener dismissListener;
    private final DialogInterface.OnShowListener showListener;
    private final AlbumDialogTile.RefreshListener albumCallback;
    private TextureView textureView;
    private float textureWidth;
    private float screenWidth = 0;
    private float screenHeight = 0;
    /**
     * Starts at 300 and is replaced in initSizes by the texture's height. If that height is 0, it
     * becomes the screen height minus a 56 dp bar (type 5) or a 42 dp bar (other types).
     */
    private float videoMaxHeight = 300;
    /**
     * The last height computed by scaleVideoByOffset; the collapse animation is skipped once it
     * reaches videoMaxHeight.
     */
    private float currentHeight = 0; //当前视频高度

    private int videoWidth;
    private int videoHeight;
    private float wideBarHeight;
    private float narrowBarHeight;
    private float pivotX; //点动画锚点的x轴坐标，即屏幕中点
    /**
     * Negative half of the gap between the usable height and a 16:9 video; set only when the video
     * resolution is known, and 0 otherwise.
     */
    private float oneBlackAreaHeight;
    private float scaledWidth;
    /**
     * Filled in by computeDragRange; until then both transforms treat the drag range as 0.
     */
    private int dragRange;
    private int navBarHeight;
    private float statusBarHeight;
    /**
     * 1 shifts the video and 2 scales it; any other value leaves the texture untouched.
     */
    private int landscapeMode;//横屏模式

    public AlbumDialogController(Context context, VideoListDataPresenter callback,
                                 RecyclerViewAdapter.RecyclerViewHolder itemHolder,
                                 ListPlayerController videoPlayer,
                                 VodDetailIntentBean intentBean,
                                 LinkedList<NewsDetailBean> newsList,
                                 int position,
                                 VideoAlbumDetailAdapter.OnItemClickListener2 albumListener,
                                 PlayerTileHost playerController,
                                 DialogInterface.OnDismissListener dismissListener,
                                 DialogInterface.OnShowListener showListener,
                                 AlbumDialogTile.RefreshListener albumCallback) {
        this.context = context;
        this.callback = callback;
        this.itemHolder = itemHolder;
        videoType = intentBean.getType();
        this.videoPlayer = videoPlayer;
        this.intentBean = intentBean;
        this.newsList = newsList;
        this.position = position;
        this.albumListener = albumListener;
        this.playerController = playerController;
        this.dismissListener = dismissListener;
        this.showListener = showListener;
        this.albumCallback = albumCallback;
    }

    /**
     * Must run before showDialog, since computeDragRange and both transforms read these fields.
     * Example: on a 1080x2340 screen with no navigation bar, a texture height of 0, a non-type-5
     * video and 3x density, the 42 dp bar is 126 px, so videoMaxHeight becomes 2340 - 126 = 2214.
     */
    public void initSizes() {
        NewsDetailBean entity = CollectionUtils.getItem(newsList, position);

        Activity activity = MyActivityManager.INSTANCE.getCurrentActivity();
        if (activity != null)
            if (BarUtils.isNavBarVisible(activity)) {
                navBarHeight = ScreenUtil.getNavigationBarHeight(context);
            } else {
                navBarHeight = 0;
            }
        else {
            navBarHeight = 0;
        }
        screenWidth = ScreenUtil.getScreenWidth();
        screenHeight = ScreenUtil.getScreenHeight() - navBarHeight;


        // Without a player, textureView stays null, and every transform and animation method
        // returns at once.
        if (videoPlayer != null && videoPlayer.player != null) {
            textureView = videoPlayer.player.getTextureView();
            textureWidth = textureView.getWidth();
            videoMaxHeight = textureView.getHeight();
        }
        wideBarHeight = DimenUtil.dipToPxWithApp(56);
        narrowBarHeight = DimenUtil.dipToPxWithApp(42);

        if (videoMaxHeight == 0) {
            if (videoType == 5) {
                videoMaxHeight = screenHeight - wideBarHeight;
            } else {
                videoMaxHeight = screenHeight - narrowBarHeight;
            }
        }
        pivotX = screenWidth / 2; //点动画锚点的x轴坐标，即屏幕中点
        statusBarHeight = ScreenUtil.getStatusBarHeight();
        // Only the first VideoInfo of the item at position is read; a missing item or info leaves
        // width, height and landscapeMode unchanged.
        if (entity != null) {
            VideoInfo video = CollectionUtils.getItem(entity.getVideoInfo(), 0);
            if (video != null) {
                videoWidth = video.resolutionWidth;
                videoHeight = video.resolutionHeight;
                landscapeMode = video.videoLandScape;
            }
        }

        // When the item metadata has no resolution, the media player's decoded size is used if a
        // player instance is attached.
        if (videoWidth == 0 || videoHeight == 0) {
            if (videoPlayer != null && videoPlayer.player != null) {
                videoWidth = videoPlayer.player.getPlayer().getVideoWidth();
                videoHeight = videoPlayer.player.getPlayer().getVideoHeight();
            }
        }
    }

    public void setDataList(List<NewsDetailBean> list) {
        if (dialog != null)
            dialog.prependItems(list);
    }

    public void appendDataList(List<NewsDetailBean> list) {
        if (dialog != null)
            dialog.appendItems(list);
    }

    public void notifyDialogItem(int position) {
        if (dialog != null)
            dialog.scrollToIndexDeferred(position);
    }

    /**
     * Without a host nothing is built and dialog stays null. The sheet height comes from
     * computeDragRange, so dragRange and oneBlackAreaHeight are set before any slide callback can
     * fire.
     */
    public void showDialog() {
        if (playerController == null) return;
        dialog = new AlbumSheetDialog(context, callback,
                intentBean, newsList, position, albumListener, albumCallback).build();

        dialog.setOnDismissListener(dismissListener);
        dialog.setOnShowListener(showListener);
        dialog.setHeight(computeDragRange());
        dialog.show();
    }

    /**
     * Receives the sheet's slide offsets and states once attached to a sheet. The callbacks
     * dereference itemHolder, so it must be non-null while the sheet moves.
     */
    CommentSheetDialog.IBehaviorChanged behaviorListener = new CommentSheetDialog.IBehaviorChanged() {
        @Override
        public void changedState(float slideOffset, int newState) {
            Logger.t("AlbumDialogClay").i("changedOffset slideOffset:" + slideOffset + ", state:" + newState);
            // Offset 0 hides the interaction bar. Offset -1 shows it again after 200 ms, so it
            // reappears only once the sheet has closed.
            if (slideOffset == 0) {
                itemHolder.binding.interactionContainer.setVisibility(View.GONE);
            } else if (slideOffset == -1) {
                //延迟显示视频窗口 200ms
                HandlerHelper.main().postDelayed(showVideoTask, 200);
            }
            onSheetStateChanged(newState);
        }

        @Override
        public void changedOffset(View bottomSheet, float slideOffset) {
            // Runs on every slide frame, while onSheetStateChanged animates to the final position
            // when the sheet settles.
            if (1 == landscapeMode) {
                // 平移
                translateVideoByOffset(slideOffset);
            } else if (2 == landscapeMode) {
                // 缩放
                scaleVideoByOffset(slideOffset);
            }
        }
    };

    /**
     * Restores the interaction bar that changedState hid when the offset reached 0.
     */
    Runnable showVideoTask = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            itemHolder.binding.interactionContainer.setVisibility(View.VISIBLE);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * 根据弹窗的滑动偏移缩放视频，最大不超过原始大小
     *
     * @param slideOffset 值
     */
    private void scaleVideoByOffset(float slideOffset) {
        // Example: with screenWidth 1080, dragRange 1732, videoMaxHeight 2214 and offset -0.5, val
        // = 607.5 + 866 = 1473.5 and the scale is about 0.67. At offset 0 it is 607.5 / 2214,
        // about 0.27. The pivot at the top centre keeps the video pinned to the top.
        if (textureView == null) return;
        float mMaxHeight = screenWidth * 9 / 16;
        float val = mMaxHeight + Math.abs(dragRange * slideOffset);
        currentHeight = val;
        float scale = val / videoMaxHeight;
        if (scale > 1) scale = 1;
        textureView.setScaleX(scale);
        textureView.setScaleY(scale);
        textureView.setPivotX(pivotX);
        textureView.setPivotY(0);
    }

    /**
     * 根据弹窗的滑动偏移上移视频，不会向下移动
     *
     * @param slideOffset 值
     */
    private void translateVideoByOffset(float slideOffset) {
        if (textureView == null) return;
        // With oneBlackAreaHeight -803.25 and dragRange 1732, offset 0 gives -803.25 and offset
        // -0.2 gives about -456.85. Offset -0.5 gives +62.75, which the clamp turns into 0.
        float value = oneBlackAreaHeight - dragRange * slideOffset;
        if (value > 0) {
            value = 0;
        }
        textureView.setTranslationY(value);
    }


    private void onSheetStateChanged(int newState) {
        if (textureView == null) return;

        // Settled states animate over 200 ms so the video lands at the same place the slide
        // callbacks would reach. Other states, such as dragging or settling, do nothing.
        if (1 == landscapeMode) {
            Logger.t("AlbumDialogClay").i("commentSheetDialogChangedState oneBlackAreaHeight:" + oneBlackAreaHeight);
            // Expanding animates the video up by one letterbox band over 200 ms. Collapsing
            // animates it back from its current offset to 0.
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                final ValueAnimator animator = ValueAnimator.ofFloat(0, oneBlackAreaHeight);
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float animatedValue = (float) animator.getAnimatedValue();
                        Logger.t("AlbumDialogClay").i("onAnimationUpdate animatedValue:" + animatedValue);
                        textureView.setTranslationY(animatedValue);
                    }
                });
                animator.start();
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                ValueAnimator animator = ValueAnimator.ofFloat(textureView.getTranslationY(), 0);
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float animatedValue = (float) animator.getAnimatedValue();
                        textureView.setTranslationY(animatedValue);
                    }
                });
                animator.start();
            }
        } else if (2 == landscapeMode) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                float videoLastHeight = screenWidth * 9 / 16;
                Logger.t("AlbumDialogClay").i("videoLastHeight:" + videoLastHeight);
                // Shrinks from full height to a 16:9 height of the screen width; frames where the
                // scale would exceed 1 are skipped.
                final ValueAnimator animator = ValueAnimator.ofFloat(videoMaxHeight, videoLastHeight);
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float animatedValue = (float) animator.getAnimatedValue();
                        float scale = animatedValue / videoMaxHeight;
                        if (scale > 1) return;
                        textureView.setScaleX(scale);
                        textureView.setScaleY(scale);
                        textureView.setPivotX(pivotX);
                        textureView.setPivotY(0);
                    }
                });
                animator.start();
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                // If the slide already brought the video to full height, no collapse animation is
                // needed.
                if (currentHeight >= videoMaxHeight) return;
                ValueAnimator animator = ValueAnimator.ofFloat(screenWidth * 9 / 16, videoMaxHeight);
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        Logger.t("AlbumDialogClay").i("onAnimationUpdate valueAnimator:" + valueAnimator.getAnimatedValue());
                        float scale = (float) valueAnimator.getAnimatedValue() / videoMaxHeight;
                        textureView.setScaleX(scale);
                        textureView.setScaleY(scale);
                        textureView.setPivotX(pivotX);
                        textureView.setPivotY(0);
                    }
                });
                animator.start();
            }
        }
    }

    /**
     * Returns the screen height minus a 16:9 height of the screen width. Example: 2340 - 1080*9/16
     * = 2340 - 607.5, cast to 1732. When the resolution is known, it also sets the letterbox
     * offset: with a 126 px bar, restHeight is 2214 and oneBlackAreaHeight is -(2214 - 607.5) / 2
     * = -803.25.
     */
    public int computeDragRange() {

        if (videoWidth != 0 && videoHeight != 0) {
            //当前视频的宽，高
            BigDecimal width = new BigDecimal(videoWidth);
            BigDecimal height = new BigDecimal(videoHeight);
            //高宽比保留两位小数，四舍五入
            BigDecimal mvideoHeight = new BigDecimal(screenWidth);
            // Example: a 1920x1080 video gives 1080 / 1920 = 0.5625, rounded half-up to 0.56, and
            // times 1080 that is 604.8.
            final BigDecimal aspectRatio = height.divide(width, 2, RoundingMode.HALF_UP);
            //乘以屏幕宽度，得到在手机上显示的高度
            final BigDecimal chidlViewHeight = aspectRatio.multiply(mvideoHeight);
            scaledWidth = chidlViewHeight.floatValue();

            float restHeight = screenHeight - wideBarHeight;
            if (videoType == 5) {
                restHeight = screenHeight - wideBarHeight;
            } else {
                restHeight = screenHeight - narrowBarHeight;
            }
            oneBlackAreaHeight = -(restHeight - screenWidth * 9 / 16) / 2;
        }

        int valRange = (int) (screenHeight - screenWidth * 9 / 16);
        dragRange = Math.abs(valRange);
        return dragRange;
    }

    /**
     * Does nothing before showDialog. Dismissing fires the dismissListener that showDialog
     * attached.
     */
    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }
}
