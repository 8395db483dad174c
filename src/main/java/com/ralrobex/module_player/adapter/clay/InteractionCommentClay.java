/*
 * Drives the comment bottom sheet for one short-video item and moves that item's video to make
 * room for it. The constructor subscribes a CommentViewModel whose callbacks forward results to
 * the current CommentSheetDialog, reads screen, bar and player sizes, and prepares the share
 * payload. showCommentDialog builds the dialog and sizes it through calculateDialogHeight, which
 * also sets the blackAreaHeight and gapHeight fields, then attaches behaviorListener. That
 * listener shifts the TextureView and background image upward for orientation 1, or scales them
 * from their top centre for orientation 2, both while dragging and with 200 ms animations on
 * expand and collapse. onDestroy drops the context and cancels any pending show of the interaction
 * container.
 */
package com.ralrobex.module_player.adapter.clay;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.TextureView;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.orhanobut.logger.Logger;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentSheetDialog;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.util.BarUtils;
import com.ralrobex.common.widget.BottomCommentFunctionBar;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.module_player.adapter.RecyclerViewAdapter;
import com.ralrobex.module_player.adapter.clay.base.ClayBase;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.module_player.ui.ShortVideoFragment;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.umeng.utils.ShareUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class InteractionCommentClay extends ClayBase {
    private Context context;
    private CommentViewModel viewModel;
    private NewsDetailBean newsDetail;
    private CommentSheetDialog commentDialog;
    private TileContainerManager tileHelper;
    public VodDetailIntentBean intentBean;
    private TransparentBean transparentBean;
    private ShortVideoFragment fragment;
    private ListPlayerController playerHolder;
    private TextureView textureView;
    private int videoWidth;
    private int videoHeight;
    /**
     * Taken from the first VideoInfo's videoLandScape; 1 selects translation of the video, 2
     * selects scaling, and any other value leaves the video untouched when the sheet moves.
     */
    private int orientation;
    /**
     * Video height after fitting its aspect ratio to the screen width, written by
     * calculateDialogHeight.
     */
    private float scaledVideoHeight;
    /**
     * Negative upward shift: half the difference between the page's video area and a 16:9 strip of
     * screen width. It stays 0 until calculateDialogHeight runs with known video dimensions.
     */
    private float blackAreaHeight;
    /**
     * Height above the navigation bar minus the 16:9 strip, truncated to int; returned as the
     * dialog height and used as the distance the video travels per unit of slideOffset.
     */
    private int gapHeight;
    private float screenWidth = 0;
    private float availableHeight = 0;
    private int itemType;
    private float halfScreenWidth;//视频半屏宽度
    /**
     * Stays 300 when no player is attached, is set from the TextureView height otherwise, and is
     * replaced by a page-based estimate when that height is 0.
     */
    private float playerHeight = 300;//视频播放器高度
    private float textureWidth;//视频的宽度
    /**
     * Last video height computed by scaleVideoByOffset; the collapse animation is skipped when it
     * already reaches playerHeight.
     */
    private float currentOffset = 0;
    private float toolbarHeight;
    private float bottomBarHeight;
    private float topInset;

    private int navBarHeight;

    /**
     * Supplies interactionContainer, which is hidden and shown with the sheet, and
     * backgroundRenderingImage, which is moved and scaled together with the TextureView.
     */
    private final RecyclerViewAdapter.RecyclerViewHolder holder;

    public InteractionCommentClay(Context context, ListPlayerController playerHolder, NewsDetailBean newsDetail, ShortVideoFragment fragment, int itemType, RecyclerViewAdapter.RecyclerViewHolder holder) {
        this.context = context;
        this.playerHolder = playerHolder;
        this.newsDetail = newsDetail;
        this.fragment = fragment;
        this.itemType = itemType;
        this.holder = holder;
        //订阅评论相关的流
        observeComments();
        // Runs after the fields above are assigned because it reads newsDetail, playerHolder and
        // itemType; observeComments likewise needs fragment, which it passes to
        // observeCommentListener.
        initVideoSize();
        initShareData();
    }

    public void setIntentBean(VodDetailIntentBean intentBean) {
        this.intentBean = intentBean;
    }

    private void initVideoSize() {
        // The navigation bar is subtracted only when a current activity exists and reports it
        // visible; otherwise the full screen height counts as available.
        Activity currentActivity = MyActivityManager.INSTANCE.getCurrentActivity();
        if (currentActivity != null) {
            if (BarUtils.isNavBarVisible(currentActivity)) {
                //底部导航栏高度
                navBarHeight = ScreenUtil.getNavigationBarHeight(context);
            } else {
                navBarHeight = 0;
            }
        } else {
            navBarHeight = 0;
        }

        screenWidth = ScreenUtil.getScreenWidth();
        availableHeight = ScreenUtil.getScreenHeight() - navBarHeight;
        // The TextureView is captured once here and every later move or scale acts on this
        // instance; without a player it stays null, so those methods return early.
        if (playerHolder != null && playerHolder.player != null) {
            textureView = playerHolder.player.getTextureView();
            textureWidth = textureView.getWidth();
            playerHeight = textureView.getHeight();
        }
        toolbarHeight = DimenUtil.dipToPxWithApp(56.0F);//56
        bottomBarHeight = DimenUtil.dipToPxWithApp(42.0F);// 42
        // A TextureView not yet laid out reports height 0, so the height is estimated from the
        // page. For example, availableHeight 2200 and a 126 px bottom bar (42 dp at 3x density)
        // give playerHeight 2074.
        if (playerHeight == 0) {
            if (itemType == 5) {
                //v馆 页面视频高度 = 全屏 - 标题栏 - Tab 栏
                playerHeight = availableHeight - toolbarHeight;
            } else {
                //非v馆 页面视频高度 = 全屏 - 标题栏
                playerHeight = availableHeight - bottomBarHeight;
            }
        }
        halfScreenWidth = screenWidth / 2;

        topInset = ScreenUtil.getStatusBarHeight();//状态栏高度

        // The reported resolution of the first VideoInfo is preferred; the player's decoded size
        // is the fallback when either dimension is 0.
        if (newsDetail != null) {
            VideoInfo videoInfo = CollectionUtils.getOrNull(newsDetail.getVideoInfo(), 0);
            if (videoInfo != null) {
                videoWidth = videoInfo.resolutionWidth;
                videoHeight = videoInfo.resolutionHeight;
                orientation = videoInfo.videoLandScape;
            }
        }

        if (videoWidth == 0 || videoHeight == 0) {
            if (playerHolder != null && playerHolder.player != null) {
                // This reads player.getPlayer() only when player exists, as the texture read above does.
                videoWidth = playerHolder.player.getPlayer().getVideoWidth();
                videoHeight = playerHolder.player.getPlayer().getVideoHeight();
            }
        }
    }

    public void setTileHelper(TileContainerManager tileHelper) {
        this.tileHelper = tileHelper;
    }

    /**
     * 初始化流转信息
     */
    private void initShareData() {
        // Builds the TransparentBean later passed to the dialog's setInitData and
        // setBottomCommentIcon, with both its comment fields and its ShareBean filled from
        // newsDetail.
        transparentBean = new TransparentBean();
        ShareUtils.fillCommentFromNews(transparentBean, newsDetail);
        ShareBean shareBean = new ShareBean();
        ShareUtils.fillShareFromNews(shareBean, newsDetail);
        transparentBean.setShareBean(shareBean);
        transparentBean.isBackIcon = true;
        transparentBean.setPageName("videoDetailPage");
    }

    /**
     * 设置 BottomSheetDialog Behavior 监听
     * slideOffset:bottomSheet 滑动比例
     */
    CommentSheetDialog.IBehaviorChanged behaviorListener = new CommentSheetDialog.IBehaviorChanged() {
        @Override
        public void changedState(float slideOffset, int state) {
            // At slideOffset 0 the item's interaction container is hidden; at -1,
            // BottomSheetBehavior's hidden position, it is shown again after 200 ms through a
            // runnable that onDestroy can cancel. The state animation below runs in every case.
            Logger.t("InteractionCommentClay").d("changedOffset slideOffset:" + slideOffset + ", state:" + state);

            if (slideOffset == 0) {
                holder.binding.interactionContainer.setVisibility(View.GONE);
            } else if (slideOffset == -1) {
                HandlerHelper.main().postDelayed(showDialogRunnable, 200);
            }
            onDialogStateChanged(state);
        }

        @Override
        public void changedOffset(View bottomSheet, float slideOffset) {
            // Called continuously while dragging, with the same orientation split as
            // onDialogStateChanged, so orientation 1 slides and orientation 2, the landscape case,
            // shrinks.
            if (1 == orientation) {
                translateVideoByOffset(slideOffset);
            } else if (2 == orientation) {
                scaleVideoByOffset(slideOffset);
            }
        }
    };

    Runnable showDialogRunnable = new Runnable() {
        @Override
        public void run() {
            holder.binding.interactionContainer.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 处理弹窗状态变化
     *
     * @param state
     */
    private void onDialogStateChanged(int state) {
        // With no TextureView there is nothing to animate. Each animator runs 200 ms and applies
        // the same value to the TextureView and the background image so the two stay aligned.
        if (textureView == null) {
            return;
        }
        if (1 == orientation) {
            //平移播放View
            Logger.t("InteractionCommentClay").d("commentSheetDialogChangedState oneBlackAreaHeight:" + blackAreaHeight);

            // On expand the video slides from rest to blackAreaHeight, for example up to -733.25
            // px.
            if (state == BottomSheetBehavior.STATE_EXPANDED) {
                ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(0f, blackAreaHeight);
                valueAnimator1.setDuration(200);
                valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float animatedValue = (float) valueAnimator1.getAnimatedValue();
                        Logger.t("InteractionCommentClay").d("onAnimationUpdate animatedValue:" + animatedValue);
                        textureView.setTranslationY(animatedValue);
                        holder.binding.backgroundRenderingImage.setTranslationY(animatedValue);
                    }
                });
                valueAnimator1.start();
            } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                // Collapse starts from the current translation, which drag updates may have left
                // anywhere between blackAreaHeight and 0, so the return has no jump.
                ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(textureView.getTranslationY(), 0);
                valueAnimator2.setDuration(200);
                valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float animatedValue = (float) valueAnimator2.getAnimatedValue();
                        textureView.setTranslationY(animatedValue);
                        holder.binding.backgroundRenderingImage.setTranslationY(animatedValue);

                    }
                });
                valueAnimator2.start();
            }
        } else if (2 == orientation) {
            //如果为横版视频
            if (state == BottomSheetBehavior.STATE_EXPANDED) {
                //16:9 横版视频高度加黑边补偿
                float videoLastHeight = (screenWidth * 9f / 16f) + (Math.abs(blackAreaHeight / 6) * 9f / 16f);
                Logger.t("InteractionCommentClay").d("videoLastHeight:" + videoLastHeight);
                ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(playerHeight, videoLastHeight);
                valueAnimator1.setDuration(200);
                valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Scale is the animated height over playerHeight, capped at 1 so the video
                        // never grows; a pivot at the top centre keeps the top edge fixed and the
                        // shrink centred horizontally.
                        float scaleTo = (float) valueAnimator1.getAnimatedValue() / playerHeight;
                        if (scaleTo > 1) {
                            scaleTo = 1;
                        }
                        textureView.setScaleX(scaleTo);
                        textureView.setScaleY(scaleTo);
                        textureView.setPivotX(halfScreenWidth);
                        textureView.setPivotY(0);

                        holder.binding.backgroundRenderingImage.setScaleX(scaleTo);
                        holder.binding.backgroundRenderingImage.setScaleY(scaleTo);
                        holder.binding.backgroundRenderingImage.setPivotX(halfScreenWidth);
                        holder.binding.backgroundRenderingImage.setPivotY(0);

                    }
                });
                valueAnimator1.start();
            } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                // If dragging has already restored full height, no animation runs; otherwise
                // height grows from the 16:9 strip (607.5 for width 1080) back to playerHeight,
                // ending at scale 1.
                if (currentOffset >= playerHeight) return;
                //16:9 横版视频高度
                float oldWvHei = screenWidth * 9f / 16f;
                ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(oldWvHei, playerHeight);
                valueAnimator2.setDuration(200);
                valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        Logger.t("InteractionCommentClay").d("onAnimationUpdate valueAnimator:" + valueAnimator.getAnimatedValue());
                        float scaleTo = (float) valueAnimator2.getAnimatedValue() / playerHeight;
                        textureView.setScaleX(scaleTo);
                        textureView.setScaleY(scaleTo);
                        textureView.setPivotX(halfScreenWidth);
                        textureView.setPivotY(0);

                        holder.binding.backgroundRenderingImage.setScaleX(scaleTo);
                        holder.binding.backgroundRenderingImage.setScaleY(scaleTo);
                        holder.binding.backgroundRenderingImage.setPivotX(halfScreenWidth);
                        holder.binding.backgroundRenderingImage.setPivotY(0);
                    }
                });
                valueAnimator2.start();
            }
        }
    }

    private void scaleVideoByOffset(float slideOffset) {
        if (textureView == null) {
            return;
        }
        //16:9 横版视频高度加黑边补偿
        float videoLastHeight = (screenWidth * 9f / 16f) + (Math.abs(blackAreaHeight / 6) * 9f / 16f);
        // Height grows from the expanded target by gapHeight per unit of offset in either
        // direction. With 676.24 and gapHeight 1592: offset 0 gives scale ≈ 0.33, offset -0.5
        // gives 1472.24 (≈ 0.71), and offset -1 gives 2268.24, capped to scale 1.
        currentOffset = videoLastHeight + Math.abs(gapHeight * slideOffset);
        //宽的倍率= 当前高度 / 视频原高度
        float scaleTo = currentOffset / playerHeight;
        if (scaleTo > 1) {
            scaleTo = 1;
        }

        textureView.setScaleX(scaleTo);
        textureView.setScaleY(scaleTo);
        textureView.setPivotX(halfScreenWidth);
        textureView.setPivotY(0);

        holder.binding.backgroundRenderingImage.setScaleX(scaleTo);
        holder.binding.backgroundRenderingImage.setScaleY(scaleTo);
        holder.binding.backgroundRenderingImage.setPivotX(halfScreenWidth);
        holder.binding.backgroundRenderingImage.setPivotY(0);
    }

    private void translateVideoByOffset(float slideOffset) {
        if (textureView == null) {
            return;
        }
        // At offset 0 the video sits at blackAreaHeight, and moving toward -1 lowers it by
        // gapHeight per unit. With -733.25 and 1592: offset -0.3 gives -255.65, and offset -0.5
        // gives 62.75, clamped to 0.
        float translateY = blackAreaHeight - gapHeight * slideOffset;
        //不允许向下平移
        if (translateY > 0) {
            translateY = 0;
        }
        textureView.setTranslationY(translateY);
        holder.binding.backgroundRenderingImage.setTranslationY(translateY);
    }

    /**
     * 初始化评论订阅流
     */
    private void observeComments() {
        // One view model per instance, handed to each dialog built in showCommentDialog. Every
        // callback forwards to commentDialog, which is assigned in showCommentDialog, so results
        // go to the most recently built dialog.
        viewModel = new CommentViewModel();
        viewModel.observeCommentListener(fragment, new ICommentDataNewListener() {
            /**
             *  获取评论列表成功
             */
            @Override
            public void onGetCommentListSuccess(CommentListBean commentListBean) {
                commentDialog.setCommentData(commentListBean);
            }

            /**
             *  获取评论列表失败
             */
            @Override
            public void onGetCommentListFail(int code, String msg) {
                commentDialog.onGetCommentListFail(code, msg);
            }

            /**
             *  获取二级评论列表成功
             */
            @Override
            public void onGetSecondCommentListSuccess(int successAreaId, CommentListBean commentListBean) {
                commentDialog.onGetSecondCommentListSuccess(successAreaId, commentListBean);
            }

            /**
             *  获取二级评论列表失败
             */
            @Override
            public void onGetSecondCommentListFail() {
                commentDialog.onGetSecondCommentListFail();
            }

            /**
             *  提交评论成功
             */
            @Override
            public void onSubmitPushCommentSuccess(CommentItem submitData, int static_id, String type) {
                commentDialog.submitCommentSuccess(submitData, static_id, type);
            }

            /**
             *  提交评论失败
             */
            @Override
            public void onSubmitPushCommentFail(int code, String msg) {
                commentDialog.onSubmitPushCommentFail(code, msg);
            }

            /**
             *  获取认证用户列表成功
             */
            @Override
            public void onGetMastersAuthenticationListSuccess(List<PersonalInfoBean> personalInfoBeans, List<CommentItem> commentItem, int is_follow, int item_id) {
                commentDialog.setMastersAuthenticationList(personalInfoBeans, commentItem, is_follow, item_id);
            }

            @Override
            public void onGetMastersAuthenticationListFailure(String msg, int code) {
                commentDialog.onGetMastersAuthenticationListFailure(msg, code);
            }

            /**
             *  返回所有接口的数据
             */
            @Override
            public void onGetAllDataSuccess(List<CommentStatusBean> statusEntity, List<PersonalInfoBean> personalInfoBeans, List<CommentItem> commentItems, int hasComment, int is_follow) {
                commentDialog.setAllList(statusEntity, personalInfoBeans, commentItems, hasComment, is_follow);
            }

            /**
             * 获取新闻状态的 errorMsg
             */
            @Override
            public void onGetCommentStatusListFailure(String msg, int code) {
                // Only the code reaches the dialog; msg is not passed on.
                commentDialog.setErrorView(code);
            }

            /**
             * 删除评论成功
             */
            @Override
            public void delCommentSuccess(int delCommentID) {
                commentDialog.delCommentSuccess(delCommentID);
            }

            /**
             * 删除评论失败
             */
            @Override
            public void delCommentFail(String errorMsg) {
                commentDialog.delCommentFail(errorMsg);
            }

            /**
             * 等级信息列表，此处不处理
             */
            @Override
            public void onGetLevelInfoBeanListSuccess(List<CommentItem> commentItems, int chs, int vip_fans_item_id) {
            }

            @Override
            public void onGetSingleMastersAuthenticationDataSuccess(PersonalInfoBean personalInfoBeans, int currentPosition) {
                commentDialog.setSingleMastersAuthentication(personalInfoBeans, currentPosition);
            }
        });
    }

    /**
     * 打开评论弹窗
     */
    public void showCommentDialog() {
        // A fresh dialog is built on every call and replaces the one the view model callbacks
        // write to.
        commentDialog = new CommentSheetDialog(context).builder();
        commentDialog.setViewModel(viewModel); //绑定viewModel
        commentDialog.setNewsDetailBean(newsDetail);   //设置新闻详情
        commentDialog.setIntentBean(intentBean);
        // Requires newsDetail and its interact data to be non-null, though initVideoSize accepts a
        // null newsDetail.
        Logger.e("视频数据=" + newsDetail.getNewsId() + " 评论数count= " + newsDetail.getInteract().getCommentNum());
        //根据视频尺寸计算弹窗高度
        commentDialog.setDialogHeight(calculateDialogHeight());
        commentDialog.setCommentFunctionListener(new BottomCommentFunctionBar.CommentFunctionListener() {
            @Override
            public void backClick() {

            }

            @Override
            public void inputClick() {

            }

            @Override
            public void likeClick(String likeStatus) {
                // Mirrors the sheet's like toggle onto the header tile: "1" is passed through and
                // any other status is sent as "0". Requires setTileHelper to have been called with
                // a manager whose header tile exists.
                if (StringUtils2.isEqual("1", likeStatus)) {
                    tileHelper.headerTile.clayTile.applyLikeStatus("1");
                    tileHelper.headerTile.clayTile.updateLikeState("1");
                } else {
                    tileHelper.headerTile.clayTile.applyLikeStatus("0");
                    tileHelper.headerTile.clayTile.updateLikeState("0");
                }
            }

            @Override
            public void commentClick() {

            }

            @Override
            public void collectClick(String collectStatus) {
                // Same mapping as likeClick, applied to the header tile's collect state.
                if (StringUtils2.isEqual("1", collectStatus)) {
                    tileHelper.headerTile.clayTile.applyCollectStatus("1");
                    tileHelper.headerTile.clayTile.setCollectState("1");
                } else {
                    tileHelper.headerTile.clayTile.applyCollectStatus("0");
                    tileHelper.headerTile.clayTile.setCollectState("0");
                }
            }

            @Override
            public void shareClick() {

            }
        });

        commentDialog.setInitData(transparentBean);
        commentDialog.setBottomCommentIcon(transparentBean);
        // Attached last, just before show, so the first state and offset callbacks already see the
        // computed heights.
        commentDialog.setBehaviorChanged(behaviorListener);
        commentDialog.show();
    }

    /**
     * 计算评论弹窗Dialog的高度
     */
    public int calculateDialogHeight() {
        // Without both video dimensions, scaledVideoHeight and blackAreaHeight keep their previous
        // values (0 at first), so the video is not shifted up.
        if (videoWidth != 0 && videoHeight != 0) {
            // 宽高比
            BigDecimal w1 = new BigDecimal(videoWidth);
            BigDecimal h1 = new BigDecimal(videoHeight);
            //       w1 / h1   =  screenWidth / scaledVideoHeight
            BigDecimal w2 = new BigDecimal(screenWidth);
            // The height-to-width ratio is rounded to two decimals, HALF_UP. A 1080×1920 video
            // gives 1.777… → 1.78, so on a 1080 px screen scaledVideoHeight = 1922.4.
            BigDecimal divide = h1.divide(w1, 2, RoundingMode.HALF_UP);
            scaledVideoHeight = divide.multiply(w2).floatValue();
            //scaledVideoHeight为竖版视频放大后的高度


            //v馆 页面视频高度 = 全屏 - 标题栏 - Tab 栏
            //非v馆 页面视频高度 = 全屏 - 标题栏
            blackAreaHeight = -(((itemType == 5 ? availableHeight - toolbarHeight : availableHeight - bottomBarHeight) - screenWidth * 9f / 16f) / 2);
        }
        // The int cast truncates before abs: 2200 - 607.5 = 1592.5 becomes 1592, stored as
        // gapHeight and returned as the dialog height.
        return gapHeight = Math.abs((int) (availableHeight - screenWidth * 9f / 16f));
    }

    public void onDestroy() {
        if (context != null) {
            context = null;
        }
        // Cancels a show of the interaction container still pending from a hide callback, so it
        // cannot touch the holder's views after destroy.
        HandlerHelper.main().removeCallbacks(showDialogRunnable);
    }
}
