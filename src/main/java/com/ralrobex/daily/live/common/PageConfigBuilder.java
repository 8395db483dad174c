/*
 * Configures the portrait live-room screen and keeps its views in step with the live data. An
 * instance comes from create, receives its views through bindViews and the set... methods, and
 * build returns that same instance. Most methods then read three pieces of shared state: the
 * ConvertLiveBean stored by setLiveBean, the isFullscreen flag stored by setFullscreen, and the
 * controlsHidden toggle. setLiveBean, bindViews and setDanmakuView must therefore run before any
 * method that dereferences the bean, the bound views or the danmaku context. Touches on the global
 * container go through a GestureDetector: a single tap toggles the controls, a double tap plays
 * the like effect, and in fullscreen a vertical scroll changes brightness on the left half of the
 * screen and volume on the right. The collect state is kept in the collect button's res_clicktag
 * tag, which every collect and share path reads and writes.
 */
package com.ralrobex.daily.live.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrobex.comment.dialog.DanmakuCommentDialog;
import com.ralrobex.comment.listener.CommentSeedListener;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.LiveRoomPullManager;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.interact.collect.CollectTools;
import com.ralrobex.common.interact.collect.callback.CollectCallback;
import com.ralrobex.common.interact.follow.model.FollowDataFetcher;
import com.ralrobex.common.listener.AddFavoriteLabelCallback;
import com.ralrobex.common.listener.SimpleGestureDetectorListener;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.util.FastBlurTools;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.ScreenUtils;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.util.VibrateUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.common.widget.MarqueeNormalTextView;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.TimeFormatUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.common.clearscreen.ClearScreenLayout;
import com.ralrobex.daily.live.common.custom.RecyclerViewTouchListener;
import com.ralrobex.daily.live.common.heartview.FlyHeartView;
import com.ralrobex.daily.live.common.widget.ChatRecyclerView;
import com.ralrobex.daily.live.common.widget.RefreshSlideLayout;
import com.ralrobex.daily.live.living.view.LiveDetailActivityVertical;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.player.listener.DanmakuEmptyCallback;
import com.ralrobex.player.listener.PlayerControlListener;
import com.ralrobex.player.control.LiveControlView;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.MathUtil;
import com.ralrobex.toolset.anim.AnimationHelper;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image.GlideUtils;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.NumberFormatter;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.share.ShareLandTools;
import com.ralrobex.umeng.utils.ShareUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 竖屏布局
 */
public class PageConfigBuilder {
    /**
     * Cast to Activity for finish, window flags, the container holders and the snapshot share, so
     * it must be an Activity. release sets it to null; after that, methods that read it without a
     * null check can no longer be used.
     */
    private Context context;
    /**
     * Set to true once bindRoomInfo sees a non-empty master name and never cleared here;
     * setMasterVisible shows the master row only while this is true.
     */
    private boolean hasMaster;
    /**
     * Set by setLikeState when the like style is "love" or "thumb". The like button flies a heart
     * only in that case; it vibrates in every case.
     */
    private boolean isLoveStyle = false;
    /**
     * Holds the value last passed to setFullscreen. Most layout and gesture methods branch on this
     * field instead of taking a parameter, so call setFullscreen before them when the mode
     * changes.
     */
    private boolean isFullscreen = false;
    /**
     * Optional. The layout-update methods skip the window flag and padding changes while it is
     * null, and loadBackground uses it as the target for an unblurred background.
     */
    RelativeLayout rootLayout;
    /**
     * Made visible only when loadBackground falls back to the blurred preview picture.
     */
    FrameLayout blurContainer; //模糊背景
    ImageView backgroundImage;

    RelativeLayout contentLayout;
    //播放区域
    FrameLayout globalTouchContainer;
    /**
     * Supplied through setLiveEndContainer, which also registers its holder; showLiveEnd does
     * nothing while this is null.
     */
    FrameLayout liveEndContainer;
    FrameLayout liveErrorContainer;
    /**
     * Maps each container type to its holder. bindViews registers the error holder and
     * setLiveEndContainer registers the end holder; showContainer ignores any type that has no
     * entry.
     */
    private final Map<ContainsTypes, BaseLiveHolder> viewHolders = new HashMap<>();

    /**
     * Flipped by toggleControls and by applyPanelAlpha in fullscreen. The value before the flip is
     * passed to the bar methods as their show flag, and a value of true after the flip starts the
     * 4-second auto-hide. updateFullScreenLayout resets it to false in portrait.
     */
    public boolean controlsHidden = false;
    /**
     * True between the seek bar's start-tracking and stop-tracking callbacks. While it is true,
     * updateProgressBar ignores player position updates so they do not overwrite the position the
     * user is dragging to.
     */
    private boolean seeking = false;
    /**
     * Fetched on the first volume step that is applied. maxVolume is the music stream's maximum,
     * used for the step size, the clamp and the percentage shown.
     */
    private AudioManager audioManager;
    private float maxVolume;

    AnimationView collectButton;
    ImageView shareButton, likeButton;
    View likeNumLayout;
    TextView likeNumText;
    ImageView playButton;
    TextView commentInput;
    RelativeLayout inputLayout;


    ImageView fullScreenButton;

    ImageView returnButton;
    TextView titleText;
    ImageView shareIcon;
    /**
     * volumeType and brightnessType choose the icon in showVolumeBrightness. hideControlsWhat is
     * the message code used for the delayed auto-hide on hideHandler.
     */
    private final int volumeType = 1, brightnessType = 2, hideControlsWhat = 1;
    /**
     * Holds the dialog that showShare opened most recently, so that releaseShare can dismiss it.
     */
    private ShareDialog shareDialog;
    private ClearScreenLayout clearScreenLayout;
    private View bottomView, flIcon;
    private ConstraintLayout topView;
    private FlyHeartView heartView;
    private RefreshSlideLayout liveRefreshSlide;
    private SmartRefreshLayout liveRefreshLayout;
    private RoundImageView masterIcon;
    private LinearLayout masterInfoLayout;
    private View masterIconBg;
    private RoundImageView vipIcon;
    private TextView masterName, masterCare;
    private LottieAnimationView followAnim, playTagAnim;
    private ImageView playTagIcon;
    private TextView playTagText, viewNumsText;
    private ImageView tagSplitPoint;
    private TextView unreadText;
    private ChatRecyclerView chatRecyclerView;
    private LinearLayout chatHostLayout;
    private ConvertLiveBean liveBean;
    private RelativeLayout handAngleLayout,playbackTimeLabel;
    private ImageView handAngleImage, handAngleClose;

    private ImageView playerStateIcon;

    private ConstraintLayout danmakuSaySomething;


    private BoldTextView infoPosition;

    private AppCompatSeekBar infoSeekBar;

    private BoldTextView infoDuration;

    private long sourceDuration;

    private PlayerControlListener playerControlListener;

    /**
     * When the auto-hide message arrives, runs toggleControls again only if controlsHidden is
     * still true and the screen is still fullscreen; otherwise the message has no effect.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler hideHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == hideControlsWhat && controlsHidden && isFullscreen) {
                toggleControls();
            }
            return false;
        }
    });
    /**
     * Serves the like button, the like count, the danmaku switch and the two danmaku input
     * buttons. It is created in the constructor because it reads instance state such as liveBean
     * and isLoveStyle.
     */
    private View.OnClickListener controlClickListener;

    /**
     * Private; callers obtain instances through create.
     */
    private PageConfigBuilder(Context context) {
        this.context = context;
        controlClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Liking requires login: a logged-out user is sent to the one-key login screen and
                // nothing else happens. A like posts true on the "live_like" channel of
                // LiveDataBus and records a like-tracking event built from liveBean.
                if (id == R.id.ivlike || id == R.id.rllikenum) {
                    if (!PDUtils.isLogin()) {
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    if (isLoveStyle) {
                        heartView.fly();
                    }
                    new VibrateUtil(PageConfigBuilder.this.context).startVibrate();
                    LiveDataBus.getInstance().getLiveData("live_like", Boolean.class).setValue(true);
                    TrackContentBean trackContentBean = new TrackContentBean(liveBean);
                    trackContentBean.likeAction(true);
                    CommonTrack.getInstance().contentLikeTrack(trackContentBean, true);
                } else if (id == R.id.ivDanmakuOnOff) {
                    toggleDanmaku();
                } else if (id == R.id.tvDanmakuSaySomething) {
                    // Both danmaku entry buttons need a live bean. A logged-out user may enter
                    // text only when the bean's visitor-comment value is not 0.
                    if (liveBean == null) return;
                    if (!PDUtils.isLogin() && liveBean.getVisitorComment() == 0) {
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    // A single dialog is reused. The first click creates it with keyboard type 1
                    // from this button (2 from the expression button); later clicks only switch
                    // the type on the existing dialog.
                    if(commentDialog == null) {
                        commentDialog = new DanmakuCommentDialog(PageConfigBuilder.this.context, 1);

                    }else {
                        commentDialog.setKeyboardType(1);
                    }
                    // The listener and the live identifiers are set again before every showing, so
                    // the dialog always targets the current liveBean. A sent comment comes back
                    // through seedListener.
                    commentDialog.setSeedListener(seedListener);
                    commentDialog.setLiveInfo(liveBean.getLiveId(), liveBean.getMliveId(), liveBean.getRoomId(), liveBean.getTitle());
                    commentDialog.show();
                } else if (id == R.id.ivDanmakuExpression) {
                    if (liveBean == null) return;
                    if (!PDUtils.isLogin() && liveBean.getVisitorComment() == 0) {
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    if(commentDialog == null) {
                        commentDialog = new DanmakuCommentDialog(PageConfigBuilder.this.context,2);
                    }else {
                        commentDialog.setKeyboardType(2);
                    }
                    commentDialog.setSeedListener(seedListener);
                    commentDialog.setLiveInfo(liveBean.getLiveId(), liveBean.getMliveId(), liveBean.getRoomId(), liveBean.getTitle());
                    commentDialog.show();
                }
            }
        };
    }
    /**
     * Echoes each comment the user sends as a local danmaku with tag 1, which bindHolder draws
     * with the bubble background.
     */
    CommentSeedListener seedListener = this::onSeedComment;

    private void onSeedComment(String event){
        showDanmaku(event,1);
    }
    /**
     * Adds one live danmaku, and only in fullscreen; outside fullscreen the text is dropped.
     * danmakuContext is created by setDanmakuView, so that call must come first. The item is timed
     * 1200 ms after the view's current time, drawn in white at 16 dp, and keeps type in its tag
     * for bindHolder.
     */
    public void showDanmaku(String str,int type) {
        if(!isFullscreen) return;
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        danmaku.text = str;
        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.isLive = true;
        danmaku.tag = type;
        danmaku.setTime(danmakuView.getCurrentTime() + 1200);
        danmaku.textSize = DimenUtil.dipToPxFloat(16);
        danmaku.textColor = ResUtils.getColor2(com.ralrobex.player.R.color.color_FFFFFF);
        danmakuView.addDanmaku(danmaku);
    }
    /**
     * Back finishes the hosting Activity. Collect requires login and then calls toggleCollect.
     * Share opens the share sheet built from liveBean, which must already be set.
     */
    private View.OnClickListener topClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                ((Activity) context).finish();
            } else if (id == R.id.avcollect) {
                if (!PDUtils.isLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                toggleCollect(liveBean);
            } else if (id == R.id.ivshare) {
                showShare(liveBean.getShareInfo(), liveBean.getLiveId(), liveBean);
            }
        }
    };

    /**
     * Reads the stored danmaku preference, writes its opposite and applies it at once to the
     * switch icon, both input buttons and the danmaku layer. The preference and the visible
     * controls therefore change together. Needs bindViews and setDanmakuView first.
     */
    private void toggleDanmaku() {
        if (AppConfigStore.isDanmakuOn()) {
            danmakuSwitch.setImageResource(R.mipmap.ic_danmaku_off);
            AppConfigStore.setDanmakuOn(false);
            danmakuSayText.setVisibility(View.GONE);
            danmakuExpression.setVisibility(View.GONE);
            danmakuView.setVisibility(View.GONE);
        } else {
            danmakuSwitch.setImageResource(R.mipmap.ic_danmaku_on);
            AppConfigStore.setDanmakuOn(true);
            danmakuSayText.setVisibility(View.VISIBLE);
            danmakuExpression.setVisibility(View.VISIBLE);
            danmakuView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the clear-screen panel when tapped; applyPanelAlpha fades it in portrait.
     */
    private View qingDynastyView;

    private LinearLayout liveInfoBar;

    /**
     * Counts scroll callbacks on the right half of the screen; adjustVolume applies a step only on
     * every fifth call.
     */
    private float volumeAccumulator = 0;

    private TextView isHereText, timelineLeft, timelineRight;

    private DanmakuContext danmakuContext;
    private DanmakuCommentDialog commentDialog;
    private ImageView danmakuSwitch, danmakuExpression;
    private TextView danmakuSayText;
    private DanmakuView danmakuView;

    /**
     * Start of the chain: create, then bindViews and the set... calls, then build, which returns
     * this same object.
     */
    public static PageConfigBuilder create(Context context) {
        return new PageConfigBuilder(context);
    }

    /**
     * Looks up every view under the clear-screen layout and attaches the click listeners. It must
     * run before any method that touches these views. It also creates the live-error holder, which
     * casts context to Activity.
     */
    public PageConfigBuilder bindViews(ClearScreenLayout contentView) {
        clearScreenLayout = contentView;
        handAngleLayout = ViewUtils.findView(contentView, R.id.layout_hand_angle);
        handAngleImage = ViewUtils.findView(contentView, R.id.img_hand_angle);
        handAngleClose = ViewUtils.findView(contentView, R.id.btn_close_layout_hand_angle);
        chatRecyclerView = ViewUtils.findView(contentView, R.id.liveChatRV);
        chatHostLayout = ViewUtils.findView(contentView, R.id.rl_chathost);
        bottomView = ViewUtils.findView(contentView, R.id.bottomView);
        collectButton = ViewUtils.findView(contentView, R.id.avcollect);
        // Starts the collect state at false. toggleCollect and buildShareBean unbox this tag, so
        // it must never be null, even before the status request answers.
        collectButton.setTag(R.id.res_clicktag, false);
        collectButton.setNeedLogin(true);
        shareButton = ViewUtils.findView(contentView, R.id.ivshare);
        likeButton = ViewUtils.findView(contentView, R.id.ivlike);
        likeNumLayout = ViewUtils.findView(contentView, R.id.rllikenum);
        likeNumText = ViewUtils.findView(contentView, R.id.tvlikenum);

        qingDynastyView = ViewUtils.findView(contentView, R.id.tv_qing_dynasty);

        adjustLayout = ViewUtils.findView(contentView, R.id.llAdJust);
        adjustIcon = ViewUtils.findView(contentView, R.id.ivLogo);
        adjustProgress = ViewUtils.findView(contentView, R.id.seekBar);


        contentLayout = ViewUtils.findView(contentView, R.id.rl_content);
        topView = ViewUtils.findView(contentView, R.id.topView);
        liveRefreshSlide = ViewUtils.findView(contentView, R.id.live_rsl);
        liveRefreshLayout = ViewUtils.findView(contentView, R.id.live_srl);
        masterInfoLayout = ViewUtils.findView(contentView, R.id.llmasterinfo);
        masterIcon = ViewUtils.findView(contentView, R.id.ivmastericon);
        masterIconBg = ViewUtils.findView(contentView, R.id.vmastericogbg);
        vipIcon = ViewUtils.findView(contentView, R.id.ivvip);
        masterName = ViewUtils.findView(contentView, R.id.tvmastername);
        masterCare = ViewUtils.findView(contentView, R.id.tvmastercare);
        followAnim = ViewUtils.findView(contentView, R.id.lottieFollow);

        flIcon = ViewUtils.findView(contentView, R.id.flicon);

        playTagIcon = ViewUtils.findView(contentView, R.id.ivplaytag);
        playTagIcon.setImageResource(R.mipmap.rmrb_live_broadcast_tag);
        playTagText = ViewUtils.findView(contentView, R.id.tvplaytag);
        playTagAnim = ViewUtils.findView(contentView, R.id.lottieplaytag);
        tagSplitPoint = ViewUtils.findView(contentView, R.id.ivtagsplitpoint);
        viewNumsText = ViewUtils.findView(contentView, R.id.tvviewnums);
        // Kept hidden until setViewerCount receives a count that is neither empty nor "0".
        tagSplitPoint.setVisibility(View.GONE);

        unreadText = ViewUtils.findView(contentView, R.id.unread_tv);
        inputLayout = ViewUtils.findView(contentView, R.id.rlinput);
        commentInput = ViewUtils.findView(contentView, R.id.room_main_bottom_edt);
        fullScreenButton = ViewUtils.findView(contentView, R.id.ivFullScreen);
        playButton = ViewUtils.findView(contentView, R.id.ivPlay);
        heartView = ViewUtils.findView(contentView, R.id.heart_layout);

        globalTouchContainer = ViewUtils.findView(contentView, R.id.flGlobalTouchContainer);
        liveErrorContainer = ViewUtils.findView(contentView, R.id.liveErrorContainView);

        returnButton = ViewUtils.findView(contentView, R.id.pull_common_btn_return);
        titleText = ViewUtils.findView(contentView, R.id.tv_title);
        shareIcon = ViewUtils.findView(contentView, R.id.iv_live_share_icon);
        isHereText = ViewUtils.findView(contentView, R.id.tv_is_here);
        playbackTimeLabel = ViewUtils.findView(contentView, R.id.rlplaybacktimelabel);
        timelineLeft = ViewUtils.findView(contentView, R.id.timelineleft);
        timelineRight = ViewUtils.findView(contentView, R.id.timelineright);
        liveInfoBar = ViewUtils.findView(contentView, R.id.live_info_bar);
        playerStateIcon = ViewUtils.findView(contentView, R.id.live_player_state);
        danmakuSaySomething = ViewUtils.findView(contentView, R.id.clDanmakuSaySomething);
        infoPosition = ViewUtils.findView(contentView, R.id.live_info_position);
        infoSeekBar = ViewUtils.findView(contentView, R.id.live_info_normal_seekbar);
        infoDuration = ViewUtils.findView(contentView, R.id.live_info_duration);

        danmakuSwitch = ViewUtils.findView(contentView, R.id.ivDanmakuOnOff);
        danmakuSayText = ViewUtils.findView(contentView, R.id.tvDanmakuSaySomething);
        danmakuExpression = ViewUtils.findView(contentView, R.id.ivDanmakuExpression);


        // Back, collect and share go to topClickListener; the like and danmaku controls go to
        // controlClickListener.
        ViewUtils.findView(contentView, R.id.iv_back).setOnClickListener(topClickListener);
        collectButton.setOnClickListener(topClickListener);
        shareButton.setOnClickListener(topClickListener);

        likeButton.setOnClickListener(controlClickListener);
        likeNumLayout.setOnClickListener(controlClickListener);

        danmakuSwitch.setOnClickListener(controlClickListener);
        danmakuSayText.setOnClickListener(controlClickListener);
        danmakuExpression.setOnClickListener(controlClickListener);


        // Only the error holder is registered here; the end holder is added later by
        // setLiveEndContainer.
        viewHolders.put(ContainsTypes.ContainsLiveError,new LiveErrorHolder((Activity) this.context,liveErrorContainer));

        return this;
    }

    public ImageView getPlayerStateIcon() {
        return playerStateIcon;
    }


    /**
     * Attaches the drag listener, applies the player drawables and padding, and stops parent views
     * from taking over the drag. Call it after bindViews.
     */
    public void initSeekBar() {
        infoSeekBar.setOnSeekBarChangeListener(seekBarListener);
        initSeekBarStyle();
        initSeekBarTouch();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Cancels the pending overlay hide and every message on hideHandler first, so no delayed
        // callback runs after the references below are dropped.
        HandlerHelper.main().removeCallbacks(hideAdjustRunnable);
        hideHandler.removeCallbacksAndMessages(null);
        if (danmakuView != null) {
            danmakuView.release();
        }
        // Clearing context makes release the last call; later methods that cast or read context
        // without a check would fail.
        if (context != null) {
            context = null;
        }
        if (seekBarListener != null) {
            seekBarListener = null;
        }
        if (playerControlListener != null) {
            playerControlListener = null;
        }

    }

    /**
     * An explicit like always shows the liked icon; otherwise the state already stored on the bean
     * is kept. Nothing changes while the like button is hidden. The count is shown only when it is
     * neither empty nor "0": "12" shows the row with 12, while "0" clears the text and sets the
     * row to GONE.
     */
    public void updateLikeCount(String count, ConvertLiveBean liveBean, boolean isLike) {
        boolean liveIsLike = isLike ? true : liveBean.getLiveIsLike();
        if (likeButton.getVisibility() == View.VISIBLE) {
            likeButton.setImageResource(ToolsUtil.dealLiveRoomLikeStyle(liveBean.getLikesStyle(), liveIsLike, 2, AppConfigStore.isFollowSystemNightMode()));
            liveBean.setLiveIsLike(liveIsLike);
            if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
                likeNumLayout.setVisibility(View.VISIBLE);
                likeNumText.setText(count);
            } else {
                likeNumText.setText("");
                likeNumLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Besides the icon, records whether the style is "love" or "thumb", which decides whether a
     * like click flies a heart. While the button is hidden, neither the bean nor isLoveStyle is
     * updated.
     */
    public void setLikeState(ConvertLiveBean liveBean, boolean isLike) {
        if (likeButton.getVisibility() == View.VISIBLE) {
            likeButton.setImageResource(ToolsUtil.dealLiveRoomLikeStyle(liveBean.getLikesStyle(), isLike, 2, AppConfigStore.isFollowSystemNightMode()));
            liveBean.setLiveIsLike(isLike);
            isLoveStyle = "love".equals(liveBean.getLikesStyle()) || "thumb".equals(liveBean.getLikesStyle());
        }
    }

    /**
     * The share icon depends on shareOpen being exactly "1". Likes appear only when likeEnable is
     * 1 and the style is not "empty". The collect button is always shown, and its state is then
     * reloaded from the network.
     */
    public void bindLiveInfo(ConvertLiveBean liveBean) {
        ShareInfoBean shareInfo = liveBean.getShareInfo();
        if (shareInfo != null && "1".equals(shareInfo.getShareOpen())) {
            shareButton.setImageResource(R.mipmap.icon_live_share_nospace);
        } else {
            shareButton.setImageResource(R.mipmap.icon_live_more_nospace);
        }
        collectButton.setVisibility(View.VISIBLE);

        if (liveBean.getLikeEnable() == 1 && !"empty".equals(liveBean.getLikesStyle())) {
            likeNumLayout.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.VISIBLE);
        } else {
            likeNumLayout.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
        }

        // The open action is set again on every bind; applyPanelAlpha also sets the same action in
        // portrait.
        getQingDynastyView().setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clearScreenLayout.open();
            }
        });
        bindCollectStatus(liveBean);
    }

    /**
     * Asks the server for the collect state of this one live item and stores the answer in the
     * collect button's tag and selected state. An empty reply leaves the earlier state unchanged,
     * and special error codes are ignored.
     */
    public void bindCollectStatus(ConvertLiveBean liveBean) {
        List<DisplayWorkInfoBean> displayWorkInfoList = new ArrayList();
        DisplayWorkInfoBean bean = new DisplayWorkInfoBean();
        bean.setContentId(liveBean.getLiveId());
        bean.setContentRelId(liveBean.getContentRelId());
        bean.setRelType(liveBean.getRelType());
        bean.setContentSource(liveBean.getContentType());
        displayWorkInfoList.add(bean);
        CommonNetUtils.getInstance().sendLiveCollectiontStatusRequest(displayWorkInfoList, new BaseObserver() {
            @Override
            protected void onSuccess(Object obj) {
                List<DisplayWorkInfoBean> dataList = (List<DisplayWorkInfoBean>) obj;
                handleCollectStatus(dataList);
            }

            protected void handleCollectStatus(List<DisplayWorkInfoBean> dataList) {
                // Only the first entry is read, because the request contains exactly one item.
                if (CommonUtils2.isNotEmpty(dataList)) {
                    boolean isCollect = dataList.get(0).isCollectStatus();
                    collectButton.setTag(R.id.res_clicktag, isCollect);
                    collectButton.setSelected(isCollect);
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Sends status "0" while the tag says collected and "1" otherwise, so the request asks for the
     * opposite of the current state. The tag changes only after success; a failure only shows a
     * toast. For example, tag true sends "0", and on success the tag becomes false and the button
     * is deselected.
     */
    public void toggleCollect(ConvertLiveBean liveBean) {
        if (liveBean == null) return;
        AddDelCollectBean addDelCollectBean = new AddDelCollectBean();
        addDelCollectBean.localShowAddCollectLabel = 1;
        addDelCollectBean.setStatus(((Boolean) collectButton.getTag(R.id.res_clicktag)) ? "0" : "1");

        List<AddDelCollectBean.ContentListBean> contentListBeans = new ArrayList();
        AddDelCollectBean.ContentListBean contentListBean = new AddDelCollectBean.ContentListBean();
        contentListBean.setContentId(liveBean.getLiveId());
        contentListBean.setContentType(liveBean.getContentType());
        contentListBean.setContentRelId(liveBean.getContentRelId());
        contentListBean.setRelType(liveBean.getRelType());
        contentListBeans.add(contentListBean);
        addDelCollectBean.setContentList(contentListBeans);
        CollectTools.getInstance().addToDelCollect(context, addDelCollectBean, new CollectCallback() {
            @Override
            public void onSuccess(String message) {
                // Flips the tag as it stands when the answer arrives, then tracks "1" for added or
                // "0" for removed.
                boolean currentState = !(Boolean) collectButton.getTag(R.id.res_clicktag);
                collectButton.setTag(R.id.res_clicktag, currentState);
                collectButton.setSelected(currentState);
                TrackContentBean trackContentBean = new TrackContentBean(liveBean);
                trackContentBean.setBhv_value("collect");
                CommonTrack.getInstance().collectClickTrack(trackContentBean, currentState ? "1" : "0");
            }

            @Override
            public void onFailed(String message) {
                ToastUtils2.showToast(message);
            }

        }, new AddFavoriteLabelCallback() {
            // Runs when a favorite category is picked; it only records an analytics event.
            @Override
            public void onAddFavoriteLabel(String content) {
                if (liveBean == null) return;
                // 功能 收藏夹分类按钮
                TrackContentBean trackContentBean = new TrackContentBean(liveBean);
                CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackContentBean, content);
            }
        });

    }

    /**
     * Both animations come from a cache. When isShow is true the top bar gets the in animation and
     * INVISIBLE; when false it gets the out animation and VISIBLE. Callers pass controlsHidden
     * from before its flip. The clear-screen background is set in both cases.
     */
    public void setTopBarVisible(boolean isShow) {
        Animation outAnimation = AnimationHelper.loadCachedAnimation(context, R.anim.live_view_out);
        Animation inAnimation = AnimationHelper.loadCachedAnimation(context, R.anim.live_view_in);
        topView.setAnimation(isShow ? inAnimation : outAnimation);
        topView.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        if (isShow) {
            setClearScreenBg();
        } else {
            resetClearScreenBg();
        }
    }

    /**
     * In fullscreen, animates the time label, info bar and state icon, using the out animation
     * when show is true. In portrait it does not animate and instead calls setFullscreenLayout
     * with the opposite of show. In both modes the info bar and state icon end INVISIBLE when show
     * is true and VISIBLE when it is false.
     */
    public void setBottomBarVisible(boolean show) {
        if (isFullscreen) {
            Animation outAnimation = AnimationHelper.loadCachedAnimation(context, R.anim.actionsheet_dialog_out);
            Animation inAnimation = AnimationHelper.loadCachedAnimation(context, R.anim.actionsheet_dialog_in);
            playbackTimeLabel.setAnimation(show ? outAnimation : inAnimation);
            liveInfoBar.setAnimation(show ? outAnimation : inAnimation);

            playerStateIcon.setAnimation(show ? outAnimation : inAnimation);
        } else {

            setFullscreenLayout(show ? false : true);
        }
        liveInfoBar.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        playerStateIcon.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Fills in the viewer count, master row, title and snapshot-share action, then passes the
     * master to bindMasterState. A missing room bean leaves the viewer count unchanged, and a
     * master with no name hides the row.
     */
    public void bindRoomInfo(String title, PeopleMasterBean peopleMasterBean, RoomDataBean roomDataBean, ShareInfoBean shareInfo, String liveId, ConvertLiveBean liveBean) {
        if (roomDataBean != null) {
            String viewNum = roomDataBean.getPv();
            setViewerCount(NumberFormatter.Companion.getInstance().formatCount(viewNum));
        }
        if (peopleMasterBean != null && !TextUtils.isEmpty(peopleMasterBean.getRmhName())) {
            hasMaster = true;
            String v = peopleMasterBean.getRmhName();
            // Names longer than 7 characters are cut to their first 7 plus the ellipsis string;
            // for example, a 10-character name keeps characters 1 to 7.
            String name = (v != null && v.length() > 7) ? v.substring(0, 7) + ResUtils.getString5(com.ralrobex.player.R.string.ellipsis) : v;
            masterName.setText(name);
            ImageLoader.getInstance().loadImageWithResPlaceholder(masterIcon, peopleMasterBean.getRmhHeadUrl(), R.mipmap.icon_default_head_mater);
            if (!TextUtils.isEmpty(peopleMasterBean.getAuthIcon())) {
                ImageLoader.getInstance().loadImageWithPlaceholder(vipIcon, peopleMasterBean.getAuthIcon());
                // Marks that a badge exists; setMasterVisible reads this tag to decide whether to
                // show vipIcon.
                vipIcon.setTag(R.id.res_clicktag, true);
            }
            setMasterVisible(true);
        } else {
            setMasterVisible(false);
        }
        titleText.setText(title);
        titleText.isFocused();
        // The listener captures this call's arguments, not the liveBean field, so the share uses
        // the data passed to this bind.
        shareIcon.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showSnapshotShare(shareInfo, liveId, liveBean);
            }
        });
        bindMasterState(peopleMasterBean);
    }

    /**
     * Shows the row only when show is true and a master was bound earlier. The badge follows the
     * tag set in bindRoomInfo, and a null tag counts as no badge. Hiding always hides all four
     * views.
     */
    private void setMasterVisible(boolean show) {
        if (show && hasMaster) {
            masterInfoLayout.setVisibility(View.VISIBLE);
            masterIcon.setVisibility(View.VISIBLE);
            masterIconBg.setVisibility(View.VISIBLE);
            Boolean isVipTag = (Boolean) vipIcon.getTag(R.id.res_clicktag);
            if (isVipTag != null && isVipTag) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }
        } else {
            masterInfoLayout.setVisibility(View.GONE);
            masterIcon.setVisibility(View.GONE);
            masterIconBg.setVisibility(View.GONE);
            vipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The return and share icons appear only in fullscreen. The master row is shown only for a
     * non-empty name, and even then only if hasMaster was set earlier.
     */
    public void bindMaster(PeopleMasterBean peopleMasterBean) {
        returnButton.setVisibility(isFullscreen ? View.VISIBLE : View.GONE);
        shareIcon.setVisibility(isFullscreen ? View.VISIBLE : View.GONE);

        if (peopleMasterBean == null || TextUtils.isEmpty(peopleMasterBean.getRmhName())) {
            setMasterVisible(false);
        } else {
            setMasterVisible(true);
        }
        bindMasterState(peopleMasterBean);

    }

    /**
     * Only hides the master row for a null master; a non-null master leaves the current visibility
     * as it is.
     */
    public void bindMasterState(PeopleMasterBean masterBean) {
        if (masterBean == null) {
            setMasterVisible(false);
        }
    }

    /**
     * Uses its parameter, which has the same name as the isFullscreen field but is separate from
     * it. Fullscreen hides the chat, bottom bar and refresh slider and sets the bottom margins to
     * 58 dp for the time label and 16 dp for the state icon and info bar. Portrait shows those
     * views again with 108, 66 and 66 dp. liveBean must be set, because its status is read in both
     * branches.
     */
    public void setFullscreenLayout(boolean isFullscreen) {
        if (isFullscreen) {
            bottomView.setVisibility(View.GONE);
            getChatRecyclerView().setVisibility(View.GONE);
            getRefreshLayoutSlide().setVisibility(View.GONE);
            getChatHostLayout().clearAnimation();
            getChatHostLayout().invalidate();
            getChatHostLayout().setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playbackTimeLabel.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp58));
            playbackTimeLabel.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) playerStateIcon.getLayoutParams();
            layoutParams1.setMargins((int) ResUtils.getDimension2(R.dimen.rmrb_dp16), 0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp12), (int) ResUtils.getDimension2(R.dimen.rmrb_dp16));
            playerStateIcon.setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) liveInfoBar.getLayoutParams();
            layoutParams2.setMargins(0, 0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp20), (int) ResUtils.getDimension2(R.dimen.rmrb_dp16));
            // The danmaku input and layer appear only for a running live whose barrage is enabled.
            // The portrait branch hides them again, also only for a running live.
            if ("running".equals(liveBean.getStatus())) {
                if(isBarrageEnabled()){
                    danmakuSaySomething.setVisibility(View.VISIBLE);
                    danmakuView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            bottomView.setVisibility(View.VISIBLE);
            getChatRecyclerView().setVisibility(View.VISIBLE);
            getRefreshLayoutSlide().setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playbackTimeLabel.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp108));
            playbackTimeLabel.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) playerStateIcon.getLayoutParams();
            layoutParams1.setMargins((int) ResUtils.getDimension2(R.dimen.rmrb_dp16), 0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp12), (int) ResUtils.getDimension2(R.dimen.rmrb_dp66));
            playerStateIcon.setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) liveInfoBar.getLayoutParams();
            layoutParams2.setMargins(0, 0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp20), (int) ResUtils.getDimension2(R.dimen.rmrb_dp66));
            if ("running".equals(liveBean.getStatus())) {
                danmakuSaySomething.setVisibility(View.GONE);
                danmakuView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns false while liveBean or its mlive bean is missing, so danmaku controls stay hidden
     * until the bean is set.
     */
    private boolean isBarrageEnabled() {
        if (liveBean != null && liveBean.getMliveBean() != null) {
            return liveBean.getMliveBean().getBarrageShowEnable();
        }
        return false;
    }

    /**
     * Sets the info bar's right margin to 20 dp in portrait (when the fullscreen button is not
     * VISIBLE) or 40 dp in fullscreen (when it is not INVISIBLE). It then toggles the window
     * fullscreen flag and sets the top bar and touch container margins: 0 in fullscreen, or 40,
     * 108 and 56 dp in portrait. Unlike updateFullScreenLayout, it does not change the button, so
     * the margin blocks can run on every call.
     */
    public void updateLayoutMargins() {
        if(!isFullscreen && fullScreenButton.getVisibility() != View.VISIBLE ) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) liveInfoBar.getLayoutParams();
            layoutParams2.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.rmrb_dp20), 0);
            liveInfoBar.setLayoutParams(layoutParams2);
            setClearScreenBg();
        }

        if(isFullscreen && fullScreenButton.getVisibility() != View.INVISIBLE ) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) liveInfoBar.getLayoutParams();
            layoutParams2.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.rmrb_dp40), 0);
            liveInfoBar.setLayoutParams(layoutParams2);
            resetClearScreenBg();
        }

        if (rootLayout != null) {

            if (isFullscreen) {
                // On notch screens the window flag is not set. Padding is zero in both branches,
                // so only the flag differs between the modes.
                if (!ScreenUtils2.isNotchScreen()) {
                    if (context != null) {
                        ((Activity) context).getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }
                rootLayout.setPadding(0, 0, 0, 0);
            } else {
                if (context != null) {
                    ((Activity) context).getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    );
                }
                rootLayout.setPadding(0, 0, 0, 0);
            }
        }

        if (isFullscreen) {
            DimenUtil.setTopMargin(topView, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp0));
            DimenUtil.setTopMargin(globalTouchContainer, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp0));
            DimenUtil.setBottomMargin(globalTouchContainer, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp0));
        }else{
            DimenUtil.setTopMargin(topView, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp40));
            DimenUtil.setTopMargin(globalTouchContainer, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp108));
            DimenUtil.setBottomMargin(globalTouchContainer, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp56));
        }
    }

    /**
     * Does the same switch as updateLayoutMargins and also updates the buttons. Portrait shows the
     * fullscreen and play buttons, resets controlsHidden and hides the info bar and state icon;
     * fullscreen makes the fullscreen button INVISIBLE. Because each block changes the visibility
     * it tests, it runs only once per mode change. The play button's top margin is 306 dp in
     * fullscreen and 350 dp in portrait.
     */
    public void updateFullScreenLayout() {
        if(!isFullscreen && fullScreenButton.getVisibility() != View.VISIBLE ) {
            fullScreenButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) liveInfoBar.getLayoutParams();
            layoutParams2.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.rmrb_dp20), 0);
            liveInfoBar.setLayoutParams(layoutParams2);
            setClearScreenBg();
        }

        // Resetting the toggle to false in portrait means the next toggleControls call starts from
        // false, and hideHandler's check stops a pending auto-hide from acting.
        if(!isFullscreen) {
            controlsHidden = false;
            if(liveInfoBar.getVisibility() == View.VISIBLE ) liveInfoBar.setVisibility(View.GONE);
            if(playerStateIcon.getVisibility() == View.VISIBLE ) playerStateIcon.setVisibility(View.GONE);
        }

        if(isFullscreen && fullScreenButton.getVisibility() != View.INVISIBLE ) {
            fullScreenButton.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) liveInfoBar.getLayoutParams();
            layoutParams2.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.rmrb_dp40), 0);
            liveInfoBar.setLayoutParams(layoutParams2);
            resetClearScreenBg();
        }

        if (rootLayout != null) {

            if (isFullscreen) {
                if (!ScreenUtils2.isNotchScreen()) {
                    if (context != null) {
                        ((Activity) context).getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }
                rootLayout.setPadding(0, 0, 0, 0);
            } else {
                if (context != null) {
                    ((Activity) context).getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    );
                }
                rootLayout.setPadding(0, 0, 0, 0);
            }
        }

        if (isFullscreen) {
            DimenUtil.setTopMargin(topView, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp0));
            DimenUtil.setTopMargin(globalTouchContainer, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp0));
            DimenUtil.setBottomMargin(globalTouchContainer, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp0));
            DimenUtil.setTopMargin(playButton, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp306));
        } else {
            DimenUtil.setTopMargin(topView, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp40));
            DimenUtil.setTopMargin(globalTouchContainer, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp108));
            DimenUtil.setBottomMargin(globalTouchContainer, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp56));
            DimenUtil.setTopMargin(playButton, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp350));
        }

    }

    /**
     * Empty or "0" clears the text and hides the split dot. Any other value is shown followed by
     * the res_ginseng_and string, with the dot shown; for example "120" shows 120 plus that
     * suffix.
     */
    public void setViewerCount(String count) {
        if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
            tagSplitPoint.setVisibility(View.VISIBLE);
            viewNumsText.setText(count + ResUtils.getString5(R.string.res_ginseng_and));
        } else {
            tagSplitPoint.setVisibility(View.GONE);
            viewNumsText.setText("");
        }
    }

    /**
     * Only "end" selects the replay state: a 26 dp bottom margin on the slider, the replay label
     * with a 4 dp left padding, and a hidden icon frame. Any other value, including null, is
     * treated as live: a -6 dp margin, the live label and the looping tag animation.
     */
    public void setLiveStatus(String status) {
        if ("end".equals(status)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getRefreshLayoutSlide().getLayoutParams();
            layoutParams.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.rmrb_dp26));
            getRefreshLayoutSlide().setLayoutParams(layoutParams);

            playTagText.setText("回看");
            // 重设padding
            playTagText.setPadding(DimenUtil.dipToPx(context, 4), 0, 0, 0);
            flIcon.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getRefreshLayoutSlide().getLayoutParams();
            layoutParams.setMargins(0, 0, 0, -(int) context.getResources().getDimension(R.dimen.rmrb_dp6));
            getRefreshLayoutSlide().setLayoutParams(layoutParams);
            playTagText.setText("直播中");
            playTagAnim.setAnimation("loveinggif.json");
            playTagAnim.setRepeatCount(LottieDrawable.INFINITE);
            playTagAnim.playAnimation();
            playTagAnim.setVisibility(View.VISIBLE);
            flIcon.setVisibility(View.VISIBLE);
        }
    }

    public ClearScreenLayout getClearScreenLayout() {
        return clearScreenLayout;
    }

    public ChatRecyclerView getChatRecyclerView() {
        return chatRecyclerView;
    }

    public LinearLayout getChatHostLayout() {
        return chatHostLayout;
    }

    public TextView getCommentInput() {
        return commentInput;
    }

    public View getQingDynastyView() {
        return qingDynastyView;
    }

    public RefreshSlideLayout getRefreshLayoutSlide() {
        return liveRefreshSlide;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return liveRefreshLayout;
    }

    public RoundImageView getMasterIcon() {
        return masterIcon;
    }

    public TextView getMasterCare() {
        return masterCare;
    }

    public LottieAnimationView getFollowAnim() {
        return followAnim;
    }

    public TextView getUnreadText() {
        return unreadText;
    }

    public ImageView getFullScreenButton() {
        return fullScreenButton;
    }

    public ImageView getPlayButton() {
        return playButton;
    }

    public ImageView getReturnButton() {
        return returnButton;
    }

    /**
     * Stores the mode and hides the heart view in fullscreen. It does not relayout anything;
     * callers then run the layout methods, which read the stored flag.
     */
    public void setFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
        if(isFullscreen){
            heartView.setVisibility(View.GONE);
        }else{
            heartView.setVisibility(View.VISIBLE);
        }
    }

    public RelativeLayout getHandAngleLayout() {
        return handAngleLayout;
    }

    public ImageView getHandAngleImage() {
        return handAngleImage;
    }

    public ImageView getHandAngleClose() {
        return handAngleClose;
    }

    /**
     * In portrait, fades qingDynastyView to alpha and sets its open action again. In fullscreen,
     * alpha is not used: the call toggles the top bar, and the bottom bar for ended lives, then
     * flips controlsHidden, but unlike toggleControls it does not schedule the auto-hide.
     */
    public void applyPanelAlpha(ConvertLiveBean liveBean, float alpha) {
        if (!isFullscreen && getQingDynastyView() != null && clearScreenLayout != null) {
            getQingDynastyView().setAlpha(alpha);
            getQingDynastyView().setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    clearScreenLayout.open();
                }
            });
        }

        // liveBean must be non-null here, because its status is read.
        if (isFullscreen) {
            setTopBarVisible(controlsHidden);
            if("end".equals(liveBean.getStatus())){
                setBottomBarVisible(controlsHidden);
            }
            controlsHidden = !controlsHidden;
        }
    }

    /**
     * Creating the end holder casts context to Activity, so this must run before release.
     */
    public PageConfigBuilder setLiveEndContainer(FrameLayout liveEndContainer) {
        this.liveEndContainer = liveEndContainer;
        viewHolders.put(ContainsTypes.ContainsLiveEnd, new LiveEndHolder((Activity) context, this.liveEndContainer));
        return this;
    }

    /**
     * Padding starts at zero, and the layout methods keep it at zero in both modes.
     */
    public PageConfigBuilder setRootLayout(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
        if(rootLayout != null ) {
            rootLayout.setPadding(0, 0, 0, 0);
        }
        return this;
    }

    public PageConfigBuilder setBlurContainer(FrameLayout blurContainer) {
        this.blurContainer = blurContainer;
        return this;
    }

    public PageConfigBuilder setBackgroundImage(ImageView backgroundImage) {
        this.backgroundImage = backgroundImage;
        return this;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Shows the container only if it is not already visible, so repeated calls do nothing.
     * rootLayout must have been set, because its padding is reset without a check.
     */
    public void showLiveEnd() {
        if (liveEndContainer != null && liveEndContainer.getVisibility() != View.VISIBLE) {
            rootLayout.setPadding(0, 0, 0, 0);
            liveEndContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showLiveError() {
        if (liveErrorContainer != null && liveErrorContainer.getVisibility() != View.VISIBLE) {
            rootLayout.setPadding(0, 0, 0, 0);
            liveErrorContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Content type "2" and the clear-screen switch value 1 are fixed. shareInfo must be non-null;
     * callers check this first.
     */
    private ShareBean buildShareBean(ShareInfoBean shareInfo, String liveId) {
        ShareBean shareBean = new ShareBean();
        shareBean.setContentType("2");
        shareBean.setTitle(shareInfo.shareTitle);
        shareBean.setDescription(shareInfo.shareSummary);
        shareBean.setImageUrl(shareInfo.shareCoverUrl);
        shareBean.setShareUrl(shareInfo.shareUrl);
        shareBean.setLiveClearScreenSwitch(1);
        shareBean.setContentId(liveId);
        shareBean.localShowAddCollectLabel = 1;
        // showCollect mirrors the collect tag as 1 or 0, so the share sheet opens with the current
        // state.
        boolean isCollect = (Boolean) collectButton.getTag(R.id.res_clicktag);
        if (isCollect) {
            shareBean.setShowCollect(1);
        } else {
            shareBean.setShowCollect(0);
        }

        return shareBean;
    }

    /**
     * Missing share info only shows a toast. Otherwise the bean is completed from the live's news
     * detail and a new dialog replaces the stored one. liveData must be non-null because its news
     * detail is read.
     */
    private void showShare(ShareInfoBean shareInfo, String liveId, ConvertLiveBean liveData) {
        if (shareInfo == null) {
            ToastUtils2.showToast(R.string.share_miss_data);
            return;
        }
        ShareBean shareBean = buildShareBean(shareInfo, liveId);
        ShareUtils.fillShareFromNews(shareBean, liveData.getNewsDetailBean());
        shareBean.localShowAddCollectLabel = 1;
        shareDialog = new ShareDialog(context, true);
        ShareListener shareListener = createShareListener(liveData);
        shareDialog.showShare(shareBean, shareListener);
    }

    /**
     * A share-type click records the chosen type. The other callbacks react only to the type
     * strings checked below, and onError and onCancel do nothing.
     */
    private ShareListener createShareListener(ConvertLiveBean liveData) {
        return new ShareListener() {
            @Override
            public void onShareClick(String type, String response) {
                TrackContentBean trackContentBean = new TrackContentBean(liveData);
                trackContentBean.setShare_type(type);
                trackContentBean.shareAction();
                CommonTrack.getInstance().shareTypeClickTrack(trackContentBean);
            }

            @Override
            public void onComplete(String type, String response) {
                // For type "9", a response of "1" sets the collect tag and selection to true and
                // any other response sets them to false. For type "19", the response is recorded
                // as a favorite category.
                if ("9".equals(type)) {
                    collectButton.setTag(R.id.res_clicktag, "1".equals(response));
                    collectButton.setSelected("1".equals(response));
                } else if ("19".equals(type)) {
                    // 功能 收藏夹分类按钮
                    if (liveData == null) return;
                    TrackContentBean trackContentBean = new TrackContentBean(liveBean);
                    CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackContentBean,response);
                }
            }

            @Override
            public void onError(String type, String response) {

            }

            @Override
            public void onCancel(String type, String response) {

            }

            @Override
            public void onCommonClick(String type, String response) {
                // The "rotate" click is tracked with the suspendedWindow button label on the live
                // detail page.
                if ("rotate".equals(type)) {
                    GeneralTrack.getInstance().commonBtnClickTrack("suspendedWindow","liveDetailPage","liveDetailPage");
                }
            }
        };
    }

    /**
     * Does something only when the context is LiveDetailActivityVertical; otherwise nothing opens.
     * With a player view it requests a snapshot and opens the landscape share tool with the bitmap
     * delivered to the snapshot callback. Without one it opens the tool with no image.
     */
    private void showSnapshotShare(ShareInfoBean shareInfo, String liveId, ConvertLiveBean liveData) {
        if (shareInfo == null || liveData == null) {
            ToastUtils2.showToast(R.string.share_miss_data);
            return;
        }
        ShareBean shareBean = buildShareBean(shareInfo, liveId);
        ShareUtils.fillShareFromNews(shareBean, liveData.getNewsDetailBean());
        ShareListener shareListener = createShareListener(liveData);
        if (context instanceof LiveDetailActivityVertical) {
            LiveDetailActivityVertical liveDetailActivityVertical = (LiveDetailActivityVertical) context;
            if (liveDetailActivityVertical.getPlayerView() != null) {
                liveDetailActivityVertical.getPlayerView().snapshot();
                liveDetailActivityVertical.getPlayerView().setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
                    @Override
                    public void onSnapShot(Bitmap bitmap, int i, int i1) {
                        new ShareLandTools(context, bitmap).show(shareBean, shareListener, null);
                    }
                });
            } else {
                new ShareLandTools(context).show(shareBean, shareListener, null);
            }
        }
    }


    public void hideClearScreen(){
        if(clearScreenLayout != null) clearScreenLayout.close();
    }

    /**
     * isShow and liveId are captured for every later double tap. Each call installs a new detector
     * on the container and adds another touch listener to the chat list.
     */
    public void setupGestures(boolean isShow, String liveId) {
        final GestureDetector gestureDetector = new GestureDetector(context, new SimpleGestureDetectorListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                com.orhanobut.logger.Logger.t("SimpleGestureDetectorLi").i("onSingleTapConfirmed");
                toggleControls();
                return SimpleGestureDetectorListener.super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                com.orhanobut.logger.Logger.t("SimpleGestureDetectorLi").i("onDoubleTapEvent");
                triggerLikeEffect(liveId, isShow);
                return SimpleGestureDetectorListener.super.onDoubleTapEvent(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll adjustments are active only in fullscreen; in portrait a scroll has no
                // effect here.
                if (isFullscreen) {
                    onScrollVertical(e1, distanceX, distanceY);
                }
                return SimpleGestureDetectorListener.super.onScroll(e1, e2, distanceX, distanceY);
            }
        });

        globalTouchContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every finger lift schedules the overlay to hide a second later, while the same
                // event still goes to the detector.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideAdjustDelayed();
                }
                return gestureDetector.onTouchEvent(event);
            }
        });

        // A double tap on the chat list also plays the like effect with the same arguments.
        chatRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(chatRecyclerView.getContext(), () -> onDoubleTapLike(liveId, isShow)));
    }

    private void onDoubleTapLike(String liveId, boolean isShow) {
        com.orhanobut.logger.Logger.t("RoomCollecViewDisplay").i("onDoubleTapEvent");
        triggerLikeEffect(liveId, isShow);
    }

    /**
     * Posts the adjustment to the container's message queue, so it runs after the current touch
     * dispatch. distanceX is not used.
     */
    private void onScrollVertical(MotionEvent e1, float distanceX, float distanceY) {
        globalTouchContainer.post(() -> adjustByTouchSide(e1, distanceY));
    }

    /**
     * Decides by where the gesture began: left of half the real screen width means brightness,
     * otherwise volume. For example, with a width of 1080, a start at x=300 changes brightness.
     */
    private void adjustByTouchSide(MotionEvent e1, float distanceY) {
        double width = ScreenUtils.getRealWidth(context);
        if (e1.getX() < width / 2) {
            com.orhanobut.logger.Logger.t("RoomCollecViewDisplay").i("屏幕左边");
            // distanceY is the previous y minus the current y, so moving the finger up gives
            // positive values. Brightness changes only when the move exceeds 2 px either way: 3
            // gives +5, -3 gives -5, 1.5 does nothing. Volume goes up above 0.5 and down
            // otherwise, including at zero.
            if (distanceY > 2) {
                adjustBrightness(5);
            } else if (distanceY < -2) {
                adjustBrightness(-5);
            }
        } else {
            com.orhanobut.logger.Logger.t("RoomCollecViewDisplay").i("屏幕右边");
            if (distanceY > 0.5) {
                adjustVolume(1);
            } else {
                adjustVolume(-1);
            }
        }
    }

    public void adjustBrightness(float value) {
        if (context == null) {
            return;
        }
        WindowManager.LayoutParams lpa = ((Activity) context).getWindow().getAttributes();
        // Each step of 5 moves the window brightness by 5/255, about 0.0196. The window default is
        // -1, which means follow the system setting, so the first step from that state starts from
        // the current system brightness.
        if (lpa.screenBrightness < 0) {
            lpa.screenBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
        }
        lpa.screenBrightness += (value / 255f);
        // Clamps to the range 0.1 to 1 so the window never goes fully dark. For example, 0.99 +
        // 0.0196 becomes 1, and 0.11 - 0.0196 becomes 0.1.
        if (lpa.screenBrightness > 1) {
            lpa.screenBrightness = 1;
        } else if (lpa.screenBrightness < 0.1) {
            lpa.screenBrightness = (float) 0.1;
        }
        ((Activity) context).getWindow().setAttributes(lpa);
        // Percentage for the overlay; a brightness of 0.5 shows as 50.
        int progress = (int) (lpa.screenBrightness * 100);
        showVolumeBrightness(brightnessType, progress);

    }

    /**
     * Scroll callbacks arrive many times per gesture, so only one call in five changes the volume.
     * Calls 1 to 4 raise the counter from 0 to 4 and return; call 5 resets it and applies the
     * step.
     */
    public void adjustVolume(int direction) {
        if (volumeAccumulator < 4) {
            volumeAccumulator++;
            return;
        } else {
            volumeAccumulator = 0;
        }
        // The service and the maximum are looked up once and then reused.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The step is 10% of the maximum, truncated before the direction is applied. A maximum of
        // 15 gives (int) 1.5 = 1; a maximum below 10 gives 0, so the volume never changes.
        int perVolume = (int) (maxVolume * 0.1) * direction;
        com.orhanobut.logger.Logger.t("RoomCollecViewDisplay").i("perVolume:" + perVolume);
        float adjustValue = currentVolume + perVolume;
        // Clamps to the range 0 to max. For example, current 15 plus 1 with a maximum of 15 stays
        // at 15.
        float value = adjustValue < 0 ? 0 : (adjustValue > maxVolume ? maxVolume : adjustValue);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) value, AudioManager.FLAG_PLAY_SOUND);
        // For example, 8 of 15 is 53.3, which shows as 53.
        int progress = (int) (value / maxVolume * 100);
        showVolumeBrightness(volumeType, progress);
        com.orhanobut.logger.Logger.t("RoomCollecViewDisplay").i("curVolume:" + value + ",maxVolume:" + maxVolume + ",progress:" + progress);
    }


    private LinearLayout adjustLayout;
    private ImageView adjustIcon;
    private SeekBar adjustProgress;

    /**
     * Type 1 shows the volume icon and any other type shows the brightness icon. The overlay stays
     * up until hideAdjustDelayed runs.
     */
    public void showVolumeBrightness(int type, int value) {
        adjustLayout.setVisibility(View.VISIBLE);
        if (volumeType == type) {
            ImageLoader.getInstance().loadResource(adjustIcon, R.mipmap.ic_adjust_volume);
        } else {
            ImageLoader.getInstance().loadResource(adjustIcon, R.mipmap.ic_adjust_brightness);
        }
        adjustProgress.setProgress(value);
    }

    private void hideAdjustLayout() {
        adjustLayout.setVisibility(View.GONE);
    }

    /**
     * Each call posts a new one-second hide through a fresh Handler bound to the calling thread's
     * looper.
     */
    public void hideAdjustDelayed() {
        new Handler().postDelayed(() -> hideAdjustLayout(), 1000);
    }

    /**
     * Ignored while the error container is visible. In fullscreen, the top bar and play button
     * follow controlsHidden from before the flip, and ended lives also update the bottom bar.
     * liveBean must be set because its status is read.
     */
    private void toggleControls() {
        if (liveErrorContainer.getVisibility() == View.VISIBLE) return;
        if (isFullscreen) {
            setTopBarVisible(controlsHidden);
            animatePlayButton(controlsHidden);
        }
        if ("end".equals(liveBean.getStatus())) {
            setBottomBarVisible(controlsHidden);
        }
        controlsHidden = !controlsHidden;
        if (controlsHidden) {
            scheduleControlsHide();
        }
    }

    /**
     * Acts only for running lives. isHidden true animates the views in and makes the play button
     * INVISIBLE. The say-something bar shows only when isHidden is false and barrage is enabled,
     * and is GONE otherwise.
     */
    private void animatePlayButton(boolean isHidden) {
        if ("running".equals(liveBean.getStatus())) {
            Animation outAnimation = AnimationHelper.loadCachedAnimation(context, R.anim.live_view_out);
            Animation inAnimation = AnimationHelper.loadCachedAnimation(context, R.anim.live_view_in);
            playButton.setAnimation(isHidden ? inAnimation : outAnimation);
            danmakuSaySomething.setAnimation(isHidden ? inAnimation : outAnimation);
            playButton.setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
            if(!isHidden && isBarrageEnabled()) {
                danmakuSaySomething.setVisibility(View.VISIBLE);
            } else {
                danmakuSaySomething.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removing first keeps a single pending message, so repeated calls restart the 4000 ms timer
     * instead of adding more.
     */
    public void scheduleControlsHide() {
        hideHandler.removeMessages(hideControlsWhat);
        hideHandler.sendEmptyMessageDelayed(hideControlsWhat, 4000);
    }

    /**
     * Acts only in portrait and only when isShow is true. "love", "thumb" and any unmatched value
     * fly a heart and vibrate; "pray" and "buddha" only vibrate. Every such case then posts true
     * on "live_like".
     */
    private void triggerLikeEffect(String liveId, boolean isShow) {
        if (!isFullscreen && isShow) {
            if ("love".equals(liveId) || "thumb".equals(liveId)) {
                heartView.fly();
                new VibrateUtil(context).startVibrate();
            } else if ("pray".equals(liveId)) {
                new VibrateUtil(context).startVibrate();
            } else if ("buddha".equals(liveId)) {
                new VibrateUtil(context).startVibrate();
            } else {
                heartView.fly();
                new VibrateUtil(context).startVibrate();
            }
            LiveDataBus.getInstance().getLiveData("live_like", Boolean.class).setValue(true);
        }
    }

    /**
     * A null bean or an empty status changes nothing.
     */
    public void loadFollowStatus(String masterId) {
        CommonNetUtils.getInstance().getMasterStatusRequest(masterId, new FollowDataFetcher.GetFollowStatusListener() {
            @Override
            public void onSuccess(MasterFollowsStatusBean bean) {
                if (bean == null) {
                    return;
                }
                String status = bean.getStatus();
                if (StringUtils2.isEmpty(status)) {
                    return;
                }

                // A status that cannot be parsed stays 0 and is handled like "not 1".
                int value = 0;
                try {
                    value = Integer.parseInt(status);
                } catch (NumberFormatException e) {

                }

                // Status 1 passes false and hides the button; any other value, for example "0",
                // passes true and shows the follow button.
                setFollowState(value != 1);
                if (value == 1) {
                    getMasterCare().setVisibility(View.GONE);
                } else {
                    getMasterCare().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * true shows the follow text on the red rounded shape; false clears the text and uses the
     * followed image as the background.
     */
    public void setFollowState(boolean isFollow) {
        com.orhanobut.logger.Logger.t("RoomCollecViewDisplay").i("setfollowTV");
        if (isFollow) {
            getMasterCare().setText("关注");
            getMasterCare().setBackgroundResource(R.drawable.shape_rounded_red03);
        } else {
            getMasterCare().setText("");
            getMasterCare().setBackgroundResource(R.mipmap.followed_bg);
        }
    }



    /**
     * Does nothing without an input view or room info from LiveRoomPullManager. When
     * unBarrageAndCanComment allows it, the row shows the default hint; otherwise it is INVISIBLE,
     * which keeps its space in the layout.
     */
    public void updateCommentInput(boolean isPlus) {
        if (commentInput == null) return;
        if (LiveRoomPullManager.getInstance().getGetOneLiveRoomListInforBean() == null) return;
        if (LiveRoomPullManager.getInstance().getGetOneLiveRoomListInforBean().unBarrageAndCanComment()) {
            commentInput.setText(ResUtils.getString5(R.string.comment_let_me_talk));
            inputLayout.setVisibility(View.VISIBLE);
        } else {
            inputLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unregistered types are ignored; obj is passed to the holder unchanged.
     */
    public void showContainer(ContainsTypes type, Object obj) {
        if (viewHolders.containsKey(type)) {
            BaseLiveHolder holder = viewHolders.get(type);
            holder.show(obj);
        }
    }

    /**
     * INVISIBLE keeps the layout's space, so views around it do not move.
     */
    public void setClearScreenHidden(boolean isHidden) {

        getClearScreenLayout().setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);

    }


    /**
     * Uses the player module's thumb and track drawables and adds 10 dp padding on each side,
     * keeping the existing top and bottom padding.
     */
    private void initSeekBarStyle() {
        Drawable thumbDrawable = ContextCompat.getDrawable(infoSeekBar.getContext(), com.ralrobex.player.R.mipmap.player_info_seekbar);
        Drawable progressDrawable = ContextCompat.getDrawable(infoSeekBar.getContext(), com.ralrobex.player.R.drawable.alivc_info_seekbar_bg);
        infoSeekBar.setProgressDrawable(progressDrawable);
        infoSeekBar.setThumb(thumbDrawable);
        infoSeekBar.setPadding(DimenUtil.dipToPxWithApp(10), infoSeekBar.getPaddingTop(), DimenUtil.dipToPxWithApp(10), infoSeekBar.getPaddingBottom());
    }

    private void initSeekBarTouch() {
        infoSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 解决seekBar与父View之间的滑动冲突
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false lets the SeekBar still process the touch itself.
                return false;
            }
        });
    }


    /**
     * Used for the progress percentage and the total-time labels; while it is 0, updateProgressBar
     * leaves the bar where it is.
     */
    public void setSourceDuration(long sourceDuration) {
        this.sourceDuration = sourceDuration;
    }

    private void updateProgressBar(int currentPosition) {
        // 功能：设置seekBar当前进度
        // 拖动过程中seekBar的位置不再由source和position赋值
        if (isSeeking()) {
            return;
        }
        // Progress is skipped while the duration is unknown, to avoid dividing by zero, but the
        // time labels are still written. For example, position 30000 with duration 120000 gives
        // 0.25, so progress is 25.
        if (sourceDuration != 0) {
            int progress = (int) (MathUtil.divideWithScale(currentPosition, sourceDuration, 2) * 100);
            com.orhanobut.logger.Logger.t("RoomCollecViewDisplay").i("updateNormalInfoBar progress = " + progress + " ,currentPosition = "
                    + currentPosition + " ,mSourceDuration = " + sourceDuration);
            infoSeekBar.setProgress(progress);
        }
        String positionTime = TimeFormatUtils.formatDuration(currentPosition);
        infoPosition.setText(positionTime);
        timelineLeft.setText(positionTime);
        String duration = TimeUtils.formatTime(sourceDuration);
        infoDuration.setText(duration);
        timelineRight.setText(duration);
    }

    /**
     * Only CurrentPosition events are handled; the extra value is cast to int before updating the
     * bar.
     */
    public void onPlayerInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            int currentPosition = (int) infoBean.getExtraValue();
            updateProgressBar(currentPosition);
        }
    }

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // 功能：拖动进度条事件处理
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                // 如果不是用户拖动，无需处理
                return;
            }

            // Every user change forwards the new percentage to the control listener, if one is
            // set.
            if (playerControlListener != null) {
                playerControlListener.onSpeedChanged(progress);
            }
            // Previews the target time from the percentage. For example, duration 120000 at
            // progress 25 gives 30000. Multiplying before dividing keeps the integer result exact.
            long duration = sourceDuration;
            long currentPosition = duration * progress / 100L;

            String positionTime = TimeFormatUtils.formatDuration(currentPosition);
            infoPosition.setText(positionTime);
            timelineLeft.setText(positionTime);
            String durationTime = TimeUtils.formatTime(duration);
            infoDuration.setText(durationTime);
            timelineRight.setText(durationTime);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // 开始拖动，设置标志位
            seeking = true;
            if (playerControlListener != null) {
                playerControlListener.onBrightnessChanged(seekBar.getProgress());
            }
            // In portrait, the floating time label is shown during the drag and hidden again when
            // it stops.
            if(!isFullscreen){
                playbackTimeLabel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (playerControlListener != null) {
                playerControlListener.onVolumeChanged(seekBar.getProgress());
            }
            // Uses the same percentage-to-time formula as the preview, so the final label matches
            // the last preview.
            String currentPosition = TimeFormatUtils.formatDuration(sourceDuration * seekBar.getProgress() / 100L);
            // 停止拖动，重置标志位
            infoPosition.setText(currentPosition);
            timelineLeft.setText(currentPosition);
            // Clearing the flag lets player position updates drive the bar again.
            seeking = false;
            playbackTimeLabel.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    public void setPlayerControlListener(PlayerControlListener listener) {
        playerControlListener = listener;
    }

    /**
     * A background image URL becomes the root background without blur. Without one, the preview
     * picture is blurred with radius 15 into backgroundImage and the blur container is shown. In
     * that fallback case liveBean must be set. When both are empty, nothing loads. Images arrive
     * asynchronously through Glide.
     */
    public void loadBackground(LiveInfo.BackgroundBean backgroundBean){
        String  imgUrl = (backgroundBean == null ? "" : backgroundBean.getImageUrl());

        if(imgUrl != null && backgroundBean != null && !imgUrl.isEmpty() ) {

            GlideUtils.withContext(context).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    BitmapDrawable background = new BitmapDrawable(bitmap);
                    rootLayout.setBackground(background);
                }
            });

        } else if(!TextUtils.isEmpty(liveBean.previewPicUrl)){

            GlideUtils.withContext(context).asBitmap().load(liveBean.previewPicUrl) .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    Bitmap blurBitmap = FastBlurTools.blurRenderScript(context, bitmap, 15);
                    backgroundImage.setImageBitmap(blurBitmap);
                    blurContainer.setVisibility(View.VISIBLE);
                }
            });

        }

    }

    /**
     * Null-safe so it can be called before bindViews.
     */
    private void resetClearScreenBg() {
        if (clearScreenLayout != null) {
            clearScreenLayout.setBackgroundResource(com.ralrobex.player.R.mipmap.news_live_bg);
        }
    }

    private void setClearScreenBg() {
        if (clearScreenLayout != null) {
            clearScreenLayout.setBackgroundResource(com.ralrobex.player.R.mipmap.news_live_bg);
        }
    }

    /**
     * Dismisses the dialog and clears the reference, so a second call does nothing.
     */
    public void releaseShare() {
        if (shareDialog != null) {
            shareDialog.dismissAsync();
            shareDialog = null;
        }
    }

    /**
     * Most status checks read this field, so set it before the layout, toggle and danmaku methods.
     */
    public void setLiveBean(ConvertLiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public boolean isSeeking() {
        return seeking;
    }

    private final Runnable hideAdjustRunnable = new Runnable() {
        @Override
        public void run() {
            hideAdjustLayout();
        }
    };
    /**
     * Draws each danmaku through an inflated view holder instead of plain text. createHolder
     * inflates the cached layout and bindHolder copies text, color, size and background into it.
     */
    private final ViewCacheStuffer<LiveControlView.DanmakuViewHolder> danmakuAdapter =
            new ViewCacheStuffer() {
                @Override
                public void onBindViewHolder(int position, ViewCacheStuffer.ViewHolder holder,
                              BaseDanmaku danmaku,
                              AndroidDisplayer.DisplayerConfig displayConfig, TextPaint paint) {
                    bindHolder(position, (LiveControlView.DanmakuViewHolder) holder, danmaku, displayConfig, paint);
                }

                @Override
                public ViewCacheStuffer.ViewHolder onCreateViewHolder(int viewType) {
                    return createHolder(viewType);
                }

                public LiveControlView.DanmakuViewHolder createHolder(int viewType) {
                    return new LiveControlView.DanmakuViewHolder(View.inflate(context, com.ralrobex.player.R.layout.layout_danmaku_view_cache, null));
                }

                public void bindHolder(int position, LiveControlView.DanmakuViewHolder holder,
                                       BaseDanmaku data,
                                       AndroidDisplayer.DisplayerConfig displayConfig, TextPaint paint) {
                    if (paint != null) {
                        // 复用danmakuview时，如果某文本背景一致，设置复用后原画笔便失效，故此处对应修改
                        holder.textView.getPaint().set(paint);
                    }

                    holder.textView.setText(data.text);
                    holder.textView.setTextColor(data.textColor);
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.textSize);
                    // The tag must be an Integer, as showDanmaku sets it. Tag 1 gets the bubble
                    // background and any other value gets none. Both branches set the background,
                    // so a reused holder never keeps an earlier background.
                    if (1 == ((Integer) data.tag).intValue()) {
                        // 介于位置唯一性时，此处将此属性作为背景展示、保证背景与文本匹配
                        holder.textView.setBackground(ResUtils.getDrawable2(com.ralrobex.player.R.drawable.alivc_danmaku_bg));
                    } else {
                        holder.textView.setBackground(null);
                    }
                }

                @Override public void a(BaseDanmaku danmaku) {

                }

                @Override public void a(BaseDanmaku danmaku, boolean fromWorkerThread) {

                }
            };

    /**
     * Starts the view only after preparation finishes.
     */
    private final DanmakuEmptyCallback danmakuEmptyCallback = new DanmakuEmptyCallback() {
        @Override public void prepared() {
            super.prepared();
            // 自定义view需更新弹幕缓存方可见弹幕
            danmakuView.start();
        }
    };

    /**
     * Returns an empty set: the view starts with no items and every danmaku is added live through
     * showDanmaku.
     */
    private final  BaseDanmakuParser danmakuParser = new BaseDanmakuParser() {
        @Override protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    /**
     * Also creates danmakuContext, so this must run before showDanmaku, toggleDanmaku or the
     * fullscreen layout switch.
     */
    public PageConfigBuilder setDanmakuView(DanmakuView danmakuView) {
        this.danmakuView = danmakuView;
        initDanmaku();
        return this;
    }

    public DanmakuView getDanmakuView(){
        return danmakuView;
    }

    public DanmakuContext getDanmakuContext(){
        return danmakuContext;
    }

    /**
     * Builds a new context on every call and prepares the view with it; danmakuView must be set
     * first.
     */
    public void initDanmaku() {
        // 弹幕显示配置
        Map<Integer, Integer> linesMaxInScreen = new HashMap<>();
        // At most 4 lines are allowed for key 1. Overlapping is allowed for keys 1 and 5, which
        // matches the value that showDanmaku assigns to padding.
        linesMaxInScreen.put(1, 4);
        Map<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        // Duplicate merging is off, so identical comments all appear. The scroll speed factor is
        // 1.2, and drawing goes through danmakuAdapter.
        danmakuContext = DanmakuContext.create();

        danmakuContext.setDanmakuStyle(2, 3.0f).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f)
                .setMaximumLines(linesMaxInScreen)
                .preventOverlapping(overlappingEnablePair)
                .setCacheStuffer(danmakuAdapter, null);
        // The callback starts the view once prepare completes; prepare reads from the empty
        // parser.
        danmakuView.setCallback(danmakuEmptyCallback);
        danmakuView.prepare(danmakuParser, danmakuContext);

        danmakuView.showFPS(false);
        danmakuView.enableDanmakuDrawingCache(true);
    }

    /**
     * Returns the same instance without checks, so the required setters must already have been
     * called.
     */
    public PageConfigBuilder build() {

        return this;
    }

}
