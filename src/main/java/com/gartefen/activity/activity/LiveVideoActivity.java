/*
 * Drives one live-room screen, which can be a playing or upcoming video stream or a text-only
 * room, plus its chat tabs, danmaku overlay, commenting, favouriting and reminder toggles.
 * onCreate reads a LiveExtraBean from the intent, builds the views and picks a page mode. It
 * borrows the PLVideoView from the bound VideoViewManager service, fetches room info under action
 * 870, and joins the chat room. The info reply fills lines, titles and notice text, then measures
 * the detail panel and plays the entry animation. Chat messages reach LHandler as what 0 and are
 * routed by host id to control actions or to the news or hot fragment. Local comments are first
 * shown in the hot fragment and as a bordered danmaku, then posted, with mCommentBean carrying the
 * reply target and images between the dialog, the image picker and the post.
 */
package com.gartefen.activity.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.LivePagerAdapter;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.IMTokenBean;
import com.gartefen.activity.bean.eventbus.UpdateDataBean;
import com.gartefen.activity.bean.live.LiveExtraBean;
import com.gartefen.activity.bean.live.LiveInfoBean;
import com.gartefen.activity.bean.live.LiveLineBean;
import com.gartefen.activity.bean.live.news.LiveCommentResultBean;
import com.gartefen.activity.bean.live.news.LiveRoomDetailBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.dialog.CommitCommentDialog;
import com.gartefen.activity.dialog.NewsOffLineDialog;
import com.gartefen.activity.dialog.PermissionCheckDialog;
import com.gartefen.activity.fragment.LiveHotFragment;
import com.gartefen.activity.fragment.LiveNewsFragment;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.listener.interfaces.IDanmaVisibleCallback;
import com.gartefen.activity.listener.interfaces.IMakeSureListener;
import com.gartefen.activity.listener.interfaces.ISimpleDialogListener;
import com.gartefen.activity.listener.interfaces.OnDragToEndListener;
import com.gartefen.activity.listener.interfaces.OnItemCustomClickListener;
import com.gartefen.activity.listener.interfaces.OnVideoPlayBtnClickListener;
import com.gartefen.activity.manager.DialogManager;
import com.gartefen.activity.manager.NetChangeManager;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.rongyun.LiveKit;
import com.gartefen.activity.service.VideoViewManager;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.utills.device.DeviceUtils;
import com.gartefen.activity.utills.device.PermissionCheckUtil;
import com.gartefen.activity.utills.device.Utils;
import com.gartefen.activity.utills.device.ip.getIPUtil;
import com.gartefen.activity.utills.json.GsonUtill;
import com.gartefen.activity.utills.storeutill.SharePreferenceUtill;
import com.gartefen.activity.view.LContainerLayout;
import com.gartefen.activity.view.LScrollView;
import com.gartefen.activity.view.widget.LLivePlayController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import io.rong.imlib.RongIMClient;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click handler for the views registered in _bindView, receives detail-panel
 * open/close callbacks from LScrollView and LContainerLayout, syncs the tab underline from
 * ViewPager scroll-state changes, and receives DanmakuView drawing callbacks, of which only
 * prepared() does any work.
 */
public class LiveVideoActivity extends BaseActivity implements LContainerLayout.OnDetailLayoutCloseListener,
        LScrollView.OnDetailLayoutOpenListener, ViewPager.OnPageChangeListener, DrawHandler.Callback {

    /**视频传入地址*/
    public static final String VIDEO_PATH_EXTRA = "video_extra";

    /**
     * Duration in milliseconds of the title collapse in the entry sequence; the detail open and
     * close use the matching constant below, so open, pause and close last 800 + 600 + 800 = 2200
     * ms in total.
     */
    private static final int VALUE_ANIMATOR_TIMER_TITLE  = 800;
    private static final int VALUE_ANIMATOR_TIMER_DETAIL  = 800;

    /**
     * Tab ids passed to setTabSelector; their values matter only as switch labels, LEFT selecting
     * the news tab and RIGHT the hot tab.
     */
    public static final int TAB_LOCATION_LEFT = 22;
    public static final int TAB_LOCATION_RIGHT = 23;

    public static final int LIVE_SEND_LOCAL_COMMENT = 0X109;

    /**
     * Request code that ties the MPermissions.requestPermissions calls for RECORD_AUDIO to
     * requestSdcardSuccess and requestSdcardFailed below.
     */
    private static final int REQUECT_CODE_SDCARD = 203;

    /*V视频相关*/
    private ServiceConnection mConnection;
    /**
     * Filled in onServiceConnected; the PLVideoView is taken from this service object rather than
     * inflated here, so it can outlive this activity.
     */
    private VideoViewManager mVideoManager;
    private LContainerLayout rlContainerLayout;
    private RelativeLayout rlDetailLayout;
    private LScrollView llScrollLayout;
    private ImageView imgDetailLayoutSwitch;
    private TextView tvDetailLayoutSwitch;
    private ImageView imgNoticeTextBack;    private TextView tvNoticeTextTitle;
    /**
     * Null until the service connects and again after recycleVideoView, which is why almost every
     * use is null-guarded.
     */
    private PLVideoView videoView;
    private FrameLayout fraVideoCore, fraLoadingView;
    private FrameLayout fraVideoContainer;
    private View videoLoadingProgress;
    private ImageView imgNetCancelPlaceHolder;
    private LLivePlayController mController;
    /**
     * isVideoPause is set only when onPause actually paused a video and is cleared by onResume.
     * isDanmuShow keeps the danmaku toggle so horizontalScreenSet can restore it after rotation.
     */
    private boolean isVideoPause = false, isDanmuShow = true;
    /**
     * Copied from the intent's LiveExtraBean in _initVariable; mArticleId keys every request and
     * mRyRoomId names the chat room joined.
     */
    private String mArticleId = "", mArticleTitle = "", mArticleThumbnail = "", mRyRoomId = "";
    /**
     * mDetailHeight is the measured height of the detail panel and sets the animation distance.
     * mVideoHeight is the portrait video height restored when rotating back from landscape.
     */
    private int mDetailHeight, mVideoHeight;
    private float mTitleLayoutHeight;
    /**
     * Built once in _initEntryAnimator after the first layout pass; onDestroy cancels any that are
     * still running.
     */
    private ValueAnimator mDetailLayoutOpenAnimator, mDetailLayoutCloseAnimator, mTitleLayoutCloseAnimator;
    /*V离线相关*/
    private RelativeLayout rlRoomContainer, rlTitleLayout;
    private ImageView imgLiveTitleThumbnail;
    private View viewGuestLayout;//嘉宾相关
    private LinearLayout llErrorCover; //错误页
    private TextView tvErrorCover;
    private LinearLayout llNoticeContainer;//预告模式
    private LinearLayout llNoticeSelector;
    private TextView tvNoticeTitle,tvNoticeHint;
    private ImageView imgNoticeIcon;
    private ImageView imgGuestPic;
    private TextView tvGuestName,tvGuestDesc;
    private TextView tvLiveRoomDesc;
    private LinearLayout llNoticeTextContainer;
    private TextView tvGoList;//前往列表页
    private LinearLayout llReplay;//回放
    private RelativeLayout rlNoticeLiveContainer;//直播预告小视图（普通视频）
    private ImageView imgNoticeLiveBack;
    private ImageView imgNoticeLiveThumbnail;
    private TextView tvNoticeLiveTitle;
    /*V聊天相关*/
    private LivePagerAdapter mPagerAdapter;
    private ViewPager vpContent;
    private TextView tvTabNews, tvTabHot;
    private ImageView imgTabNews, imgTabHot ,imgBadgeNews, imgBadgeHot;
    private LiveNewsFragment mNewsFragment;
    private LiveHotFragment mHotFragment;
    private Handler mHandler;
    private View viewInputFullScreenBottomLayout;
    private View viewInputBottomLayout;
    private EditText edInputFullScreenEdit;
    private TextView tvInputFullScreenCount, tvInputFullScreenSend;
    private ImageView imgInputFullScreenVoice, imgInputVoice;
    private View viewPlayHolder;
    private DanmakuView danmakuView;
    private DanmakuContext danmakuContext;
    /**
     * The parser yields an empty danmaku set, so the view starts blank and every item on screen
     * comes from addDanmaku at runtime.
     */
    private BaseDanmakuParser parser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };
    private RelativeLayout rlInputSwitchLayout;
    private CommitCommentDialog commitCommentDialog;//评论Dialog
    private ImageView imgInputCollection,imgInputShare; //收藏标签
    private TextView tvInputCommentHint;
    private TextView tvInputCommentNum;
    private String currentUserId;

    /**
     * Chooses between collectionToServer and unCollectionToServer on tap; seeded from is_collect
     * in _bindServerData and flipped only in their success callbacks.
     */
    private boolean isArticleCollection = false;


    /**
     * "0" means playing and "1" means upcoming, per chosePageState. _bindServerData recomputes it
     * from is_end, and the go-to-list button reads it to pick the target tab.
     */
    private String pageType = "0";
    private boolean isVideoLive = true;

    /**
     * Null until the first successful 870 reply; the replay and error covers fall back to loadData
     * while it is null.
     */
    private LiveInfoBean mData;
    private LiveExtraBean extraBean;
    private boolean isNotice = false;

    /**
     * When true, chosePageState binds the video service at once instead of after 300 ms.
     */
    public boolean isFromSmallWindow = false;

    /**
     * Separates a live stream from a playback. It decides stop versus pause on error, the
     * end-of-stream UI, drag-to-end replay, new-message badges and the danmaku isLive flag.
     */
    private boolean isLivePlaying = true;
    /**
     * Cleared by closeComment and set by openComment on chat control messages; checked before the
     * full-screen input opens.
     */
    private boolean isOpenComment = true;

    /**
     * Current stream URL, also written back to extraBean.mLivePath on a line switch so the
     * small-window broadcast carries the chosen line.
     */
    private String mLivePath = "";
    private String mNoticeContent = "";

    /**
     * Grows from each successful room-info reply; setLinesDataSelector indexes it with the
     * position the controller reports.
     */
    private ArrayList<LiveLineBean> mLinesData = new ArrayList<>();

    /**
     * The order of the setup calls matters. _initVariable creates mHandler, mController and
     * mPagerAdapter, which _bindView and chosePageState use. _initView must run before anything
     * touches a view. loadData and joinChatRoom start asynchronous work whose replies need the
     * bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown, so playback is not interrupted
        // by the display timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_video);
        _initVariable();
        _initView();
        _bindView();
        chosePageState();
        loadData();
        joinChatRoom();
    }

    /**
     * Dispatches by view id for every view that _bindView registered with this activity; some
     * branches return early when login is missing, skipping the trailing break.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_video_notice_live_back:
            case R.id.img_video_notice_text_back:
                // Both back buttons call onKeyUp with a null event. In landscape that leaves full
                // screen; in portrait the null event makes onKeyUp call finish().
                onKeyUp(KeyEvent.KEYCODE_BACK, null);
                break;
            case R.id.ll_live_video_replay:
                // Replay restarts the current line from the start when data and a player exist;
                // otherwise room info is fetched again.
                if (videoView != null && mData != null) {
                    llReplay.setVisibility(View.GONE);
                    videoView.stopPlayback();
                    videoView.setVideoPath(mLivePath);
                    videoView.start();
                } else {
                    loadData();
                }
                break;
            case R.id.ll_live_video_error_cover:
                if (videoView != null && mData != null) {
                    llErrorCover.setVisibility(View.GONE);
                    videoView.setVideoPath(mLivePath);
                    videoView.start();
                } else {
                    loadData();
                }
                break;
            case R.id.img_live_detail_expand:
                // The switch stays disabled until setSwitchStateToAnimatorView re-enables it when
                // a layout reports its new state, so a tap during an animation is ignored.
                imgDetailLayoutSwitch.setClickable(false);
                imgDetailLayoutSwitch.setFocusable(false);
                // State 2 is the collapsed state (setSwitchStateToAnimatorView shows the expand
                // label for it), so a tap opens when collapsed and closes otherwise.
                if (rlContainerLayout.getLayoutOpenState() == 2) {
                    llScrollLayout.openDetailLayout();
                } else {
                    rlContainerLayout.closeDetailLayout();
                }
                break;
            case R.id.tv_live_detail_expand:
                tvDetailLayoutSwitch.setClickable(false);
                tvDetailLayoutSwitch.setFocusable(false);
                if (rlContainerLayout.getLayoutOpenState() == 2) {
                    llScrollLayout.openDetailLayout();
                } else {
                    rlContainerLayout.closeDetailLayout();
                }
                break;
            case R.id.ll_act_live_room_notice_selector:
                setNoticeToServer();
                break;
            case R.id.tv_live_tab_sort_new:
                switchBadgeNewsShow(false);
                setTabSelector(TAB_LOCATION_LEFT);
                vpContent.setCurrentItem(0);
                break;
            case R.id.tv_live_tab_sort_hot:
                switchBadgeHotShow(false);
                setTabSelector(TAB_LOCATION_RIGHT);
                vpContent.setCurrentItem(1);
                break;
            case R.id.tv_act_live_room_go_list:
                Intent intent1  = new Intent();
                intent1.setClass(LiveVideoActivity.this, MainActivity.class);
                // MainActivity's tab comes from the page state: an upcoming room ("1") opens the
                // future tab, a live one the current tab, and anything else the past tab.
                if(pageType.equals("1")){
                    intent1.putExtra("extra_live_video_activity","choseTab_Future");
                }else if(isLivePlaying){
                    intent1.putExtra("extra_live_video_activity","choseTab_Now");
                }else{
                    intent1.putExtra("extra_live_video_activity","choseTab_Old");
                }
                startActivity(intent1);
                finish();
                break;
            case R.id.webview_news_detail_layout:
                // The comment dialog opens only for a logged-in user; otherwise checkLogin handles
                // login and an analytics event records the attempt.
                boolean login = checkLogin("评论", 17);
                if (login) {
                    openLocalComment();
                }else{
                    MobclickAgent.onEvent(this,"log_comment_comment");
                }
                break;
            case R.id.imageView6:
                //注意 此处传入的是录音按钮
                boolean logins = checkLogin("评论", 17);
                if (logins) {
                    // Below API 23 the record permission is read through
                    // PermissionCheckUtil.checkOp. From 23 up it is requested at runtime, and the
                    // result arrives in requestSdcardSuccess or requestSdcardFailed.
                    if (Build.VERSION.SDK_INT < 23) {
                        if (PermissionCheckUtil.checkOp(this, 27)) {
                            showSpeechDialog();
                        } else {
                            checkRecordPermission();
                        }
                    } else {
                        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.RECORD_AUDIO);
                    }
                }else{
                    MobclickAgent.onEvent(this,"log_comment_comment");
                }
                break;
            case R.id.iv_webview_share:
                // Sharing needs every one of these fields non-null; if any is missing the tap does
                // nothing.
                if (mArticleId != null && mData != null && mArticleTitle != null
                        && mData.getData().getDescription() != null && mData.getData().getShare_url() != null && mData.getData().getShare_image() != null) {
                    showShareDialog(mArticleId ,mData.getData().getDescription(), mData.getData().getShare_url(), mData.getData().getShare_image(), mArticleTitle);
                }
                break;
            case R.id.webview_bottom_first_collect:
                if (!checkLogin("收藏", 17)) {
                    MobclickAgent.onEvent(this, "log_favoriate");
                    return;
                }
                // Tapping sends the opposite of the current state; the icon and flag change only
                // when the server confirms.
                if (isArticleCollection) {
                    unCollectionToServer();
                } else {
                    collectionToServer();
                }
                // The button is disabled here and re-enabled in both the success and failure
                // callbacks of the collect requests, so only one request is in flight at a time.
                imgInputCollection.setClickable(false);
                imgInputCollection.setEnabled(false);
                break;
            case R.id.img_include_live_detail_bottom_input_voice:
                boolean login1 = checkLogin("评论", 17);
                if (!login1) {
                    MobclickAgent.onEvent(this,"log_comment_comment");
                    return;
                }
                if (Build.VERSION.SDK_INT < 23) {
                    if (PermissionCheckUtil.checkOp(this, 27)) {
                        showSpeechDialog();
                    } else {
                        checkRecordPermission();
                    }
                } else {
                    MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.RECORD_AUDIO);
                }
                break;
            case R.id.tv_include_live_detail_bottom_input_send:
                String comment = edInputFullScreenEdit.getText().toString();
                comment = comment.trim();
                // The text is trimmed first, so input made only of spaces is rejected here with
                // the same toast as empty input.
                if (TextUtils.isEmpty(comment) || comment.length() == 0) {
                    showToast("请输入评论内容");
                    return;
                }

                // Posting proceeds only when DialogManager.isillegle returns true; on false
                // nothing is hidden or sent.
                boolean isLegal = DialogManager.isillegle(comment, this);
                if (isLegal) {
                    edInputFullScreenEdit.clearFocus();
                    viewInputFullScreenBottomLayout.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edInputFullScreenEdit.getWindowToken(), 0);
                    viewPlayHolder.setVisibility(View.GONE);
                    showToast("已提交");
                    // Replaces whatever bean the dialog path left with a new one holding an empty
                    // image list, so a full-screen post never carries the dialog's reply target or
                    // images.
                    mCommentBean = new LiveRoomDetailBean();
                    mCommentBean.setImages(new ArrayList<String>());
                    addLocalCommentToServer(comment);
                    edInputFullScreenEdit.setText("");
                }
                break;
        }
    }

    /**
     * Hands playback to the floating window, but only when overlay permission is granted;
     * otherwise a dialog offers to open the permission settings.
     */
    private View.OnClickListener mSmallPlayBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PermissionCheckUtil.isFloatWindowOpAllowed(LiveVideoActivity.this)) {
                // Cleared before extraBean is broadcast, so the receiving side gets the bean with
                // this flag false.
                extraBean.isFromSmallWindow = false;
                smallWindowPlay();
            } else {
                final PermissionCheckDialog permissionCheckDialog = new PermissionCheckDialog(LiveVideoActivity.this, 4,
                        new ISimpleDialogListener() {
                            @Override
                            public void onSureClick(Object value) {
                                DeviceUtils.goPermissionSettings(LiveVideoActivity.this);
                            }
                            @Override
                            public void onCancelClick() {
                            }
                        });
                permissionCheckDialog.show();
            }
        }
    };

    private View.OnClickListener mAddCommentBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A guest is first forced back to portrait, and the login check runs 300 ms later from
            // the handler rather than in landscape.
            if (getSetting().getUserInfoBean().getUserId()==null) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean login = checkLogin("评论", 17);
                        if (!login) {
                            MobclickAgent.onEvent(LiveVideoActivity.this,"log_comment_comment");
                        }
                    }
                },300);
                return;
            }
            // When commenting is closed by a -3 chat control message, the input is refused here
            // even for logged-in users.
            if (!isOpenComment) {
                showToast("暂时无法评论");
                return;
            }
            // Hides the player controls, shows the tap-catching holder and the full-screen input,
            // focuses the field and toggles the soft keyboard open.
            mController.hide();
            viewPlayHolder.setVisibility(View.VISIBLE);
            viewInputFullScreenBottomLayout.setVisibility(View.VISIBLE);
            edInputFullScreenEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    };

    /**
     * Selects a stream line from the controller list; the selection flag is moved even when the
     * same line is picked again.
     */
    private OnItemCustomClickListener mControllerLinesItemClickListener = new OnItemCustomClickListener() {
        @Override
        public void onItemCustomClick(int position, Object object) {
            setLinesDataSelector(position);
            String positionPath = mLinesData.get(position).getLine_link();
            // Only a different URL restarts playback: the path is stored, the player stopped,
            // volume restored to full and startLive runs the network check again.
            if (!mLivePath.equals(positionPath)) {
                mLivePath = positionPath;
                extraBean.mLivePath = mLivePath;
                videoView.stopPlayback();
                videoView.setVolume(1f,1f);
                startLive();
            } else {
                showToast("当前线路已连接");
            }
        }
    };

    /**
     * For playback only, dragging the progress to the end stops the video and shows the replay
     * cover; live streams ignore it.
     */
    private OnDragToEndListener mOnDragToEndListener = new OnDragToEndListener() {
        @Override
        public void onDragToEnd(long currentPos) {
            if (videoView != null) {
                if (!isLivePlaying) {
                    videoView.stopPlayback();
                    llReplay.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Applies the controller's danmaku toggle, stores it in isDanmuShow for later rotations, and
     * returns the stored value.
     */
    private IDanmaVisibleCallback mDanmaVisibleCallback = new IDanmaVisibleCallback() {
        @Override
        public boolean setDanmaVisible(boolean isDanmaVisible) {
            isDanmuShow = isDanmaVisible;
            if (isDanmuShow) {
                danmakuView.show();
            } else {
                danmakuView.hide();
            }
            return isDanmuShow;
        }
    };

    /**
     * Restores full volume, which onPause and onSpeechRecordClick may have muted. It also removes
     * the thumbnail placeholder that startLive's onCancel inserts, when present.
     */
    private OnVideoPlayBtnClickListener mOnVideoPlayBtnClickListener = new OnVideoPlayBtnClickListener() {
        @Override
        public void setOnVideoPlayBtnClick() {
            videoView.setVolume(1f, 1f);
            int pos = fraVideoCore.indexOfChild(imgNetCancelPlaceHolder);
            if (pos != -1) {
                fraVideoCore.removeViewAt(pos);
            }
        }
    };

    /**
     * Sets the path first, then lets NetChangeManager decide whether playing may start. Playback
     * begins only in onGranted, which also hides a visible error cover.
     */
    private void startLive() {
        if (videoView != null) {
            videoView.setVideoPath(mLivePath);
            // The callbacks cover each outcome: onGranted starts, onErro and onMidNeedShow pause,
            // and onCancel pauses and covers the video with the thumbnail placeholder.
            NetChangeManager.getInstance().adjustNetBeforDownlaod(new NetChangeManager.OnNetAdjustCallBack() {
                @Override
                public void onGranted() {
                    if (videoView!=null) {
                        videoView.start();
                    }
                    if (llErrorCover!=null) {
                        if (llErrorCover.getVisibility()==View.VISIBLE) {
                            llErrorCover.setVisibility(View.GONE);
                        }
                    }
                }
                @Override
                public void onErro(String erroMsg) {
                    if (videoView!=null) {
                        videoView.pause();
                    }
                }
                @Override
                public boolean onStartNeedShow() {
                    return true;
                }
                @Override
                public boolean onMidNeedShow() {
                    if (videoView!=null) {
                        videoView.pause();
                    }
                    return true;
                }
                @Override
                public void onCancel() {
                    if (videoView!=null) {
                        videoView.pause();
                    }
                    // A view can have only one parent, so the placeholder is detached from any
                    // earlier position before it is added again; addView would throw otherwise.
                    if (imgNetCancelPlaceHolder.getParent() != null) {
                        ((ViewGroup) imgNetCancelPlaceHolder.getParent()).removeView(imgNetCancelPlaceHolder);
                    }
                    // Inserting at the video's index plus one puts the placeholder just above the
                    // video in drawing order. For example, with the video at index 0 it goes to
                    // index 1. The loading view is hidden so the thumbnail stays visible.
                    final int _index = fraVideoCore.indexOfChild(videoView);
                    fraLoadingView.setVisibility(View.GONE);
                    fraVideoCore.addView(imgNetCancelPlaceHolder, _index + 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Shows the controller for 10000 ms so the user can reach the play button,
                    // whose listener removes this placeholder.
                    mController.show(10000);
                }
            });
        }
    }

    /**
     * The first prepared frame hides the upcoming-live overlay that chosePageState or an is_end of
     * 0 may have shown.
     */
    private PLMediaPlayer.OnPreparedListener mVideoPreparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            rlNoticeLiveContainer.setVisibility(View.GONE);
        }
    };

    /**
     * Shows the loading view while buffering and hides it when buffering ends or rendering starts;
     * returning false leaves the info unconsumed.
     */
    private PLMediaPlayer.OnInfoListener mVideoInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int i, int i1) {
            switch (i) {
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    fraLoadingView.setVisibility(View.VISIBLE);
                    break;
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    fraLoadingView.setVisibility(View.GONE);
                    break;
                case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    if (fraLoadingView.getVisibility() == View.VISIBLE) {
                        fraLoadingView.setVisibility(View.GONE);
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Maps the player error code to a message, with any unlisted code shown as a generic failure.
     * A live stream is stopped while a playback is only paused, keeping its position for a retry
     * tap on the cover.
     */
    private PLMediaPlayer.OnErrorListener mVideoErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
            String erroMsg = "";
            switch (i) {
                case -110 :
                    erroMsg = "连接超时";
                    break;
                case -11 :
                    erroMsg = "与服务器连接断开";
                    break;
                case -5 :
                    erroMsg = "网络不好，请重试";
                    break;
                default:
                    erroMsg = "视频获取失败";
                    break;
            }
            if (isLivePlaying) {
                videoView.stopPlayback();
            } else {
                videoView.pause();
            }
            llErrorCover.setVisibility(View.VISIBLE);
            tvErrorCover.setText(erroMsg);
            return true;
        }
    };

    /**
     * End of media: with a network, a live stream shows a non-clickable "ended" cover and a
     * playback shows the replay cover. Without a network the error cover is shown and keeps
     * whatever clickability it had.
     */
    private PLMediaPlayer.OnCompletionListener mVideoCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            //播放完毕界面
            String erroMsg = "";
            if (videoView != null) {
                // The network check comes first, so a stream cut off by lost connectivity is
                // reported as a network problem rather than as the end of the live.
                if (NetChangeManager.getInstance().hasNet()) {
                    if (isLivePlaying) {
                        erroMsg = "直播已结束";
                    } else {
                        erroMsg = "播放完毕";
                    }
                    videoView.stopPlayback();
                    if (isLivePlaying) {
                        llErrorCover.setVisibility(View.VISIBLE);
                        tvErrorCover.setText(erroMsg);
                        llErrorCover.setClickable(false);
                        llErrorCover.setFocusable(false);
                    } else {
                        llReplay.setVisibility(View.VISIBLE);
                    }
                    fraLoadingView.setVisibility(View.GONE);
                } else {
                    erroMsg = "网络不好，请重试";
                    llErrorCover.setVisibility(View.VISIBLE);
                    tvErrorCover.setText(erroMsg);
                }
            }
        }
    };


    /**
     * Called by MPermissions when RECORD_AUDIO is granted for REQUECT_CODE_SDCARD, going straight
     * to the speech dialog.
     */
    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {showSpeechDialog();}

    /**
     * On denial, shows a toast and falls back to checkRecordPermission from the base class.
     */
    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        Toast.makeText(this, "请您开启录音权限", Toast.LENGTH_SHORT).show();
        checkRecordPermission();
    }

    /**
     * Precondition: the intent must carry a LiveExtraBean under "live_extra", since every field
     * here is read from it without a null check. When the intent is flagged as a push, the push
     * SDK is told that the notification was opened.
     */
    private void _initVariable() {
        boolean isPush = getIntent().getBooleanExtra("isPush",false);
        if(isPush){
            String msgId = getIntent().getStringExtra("msgId");
            JPushInterface.reportNotificationOpened(getApplicationContext(),msgId);
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        extraBean = (LiveExtraBean) getIntent().getSerializableExtra("live_extra");
        mArticleId = extraBean.mArticleId;
        mArticleTitle = extraBean.mArticleTitle;
        mArticleThumbnail = extraBean.mArticleThumbnail;
        mRyRoomId = extraBean.mRyRoomId;
        pageType = extraBean.pageType;
        isVideoLive = extraBean.isVideoLive;
        isNotice = extraBean.isNotice;
        mLivePath = extraBean.mLivePath;
        mNoticeContent = extraBean.mNoticeContent;
        isFromSmallWindow = extraBean.isFromSmallWindow;
        isLivePlaying = extraBean.isLivePlaying;

        // mHandler must exist before LiveKit.addEventHandler at the end, because that registration
        // is how chat messages reach LHandler.
        mHandler = new LHandler();
        mController = new LLivePlayController(this);
        commitCommentDialog=new CommitCommentDialog(this,true);
        mPagerAdapter = new LivePagerAdapter(getSupportFragmentManager(), mArticleId);

        danmakuContext = DanmakuContext.create();

        mController.setLiveState(extraBean.isLivePlaying);

        getCurrentId();

        // Registers the handler for chat events; onDestroy removes it before nulling mHandler.
        LiveKit.addEventHandler(mHandler);
    }

    /**
     * Four layouts come from pageType and isVideoLive. A playing video binds the service; a
     * playing text room hides video; an upcoming video shows the notice overlay over the
     * container; an upcoming text room hides video. Both upcoming modes show the reminder bar.
     */
    private void chosePageState() {
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) rlRoomContainer.getLayoutParams();
        float marginTop = 0;
        if ("0".equals(pageType)) {     //播前类型标记：0是播放中，1是预告
            if (isVideoLive) {
                llNoticeContainer.setVisibility(View.GONE);
                fraVideoContainer.setVisibility(View.VISIBLE);
                rlNoticeLiveContainer.setVisibility(View.GONE);
                // Returning from the small window binds at once; otherwise binding is posted 300
                // ms later.
                if (isFromSmallWindow) {
                    _bindVideoViewManager();
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            _bindVideoViewManager();
                        }
                    }, 300);
                }
            }else{
                fraVideoContainer.setVisibility(View.GONE);
                imgNoticeTextBack.setVisibility(View.VISIBLE);
                //获取total height值
                marginTop += getResources().getDimension(R.dimen.live_top_height);
                //获取notice text height值
                marginTop += getResources().getDimension(R.dimen.live_notice_text_height);
            }
        } else {
            if (isVideoLive) {
                fraVideoContainer.setVisibility(View.VISIBLE);
                rlNoticeLiveContainer.setVisibility(View.VISIBLE);
            }else{
                fraVideoContainer.setVisibility(View.GONE);
                imgNoticeTextBack.setVisibility(View.VISIBLE);
                //获取total height值
                marginTop += getResources().getDimension(R.dimen.live_top_height);
                //获取notice text height值
                marginTop += getResources().getDimension(R.dimen.live_notice_text_height);
            }
            llNoticeContainer.setVisibility(View.VISIBLE);
            choseNoticeStateWithUI(isNotice);
        }
        // The room container is pushed down only in the text modes, by live_top_height plus
        // live_notice_text_height. In video modes marginTop stays 0.
        topParams.topMargin = (int)marginTop;
        rlRoomContainer.setLayoutParams(topParams);
    }

    private void _initView() {
        videoLoadingProgress = LayoutInflater.from(this).inflate(R.layout.layout_video_loading, null);
        // Inflated without a parent; startLive's onCancel adds it to fraVideoCore only when the
        // user declines to play.
        imgNetCancelPlaceHolder = (ImageView) LayoutInflater.from(this).inflate(R.layout.layout_live_img_place_holder, null);
        fraLoadingView = (FrameLayout) getViewById(R.id.fra_live_video_loading);
        llErrorCover = (LinearLayout) getViewById(R.id.ll_live_video_error_cover);
        tvErrorCover = (TextView) getViewById(R.id.tv_video_error_cover);
        llReplay = (LinearLayout) getViewById(R.id.ll_live_video_replay);
        rlNoticeLiveContainer = (RelativeLayout) getViewById(R.id.rl_video_notice_live_container);
        imgNoticeLiveThumbnail = (ImageView) getViewById(R.id.img_video_notice_live_thumbnail);
        imgNoticeLiveBack = (ImageView) getViewById(R.id.img_video_notice_live_back);
        tvNoticeLiveTitle = (TextView) getViewById(R.id.tv_video_notice_live_title);
        llNoticeTextContainer = (LinearLayout) getViewById(R.id.ll_video_notice_text_container);
        imgNoticeTextBack = (ImageView) getViewById(R.id.img_video_notice_text_back);
        tvNoticeTextTitle = (TextView) getViewById(R.id.tv_video_notice_text_title);
        fraVideoContainer = (FrameLayout) getViewById(R.id.fra_live_video_container);
        fraVideoCore = (FrameLayout) getViewById(R.id.fra_live_video_core);
        viewPlayHolder = getViewById(R.id.view_live_video_play_holder);
        danmakuView = (DanmakuView) findViewById(R.id.dmk_act_live_video_danmu);
        rlRoomContainer = (RelativeLayout) getViewById(R.id.rl_live_room_container);
        rlDetailLayout = (RelativeLayout) getViewById(R.id.rl_live_room_detail_layout);
        rlContainerLayout = (LContainerLayout) getViewById(R.id.rl_live_content_container);
        llScrollLayout = (LScrollView) getViewById(R.id.ll_live_scroll_layout);
        imgDetailLayoutSwitch = (ImageView) getViewById(R.id.img_live_detail_expand);
        tvDetailLayoutSwitch = (TextView) getViewById(R.id.tv_live_detail_expand);
        llNoticeContainer = (LinearLayout) getViewById(R.id.ll_act_live_room_notice_container);
        llNoticeSelector = (LinearLayout) getViewById(R.id.ll_act_live_room_notice_selector);
        tvNoticeTitle = (TextView) getViewById(R.id.tv_act_live_room_notice_title);
        tvNoticeHint = (TextView) getViewById(R.id.tv_act_live_room_notice_hint);
        imgNoticeIcon = (ImageView) getViewById(R.id.img_act_live_room_notice_icon);
        tvGoList = (TextView) getViewById(R.id.tv_act_live_room_go_list);
        tvTabNews = (TextView) getViewById(R.id.tv_live_tab_sort_new);
        tvTabHot = (TextView) getViewById(R.id.tv_live_tab_sort_hot);
        imgTabNews = (ImageView) getViewById(R.id.img_live_tab_sort_new_line);
        imgTabHot = (ImageView) getViewById(R.id.img_live_tab_sort_hot_line);
        imgBadgeNews = (ImageView) getViewById(R.id.img_live_tab_sort_badge_news);
        imgBadgeHot = (ImageView) getViewById(R.id.img_live_tab_sort_badge_hots);
        rlTitleLayout = (RelativeLayout) getViewById(R.id.rl_live_title_layout);
        imgLiveTitleThumbnail = (ImageView) getViewById(R.id.img_live_title_thumbnail);
        viewGuestLayout = getViewById(R.id.include_live_guest_desc_layout);
        imgGuestPic = (ImageView) getViewById(R.id.img_live_guest_pic);
        tvGuestName = (TextView) getViewById(R.id.tv_live_guest_name);
        tvGuestDesc = (TextView) getViewById(R.id.tv_live_guest_desc);
        tvLiveRoomDesc = (TextView) getViewById(R.id.tv_live_detail_room_desc);
        vpContent = (ViewPager) getViewById(R.id.vp_live_content);
        viewInputBottomLayout = getViewById(R.id.include_bottom_input_layout);
        rlInputSwitchLayout = (RelativeLayout) getViewById(R.id.webview_news_detail_layout);
        tvInputCommentHint = (TextView) getViewById(R.id.textView2);
        tvInputCommentNum = (TextView) getViewById(R.id.tv_webview_comment);
        imgInputShare = (ImageView) getViewById(R.id.iv_webview_share);
        imgInputCollection = (ImageView) getViewById(R.id.webview_bottom_first_collect);
        imgInputVoice = (ImageView) getViewById(R.id.imageView6);
        viewInputFullScreenBottomLayout = getViewById(R.id.include_full_screen_bottom_input_layout);
        edInputFullScreenEdit = (EditText) getViewById(R.id.ed_include_live_detail_bottom_input_edit);
        tvInputFullScreenCount = (TextView) getViewById(R.id.tv_include_live_detail_bottom_input_count);
        imgInputFullScreenVoice = (ImageView) getViewById(R.id.img_include_live_detail_bottom_input_voice);
        tvInputFullScreenSend = (TextView) getViewById(R.id.tv_include_live_detail_bottom_input_send);
    }

    private void _bindView() {
        vpContent.setAdapter(mPagerAdapter);
        setTabSelector(TAB_LOCATION_LEFT);
        fraLoadingView.setVisibility(View.VISIBLE);
        rlContainerLayout.setOnDetailLayoutCloseListener(this);
        llScrollLayout.setOnDetailLayoutOpenListener(this);
        imgDetailLayoutSwitch.setOnClickListener(this);
        // Both detail switches start disabled; they become usable when the entry animation reports
        // its first state through setSwitchStateToAnimatorView.
        imgDetailLayoutSwitch.setClickable(false);
        imgDetailLayoutSwitch.setFocusable(false);
        tvDetailLayoutSwitch.setOnClickListener(this);
        tvDetailLayoutSwitch.setClickable(false);
        tvDetailLayoutSwitch.setFocusable(false);
        llNoticeSelector.setOnClickListener(this);
        tvGoList.setOnClickListener(this);
        tvTabHot.setOnClickListener(this);
        tvTabNews.setOnClickListener(this);
        llErrorCover.setOnClickListener(this);
        llReplay.setOnClickListener(this);
        imgNoticeTextBack.setOnClickListener(this);
        imgNoticeLiveBack.setOnClickListener(this);
        vpContent.addOnPageChangeListener(this);
        rlInputSwitchLayout.setOnClickListener(this);
        imgInputCollection.setOnClickListener(this);
        imgInputShare.setOnClickListener(this);
        imgInputVoice.setOnClickListener(this);
        // The transparent holder covers the video while the full-screen input is open, so a tap
        // outside the input closes it.
        viewPlayHolder.setOnClickListener(mOnFullScreenInputDismiss);
        viewPlayHolder.setVisibility(View.GONE);
        tvInputCommentNum.setVisibility(View.INVISIBLE);
        imgInputFullScreenVoice.setOnClickListener(this);
        edInputFullScreenEdit.addTextChangedListener(mFullScreenEditListener);
        tvInputFullScreenSend.setOnClickListener(this);
        viewGuestLayout.setVisibility(View.GONE);
        // The intent thumbnail fills the placeholder at once; _bindServerData later replaces it
        // with the server's default image.
        ImageLoader.getInstance().displayImage(mArticleThumbnail,imgNetCancelPlaceHolder);
        tvNoticeTextTitle.setText(mArticleTitle);
        tvNoticeLiveTitle.setText(mArticleTitle);
        mController.setTitle(mArticleTitle);
        mController.setOnAddCommentBtnClickListener(mAddCommentBtnClickListener);
        mController.setOnSmallPlayBtnClickListener(mSmallPlayBtnClickListener);
        mController.setOnLinesItemClickListener(mControllerLinesItemClickListener);
        mController.setOnDanmaVisibleBtnClickListener(mDanmaVisibleCallback);
        mController.setOnVideoPlayBtnClickListener(mOnVideoPlayBtnClickListener);
        mController.setOnDragToEndListener(mOnDragToEndListener);
        // The comment dialog's buttons are handled here: the post path, dismissal, opening
        // ChooseImageActivity with request 647 (matched in onActivityResult), and voice input with
        // the same API-level permission split as onClick.
        commitCommentDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch(view.getId()){
                    case R.id.dialog_btn_comment:
                        String comment = commitCommentDialog.getText();
                        if(TextUtils.isEmpty(comment)){
                            showToast("您还没有输入内容");
                            return;
                        }
                        boolean isLegal = DialogManager.isillegle(comment, LiveVideoActivity.this);
                        if (isLegal) {
                            showToast("已提交");
                            addLocalCommentToServer(comment);
                        }
                        break;
                    case R.id.dialog_btn_cancel://取消评论按钮
                        commitCommentDialog.dismiss();
                        break;
                    case R.id.choose_image_view:
                        Intent intent = new Intent(LiveVideoActivity.this,ChooseImageActivity.class);
                        intent.putExtra("type","1");
                        startActivityForResult(intent, 647);
                        break;
                    case R.id.dialog_comment_layout_voice://语音评论按钮
                        if(Build.VERSION.SDK_INT<23){//6.0以下，判断系统权限设置AppOpsManager
                            if(PermissionCheckUtil.checkOp(LiveVideoActivity.this, 27)){
                                showSpeechDialog();
                            }else{
                                checkRecordPermission();
                            }
                        }else{//6.0以上动态请求权限
                            MPermissions.requestPermissions(LiveVideoActivity.this, REQUECT_CODE_SDCARD, Manifest.permission.RECORD_AUDIO);
                        }
                        break;
                }
            }
        });
        // prepare with the empty parser triggers the prepared() callback, which starts drawing;
        // the view stays hidden until landscape or the danmaku toggle shows it.
        danmakuView.enableDanmakuDrawingCache(true);
        danmakuView.setCallback(this);
        danmakuView.prepare(parser, danmakuContext);
        danmakuView.hide();
    }

    //数据请求
    private void loadData() {
        // Requests room info for mArticleId. Guests are sent as user_id "0", and the reply arrives
        // in onReceive under action 870.
        GetParamsUtill getParamsUtill = new GetParamsUtill("liveApi/liveInfo");
        getParamsUtill.add("article_id",mArticleId);
        if (getSetting().getUserInfoBean().getUserId()!=null) {
            getParamsUtill.add("user_id",getSetting().getUserInfoBean().getUserId());
        } else {
            getParamsUtill.add("user_id","0");
        }
        netWorkUtill.netNetSimple(getParamsUtill.getParams(), 870,this, LiveInfoBean.class);
    }

    /**
     * Handles only the 870 reply, after the base class and after stopping any progress dialog. On
     * success it binds data, arranges the entry animation and reacts to is_end; any other code
     * shows the server message.
     */
    @Override
    public void onReceive(int action, String code, String msg, Object obj) {
        super.onReceive(action, code, msg, obj);
        stopProgressDialog();
        if (action == 870) {
            if (code.equals(OK)) {
                mData = (LiveInfoBean)obj;
                _bindServerData();
                _getAnimatorHeight();
                // is_end must be numeric; Integer.parseInt throws on anything else. Values other
                // than 0, 1, 3 and 4 leave the UI unchanged.
                int liveState = Integer.parseInt(mData.getData().getIs_end());
                Log.e("liveState", "onReceive: " + liveState);
                // 0 未开始，1 直播中，3 已结束，4 已下线
                switch (liveState) {
                    // Not started yet: a video that may already be playing from the service is
                    // stopped and the upcoming overlay shown.
                    case 0:
                        if(isVideoLive){
                            if (videoView!=null) {
                                videoView.stopPlayback();
                            }
                        }
                        rlNoticeLiveContainer.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mController.setLiveState(true);
                        break;
                    case 3:
                        mController.setLiveState(false);
                        break;
                    case 4:
                        liveDown("该直播已下线暂时不可操作");
                        break;
                    default:break;
                }
            } else {
                showToast(msg);
            }
        }
    }

    private void _bindServerData() {
        List<LiveLineBean> linesList = mData.getData().getLine();
        LiveLineBean item;
        // Flags the line whose link matches the current path, for example the second entry when
        // mLivePath equals its link. With no match, no line is flagged.
        for (int i = 0; i < linesList.size(); i++) {
            item = linesList.get(i);
            if (mLivePath.equals(item.getLine_link())) {
                linesList.get(i).setSelector(true);
            }
        }
        int linesSize = linesList.size();
        if (linesSize >= 1) {
            // Lines are appended to mLinesData and passed to the controller only when the list is
            // non-empty.
            mLinesData.addAll(linesList);
            mController.setLiveLines(linesList);
        }
        // is_collect "1" means favourited; any other value, including null, counts as not
        // favourited, and the icon is set to match.
        isArticleCollection = "1".equals(mData.getData().getIs_collect());
        imgInputCollection.setImageResource(isArticleCollection ? R.drawable.icon_collect_success_bottom_input : R.drawable.bottom_down_collect);
        mController.setTitle(mData.getData().getTitle_inner());
        tvNoticeTextTitle.setText(mData.getData().getTitle_inner());
        tvNoticeLiveTitle.setText(mData.getData().getTitle_inner());
        ImageLoader.getInstance().displayImage(mData.getData().getLive_image(), imgLiveTitleThumbnail);
        ImageLoader.getInstance().displayImage(mData.getData().getDefault_image(), imgNetCancelPlaceHolder);
        ImageLoader.getInstance().displayImage(mData.getData().getDefault_image(), imgNoticeLiveThumbnail);
        // The description gets a lead-in label that is 1.5 times larger and recoloured; with no
        // description the whole line is hidden.
        if (TextUtils.isEmpty(mData.getData().getDescription())) {
            tvLiveRoomDesc.setVisibility(View.GONE);
        } else {
            tvLiveRoomDesc.setVisibility(View.VISIBLE);
            String descHead = "导语  ";
            SpannableString spannable = new SpannableString(descHead + mData.getData().getDescription());
            //用RelativeSizeSpan设置文本的大小
            spannable.setSpan(new RelativeSizeSpan(1.5f), 0, descHead.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.people_daily_343434_58554F)), 0, descHead.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvLiveRoomDesc.setText(spannable);
        }
        // The pager's fragments may not be loaded yet. When the hot fragment is missing, binding
        // is retried once after 3000 ms and skipped if either fragment is still absent then.
        getChatFragmentInstance();
        if (mHotFragment != null) {
            mHotFragment.setGuestId(mData.getData().getHost_id());
            mHotFragment.setLivePlaying(isLivePlaying);
            mNewsFragment.setLivePlaying(isLivePlaying);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getChatFragmentInstance();
                    if (mHotFragment == null || mNewsFragment == null) {
                        return;
                    }
                    mHotFragment.setGuestId(mData.getData().getHost_id());
                    mHotFragment.setLivePlaying(isLivePlaying);
                    mNewsFragment.setLivePlaying(isLivePlaying);
                }
            },3000);
        }
        // notice "1" means the user already booked a reminder, and that drives the reminder label.
        isNotice = "1".equals(mData.getData().getNotice());
        // start_time is in seconds and is multiplied by 1000 into milliseconds before formatting
        // as month, day, hour and minute.
        String timerStr = BaseTimeUtil.getFormatTimeFromTimestamp(Long.parseLong(mData.getData().getStart_time()) * 1000, "M月d号 HH:mm");
        mNoticeContent = timerStr + " " + "开始直播";
        // Derives the page state from is_end: "0" (not started) becomes page type "1", and every
        // other value becomes "0".
        pageType = "0".equals(mData.getData().getIs_end()) ? "1" : "0";
        choseNoticeStateWithUI(isNotice);
    }

    /**
     * The icon resource is the same in both states; only the hint text changes between booked and
     * not booked.
     */
    private void choseNoticeStateWithUI(boolean isNotice) {
        tvNoticeTitle.setText(mNoticeContent);
        imgNoticeIcon.setBackgroundResource(R.drawable.live_notify_selected);
        tvNoticeHint.setText(isNotice ? "已预约" : "预约");
    }

    /**
     * Re-homes the service-owned video view into this screen's video frame and points the
     * controller at that frame.
     */
    private void _addVideoViewWithContainer() {
        // The view may still sit in another container. Note that removeAllViews empties that whole
        // parent, not only the video view.
        if (videoView.getParent() != null) {
            ((ViewGroup)videoView.getParent()).removeAllViews();
        }
        fraVideoCore.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //给contronller设置容器
        mController.setControllerParent(fraVideoCore);
    }

    /**
     * Sets full volume, fit-to-parent scaling, the controller and the four listeners;
     * recycleVideoView clears the same five hooks.
     */
    private void _setVideoView() {
        videoView.setVolume(1, 1);
        videoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_FIT_PARENT);
        videoView.setMediaController(mController);
        videoView.setOnPreparedListener(mVideoPreparedListener);
        videoView.setOnInfoListener(mVideoInfoListener);
        videoView.setOnCompletionListener(mVideoCompletionListener);
        videoView.setOnErrorListener(mVideoErrorListener);
    }

    /**
     * Heights from resources are available at once, but the detail panel's height is known only
     * after layout, so the rest waits for a global-layout pass.
     */
    private void _getAnimatorHeight() {
        mTitleLayoutHeight = getResources().getDimension(R.dimen.live_top_height);
        mVideoHeight = (int) getResources().getDimension(R.dimen.live_video_height);
        rlDetailLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                mDetailHeight = rlDetailLayout.getHeight();
                // The null animator guard makes the setup run once: the first layout pass builds
                // and starts the animators, then the listener removes itself.
                if (mTitleLayoutCloseAnimator == null) {
                    rlContainerLayout.setDetailLayoutHeight(mDetailHeight);
                    llScrollLayout.setDetailLayoutHeight(mDetailHeight);
                    //初始化开场动画
                    _initEntryAnimator();
                    //开始开场动画
                    _startEntryAnimator();
                    // Below API 16 only the older removeGlobalOnLayoutListener name exists.
                    if (Build.VERSION.SDK_INT < 16) {
                        rlDetailLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        rlDetailLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    /**
     * Builds the entry sequence. The detail panel slides open over mDetailHeight, holds 600 ms,
     * then the detail closes while the title bar collapses by shrinking the video container's top
     * margin from the title height to 0.
     */
    private void _initEntryAnimator() {
        mDetailLayoutOpenAnimator = ValueAnimator.ofFloat(0, mDetailHeight);
        mDetailLayoutOpenAnimator.setDuration(VALUE_ANIMATOR_TIMER_DETAIL);
        mDetailLayoutOpenAnimator.setRepeatCount(0);
        mDetailLayoutOpenAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // A negative scroll moves the container's content down. With mDetailHeight 400 and
                // an animated value of 200, scrollTo(0, -200) reveals half of the panel.
                rlContainerLayout.scrollTo(0, -(int)value);
            }
        });
        // At full open the state becomes 1 (expanded), and the close and title animators both
        // start 600 ms later.
        mDetailLayoutOpenAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setSwitchStateToAnimatorView(1);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDetailLayoutCloseAnimator.start();
                        mTitleLayoutCloseAnimator.start();
                    }
                }, 600);
            }
        });

        // Runs the same scroll in reverse, from -mDetailHeight back to 0. At the end it sets state
        // 2 and makes the scroll layout clickable.
        mDetailLayoutCloseAnimator = ValueAnimator.ofFloat(mDetailHeight, 0);
        mDetailLayoutCloseAnimator.setDuration(VALUE_ANIMATOR_TIMER_DETAIL);
        mDetailLayoutCloseAnimator.setRepeatCount(0);
        mDetailLayoutCloseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                rlContainerLayout.scrollTo(0, -(int)value);
            }
        });
        mDetailLayoutCloseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setSwitchStateToAnimatorView(2);
                llScrollLayout.setClickable(true);
                llScrollLayout.setFocusable(true);
            }
        });
        // The title collapse animates the video container's topMargin down to 0, so the video
        // slides up over the title bar's space.
        mTitleLayoutCloseAnimator = ValueAnimator.ofFloat(mTitleLayoutHeight, 0);
        mTitleLayoutCloseAnimator.setDuration(VALUE_ANIMATOR_TIMER_TITLE);
        mTitleLayoutCloseAnimator.setRepeatCount(0);
        mTitleLayoutCloseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fraVideoContainer.getLayoutParams();
                layoutParams.topMargin = (int)value;
                fraVideoContainer.setLayoutParams(layoutParams);
            }
        });
        mTitleLayoutCloseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The title bar is removed only when the video container is visible; in text modes
                // the title stays.
                if (fraVideoContainer.getVisibility() == View.VISIBLE) {
                    rlTitleLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Needs _initEntryAnimator to have run first, or the animator is null.
     */
    private void _startEntryAnimator() {
        mDetailLayoutOpenAnimator.start();
    }

    /**
     * Both panel layouts report their new state here, which keeps the two layouts and the switch
     * labels in step.
     */
    @Override
    public void onDetailLayoutClose(int layoutState) {
        setSwitchStateToAnimatorView(layoutState);
    }

    @Override
    public void onDetailLayoutOpen(int layoutState) {
        setSwitchStateToAnimatorView(layoutState);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    /**
     * Uses the pager's current item rather than the callback argument, so the underline follows
     * the page left at each scroll-state change.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
        int currentItem = vpContent.getCurrentItem();
        switch (currentItem) {
            case 0:
                setTabSelector(TAB_LOCATION_LEFT);
                break;
            case 1:
                setTabSelector(TAB_LOCATION_RIGHT);
                break;
            default:break;
        }
    }

    /**
     * Pushes the state to both layouts and re-enables the switches. State 2 shows the expand icon
     * and label; any other value shows collapse.
     */
    private void setSwitchStateToAnimatorView(int state) {
        rlContainerLayout.setDetailLayoutOpen(state);
        llScrollLayout.setDetailLayoutOpen(state);
        imgDetailLayoutSwitch.setClickable(true);
        imgDetailLayoutSwitch.setFocusable(true);
        tvDetailLayoutSwitch.setClickable(true);
        tvDetailLayoutSwitch.setFocusable(true);
        if (state == 2) {
            imgDetailLayoutSwitch.setImageResource(R.drawable.icon_live_video_open_detail_layout);
            tvDetailLayoutSwitch.setText("展开");
        } else {
            imgDetailLayoutSwitch.setImageResource(R.drawable.icon_live_video_close_detail_layout);
            tvDetailLayoutSwitch.setText("收起");
        }
    }

    /**
     * Pauses and mutes the video and records that; danmaku pauses only if it is prepared and
     * shown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
            // The volume stays at 0 until onResume, the play button or a line switch restores it.
            videoView.setVolume(0f,0f);
            isVideoPause = true;
        }
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isShown()) {
            danmakuView.pause();
        }
    }

    /**
     * Restarts the video paused by onPause and hides a stale error cover. If the controller says
     * the user had not been playing, it pauses again 200 ms later and shows the controller,
     * leaving the volume muted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && isVideoPause) {
            if (llErrorCover.getVisibility() == View.VISIBLE) {
                llErrorCover.setVisibility(View.GONE);
            }
            videoView.start();
            if (mController.isVideoPlaying()) {
                videoView.setVolume(1f,1f);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoView.pause();
                    }
                }, 200);
                mController.show();
            }
            isVideoPause = false;
        }
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused() && danmakuView.isShown()) {
            danmakuView.resume();
        }
    }

    /**
     * Teardown order: leave the chat room and unregister the handler, cancel running animators,
     * and drop pending handler posts before mHandler is nulled. Then stop the shared video at full
     * volume, detach it and unbind the service, and release the danmaku view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        socketDisconnect();
        LiveKit.removeEventHandler(mHandler);
        if (mDetailLayoutCloseAnimator != null && mDetailLayoutCloseAnimator.isRunning()) {
            mDetailLayoutCloseAnimator.cancel();
        }
        if (mDetailLayoutOpenAnimator != null && mDetailLayoutOpenAnimator.isRunning()) {
            mDetailLayoutOpenAnimator.cancel();
        }
        if (mTitleLayoutCloseAnimator != null && mTitleLayoutCloseAnimator.isRunning()) {
            mTitleLayoutCloseAnimator.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            // Volume is restored before stopping, because the view belongs to the service and
            // onPause may have left it muted.
            videoView.setVolume(1f,1f);
            videoView.stopPlayback();
        }
        recycleVideoView();
        _unbindVideoViewManager();
        mHandler = null;
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape lets the video fill the window and hides the detail, chat and input areas.
        // Portrait restores mVideoHeight and the normal layout.
        ViewGroup.LayoutParams videoParams = fraVideoContainer.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            fraVideoContainer.setLayoutParams(videoParams);
            horizontalScreenSet();
        } else {
            videoParams.height = mVideoHeight;
            fraVideoContainer.setLayoutParams(videoParams);
            verticalScreenSet();
        }
        // Adds FLAG_FULLSCREEN in landscape and clears it in portrait, reading the current
        // resource configuration.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
        }
    }

    /**
     * Back in landscape never leaves the screen: it first closes an open full-screen input,
     * otherwise it hides the controller and returns to portrait. A null event, as sent by the back
     * buttons in onClick, finishes directly.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (viewInputFullScreenBottomLayout.getVisibility() == View.VISIBLE) {
                    edInputFullScreenEdit.clearFocus();
                    viewInputFullScreenBottomLayout.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edInputFullScreenEdit.getWindowToken(), 0);
                    edInputFullScreenEdit.setText("");
                    viewPlayHolder.setVisibility(View.GONE);
                } else {
                    mController.hide();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                return true;
            }
            // A real key event in portrait falls through to the base handling.
            if (event == null) {
                finish();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 选图返回后显示缩略图
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 647 with RESULT_IMAGES is handled, and data must be non-null for that
        // result. The chosen paths are kept on mCommentBean for the post.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==647) {
            if (resultCode==ChooseImageActivity.RESULT_IMAGES) {
                ArrayList<String> listPath = data.getStringArrayListExtra("image_array");
                if (listPath!=null&&!listPath.isEmpty()) {
                    // The count label is the list size followed by the unit, e.g. three images
                    // give "3张", and only the first image is shown as the thumbnail.
                    String num = listPath.size()+"张";
                    commitCommentDialog.showImagesThumbnail(listPath.get(0), num);
                    mCommentBean.setImages(listPath);
                }
            }
        }
    }

    /**
     * Mutes a playing video while speech is recorded; onSpeechRecordUnClick restores full volume
     * under the same playing check.
     */
    @Override
    public void onSpeechRecordClick() {
        super.onSpeechRecordClick();
        if (videoView != null && videoView.isPlaying()) {
            videoView.setVolume(0f, 0f);
        }
    }

    @Override
    public void onSpeechRecordUnClick() {
        super.onSpeechRecordUnClick();
        if (videoView != null && videoView.isPlaying()) {
            videoView.setVolume(1f, 1f);
        }
    }

    /**
     * Recognised text goes to the full-screen input when that is open, otherwise to the comment
     * dialog, opening a fresh top-level dialog first if none is showing.
     */
    @Override
    public void onSpeechResult(String result) {
        super.onSpeechResult(result);
        if (viewInputFullScreenBottomLayout.getVisibility() == View.VISIBLE) {
            edInputFullScreenEdit.append(result);
        } else {
            if (commitCommentDialog.isShowing()) {
                commitCommentDialog.appandString(result);
            } else {
                openLocalComment();
                if (commitCommentDialog.isShowing()) {
                    commitCommentDialog.appandString(result);
                }
            }
        }
    }

    /**
     * Called after danmakuView.prepare in _bindView; drawing starts here even though the view is
     * still hidden.
     */
    @Override
    public void prepared() {
        danmakuView.start();
    }

    @Override
    public void updateTimer(DanmakuTimer danmakuTimer) {

    }

    @Override
    public void danmakuShown(BaseDanmaku baseDanmaku) {

    }

    @Override
    public void drawingFinished() {

    }

    /**
     * Portrait layout: shows detail, chat and the bottom input, hides the full-screen input, and
     * always hides danmaku.
     */
    private void verticalScreenSet() {
        llScrollLayout.setVisibility(View.VISIBLE);
        rlDetailLayout.setVisibility(View.VISIBLE);
        viewInputBottomLayout.setVisibility(View.VISIBLE);
        viewInputFullScreenBottomLayout.setVisibility(View.GONE);
        danmakuView.hide();
    }

    /**
     * Landscape layout: hides everything but the video and shows danmaku only if the user left it
     * on.
     */
    private void horizontalScreenSet() {
        llScrollLayout.setVisibility(View.GONE);
        rlDetailLayout.setVisibility(View.GONE);
        viewInputBottomLayout.setVisibility(View.GONE);
        viewInputFullScreenBottomLayout.setVisibility(View.GONE);
        if (isDanmuShow) {
            danmakuView.show();
        } else {
            danmakuView.hide();
        }
    }

    private void resetTabAndIndicator() {
        tvTabHot.setTextColor(getResources().getColor(R.color.people_daily_000000_736E67));
        tvTabNews.setTextColor(getResources().getColor(R.color.people_daily_000000_736E67));
        imgTabHot.setBackgroundColor(getResources().getColor(R.color.transparent));
        imgTabNews.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Resets both tabs to the idle colour, then colours the chosen tab's text and underline. An
     * unknown location leaves both idle.
     */
    private void setTabSelector(int location) {
        resetTabAndIndicator();
        switch (location) {
            case TAB_LOCATION_LEFT:
                tvTabNews.setTextColor(getResources().getColor(R.color.people_daily_DF0A20_EA6D68));
                imgTabNews.setBackgroundColor(getResources().getColor(R.color.people_daily_DF0A20_EA6D68));
                break;
            case TAB_LOCATION_RIGHT:
                tvTabHot.setTextColor(getResources().getColor(R.color.people_daily_DF0A20_EA6D68));
                imgTabHot.setBackgroundColor(getResources().getColor(R.color.people_daily_DF0A20_EA6D68));
                break;
            default:break;
        }
    }

    /**
     * The video is started before detaching so the service-owned view keeps playing. The broadcast
     * carries extraBean, including the current line, and the activity then finishes.
     */
    private void smallWindowPlay() {
        if (videoView != null) {
            videoView.start();
        }
        recycleVideoView();
        Intent intent = new Intent("action_small_window_visibility");
        intent.putExtra("window_visibility","visible");
        intent.putExtra("live_extra", extraBean);
        sendBroadcast(intent);
        finish();
    }

    /**
     * Keeps a single selected line: all flags are cleared, then the one at position is set.
     * position must be a valid index into mLinesData.
     */
    private void setLinesDataSelector(int position) {
        int size = mLinesData.size();
        LiveLineBean item;
        for (int i = 0; i < size; i++) {
            item = mLinesData.get(i);
            item.setSelector(false);
        }
        item = mLinesData.get(position);
        item.setSelector(true);
    }


    /**
     * Detaches the shared view from its parent and clears the controller and listeners that
     * _setVideoView installed, then drops the field. The view itself remains with the service.
     */
    private void recycleVideoView() {
        if (videoView != null) {
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent != null) {
                parent.removeView(videoView);
            }
            videoView.setMediaController(null);
            videoView.setOnPreparedListener(null);
            videoView.setOnInfoListener(null);
            videoView.setOnCompletionListener(null);
            videoView.setOnErrorListener(null);
            videoView = null;
        }
    }

    /**
     * Binds VideoViewManager; the connection callback takes its video view, configures it and
     * places it in fraVideoCore.
     */
    private void _bindVideoViewManager() {
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The binder must be a VideoViewManager.ManagerBind; the cast throws otherwise.
                mVideoManager = ((VideoViewManager.ManagerBind)iBinder).getManager();
                if (mVideoManager != null) {
                    videoView = mVideoManager.getVideoView();
                    _setVideoView();
                    _addVideoViewWithContainer();
                    // A view that is already playing, such as one handed back from the small
                    // window, is kept as is apart from flipping the loading view and hiding the
                    // upcoming overlay. A stopped view goes through startLive.
                    if (videoView.isPlaying()) {
                        if (fraLoadingView.getVisibility() == View.VISIBLE) {
                            fraLoadingView.setVisibility(View.GONE);
                        } else {
                            fraLoadingView.setVisibility(View.VISIBLE);
                        }
                        if (rlNoticeLiveContainer.getVisibility() == View.VISIBLE) {
                            rlNoticeLiveContainer.setVisibility(View.GONE);
                        }
                    } else {
                        startLive();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                recycleVideoView();
                _unbindVideoViewManager();
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not running.
        bindService(new Intent(this, VideoViewManager.class), mConnection,  BIND_AUTO_CREATE);
    }

    /**
     * The null check plus nulling makes repeated calls harmless, as onDestroy,
     * onServiceDisconnected and liveDown may all call this.
     */
    private void _unbindVideoViewManager() {
        if (mConnection != null) {
            unbindService(mConnection);
            mConnection = null;
        }
    }

    /**
     * Tapping a tab with its badge showing scrolls that list to the top first, then sets the
     * badge. A missing fragment is looked up instead, and the badge is left unchanged.
     */
    private void switchBadgeNewsShow(boolean visible) {
        if (mNewsFragment != null) {
            if (!mNewsFragment.isScrollToTop() && (imgBadgeNews.getVisibility() == View.VISIBLE)) {
                mNewsFragment.smoothTopWithBadge();
            }
            imgBadgeNews.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            getChatFragmentInstance();
        }
    }

    private void switchBadgeHotShow(boolean visible) {
        if (mHotFragment != null) {
            if (!mHotFragment.isScrollToTop() && (imgBadgeHot.getVisibility() == View.VISIBLE)) {
                mHotFragment.smoothTopWithBadge();
            }
            imgBadgeHot.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            getChatFragmentInstance();
        }
    }

    public void dismissNewsBadge() {
        imgBadgeNews.setVisibility(View.GONE);
    }

    public void dismissHotBadge() {
        imgBadgeHot.setVisibility(View.GONE);
    }

    /**
     * Fragments come from the adapter's loaded list by index: 0 is news and 1 is hot; a field
     * stays null until its fragment is loaded.
     */
    private void getChatFragmentInstance() {
        if (mNewsFragment == null && mPagerAdapter.getAlreadyLoadFragments().size() > 0) {
            mNewsFragment = (LiveNewsFragment) mPagerAdapter.getAlreadyLoadFragments().get(0);
        }
        if (mHotFragment == null && mPagerAdapter.getAlreadyLoadFragments().size() > 1) {
            mHotFragment = (LiveHotFragment) mPagerAdapter.getAlreadyLoadFragments().get(1);
        }
    }

    /**
     * Guests fall back to the device IMEI constant. addCommentToLocal stamps this id as the host
     * id, and addMessageToHot drops echoes that carry it.
     */
    private void getCurrentId() {
        currentUserId = "";
        if (getSetting().getUserInfoBean().getUserId()!=null) {
            currentUserId = getSetting().getUserInfoBean().getUserId();
        } else {
            currentUserId = Constants.sDEVICE_IMEI;
        }
    }

    /**
     * 打开评论Dialog
     */
    public void openLocalComment() {
        // Opens the dialog for a new top-level comment, with no reply target.
        openLocalComment(new LiveRoomDetailBean());
    }
    /**
     * 打开评论Dialog
     */
    private LiveRoomDetailBean mCommentBean;//本地构造发送信息类
    /**
     * mCommentBean carries the reply target and chosen images from here through onActivityResult
     * to the post, which nulls it. A non-empty comment_id switches the dialog into reply mode with
     * a "回复：" prefix before the name.
     */
    public void openLocalComment(LiveRoomDetailBean bean) {
        mCommentBean = bean;
        if(TextUtils.isEmpty(mCommentBean.getComment_id())){
            commitCommentDialog.show(true);
            commitCommentDialog.setHint("");
        }else{
            commitCommentDialog.show(false);
            commitCommentDialog.setHint("回复："+mCommentBean.getComment_name());
        }
        showSoftBoard();
    }
    /**
     * 显示键盘
     */
    private void showSoftBoard(){
        // The keyboard is toggled 200 ms after the dialog is shown. toggleSoftInput flips the
        // current state rather than forcing it open.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        },200);
    }
    /**
     * 评论到服务器
     * @param commitText
     */
    private void addLocalCommentToServer(String commitText) {
        // Trims and rejects empty text, then closes the dialog. The local echo must be built
        // before mCommentBean is nulled further down, because addCommentToLocal reads it.
        commitText = commitText.trim();
        if (commitText.length() == 0) {
            showToast("请输入评论内容");
            return;
        }
        commitCommentDialog.dismiss();
        final LiveRoomDetailBean sendBean = addCommentToLocal(commitText);
        GetParamsUtill getParamsUtill = new GetParamsUtill("LiveApi/subTalkComment");
        getParamsUtill.add("articleId",mArticleId);
        getParamsUtill.add("title",mArticleTitle);
        getParamsUtill.add("commentContent",commitText);
        // An empty city is replaced with a fixed default city name. The IP helper depends on
        // Utils.checkNetworkType: type 2 uses the WIFI helper, anything else the local-address
        // helper.
        String city = NewsApplication.getInstance().getLocationManager().getCity();
        if (TextUtils.isEmpty(city)) {
            city = "北京市";
        }
        getParamsUtill.add("user_area", city);
        String ip = "";
        if (Utils.checkNetworkType(this) == 2) {
            ip = getIPUtil.geteWIFIIpAddress(this);
        } else {
            ip = getIPUtil.getLocalIpAddress();
        }
        getParamsUtill.add("ip_address", ip);
        if (getSetting().getUserInfoBean().getUserId()!=null) {
            getParamsUtill.add("userId",getSetting().getUserInfoBean().getUserId());
            getParamsUtill.add("userName",getSetting().getUserInfoBean().getUserName());
        } else {
            getParamsUtill.add("userId","0");
            getParamsUtill.add("userName","");
        }
        // Without a comment_id the post is top-level with replayCommentId "0"; otherwise it
        // replies to that id.
        if(TextUtils.isEmpty(mCommentBean.getComment_id())){
            getParamsUtill.add("replayCommentId","0");
        }else{
            getParamsUtill.add("replayCommentId",mCommentBean.getComment_id());
        }
        List<String> ids  = mCommentBean.getImages();
        // Image paths are joined with commas and the trailing comma is cut. For example, ["a","b"]
        // becomes "a,b," and then "a,b".
        if (ids!=null&&!ids.isEmpty()) {
            String img="";
            for (String item:ids) {
                img+=item+",";
            }
            img = img.substring(0,img.length()-1);
            getParamsUtill.add("images",img);
        }
        // Cleared once the parameters are read, so the next dialog or full-screen send starts from
        // its own bean.
        mCommentBean = null;
        netWorkUtill.sendLocalComment(getParamsUtill.getParams(), 265, new MyReceiveDataListener() {
            @Override
            public void onReceive(int action, String code, String msg, Object obj) {
                if (action == 265) {
                    // On code "0" the server's comment id is copied onto the locally shown bean;
                    // code "10003" opens the forbidden-to-comment dialog. Failures are ignored.
                    if (code.equals("0")) {
                        LiveCommentResultBean liveCommentResultBean = (LiveCommentResultBean)obj;
                        LiveRoomDetailBean bean = liveCommentResultBean.getData();
                        sendBean.setComment_id(bean.getComment_id());
                    } else {
                        if ("10003".equals(code)) {
                            DialogManager.showForbidCommentDialog(LiveVideoActivity.this);
                        }
                    }
                }
            }
            @Override
            public void onFail(int action, Object obj) {

            }
        });
    }
    /**
     * 将评论显示到本地
     * @param commitText 评论文字内容
     */
    private LiveRoomDetailBean addCommentToLocal(String commitText) {
        // Builds the local echo only when NetChangeManager reports a network type other than -1;
        // otherwise it returns null and shows nothing.
        LiveRoomDetailBean sendBean = null;
        int netType = NetChangeManager.getInstance().getNetType();
        if (netType!=-1) {
            addDanmaku(commitText, true);
            sendBean = new LiveRoomDetailBean();
            sendBean.setHost_id(currentUserId);
            sendBean.setRoom_type("1");
            sendBean.setComment_id("");
            sendBean.setComment_name("我");
            if (getSetting().getUserInfoBean().getAvatar()!=null) {
                sendBean.setComment_icon(getSetting().getUserInfoBean().getAvatar());
            } else {
                sendBean.setComment_icon("");
            }
            // Comment time is stored in whole seconds since the epoch, truncated to int.
            int time = (int) (System.currentTimeMillis() / 1000);
            sendBean.setComment_time(time);
            sendBean.setComment_form("1");
            sendBean.setComment_content(commitText);
            // An empty host id on mCommentBean means a new comment: upload_type "1" with images or
            // "0" without. Otherwise it is a reply with upload_type "4" and the replied-to name.
            if(TextUtils.isEmpty(mCommentBean.getHost_id())){//首次提交评论
                if (mCommentBean.getImages()!=null&&!mCommentBean.getImages().isEmpty()) {
                    sendBean.setUpload_type("1");
                    sendBean.setImages(mCommentBean.getImages());
                } else {
                    sendBean.setUpload_type("0");
                }
            }else{//回复评论
                sendBean.setComment_repliedName(mCommentBean.getComment_name());
                sendBean.setUpload_type("4");
            }
            sendBean.setLike_num("0");
            sendBean.setIs_like("");
            sendBean.setAction_type("");
            // Own comments go straight into the hot fragment, which is why addMessageToHot skips
            // echoes that carry currentUserId.
            mHotFragment.addChatData(sendBean);
        }
        return sendBean;
    }
    /**
     * 添加收藏到云端
     */
    private void collectionToServer() {
        // Guests are sent as userid "0"; type "1" is sent on both the add and the remove request.
        // Success updates the icon and flag and calls statCollect.
        GetParamsUtill getParamsUtill = new GetParamsUtill("HomeApi/userCollect");
        String userId="0";
        if (getSetting().getUserInfoBean().getUserId()!=null) {
            userId = getSetting().getUserInfoBean().getUserId();
        }
        getParamsUtill.add("userid",userId);
        getParamsUtill.add("id",mArticleId);
        getParamsUtill.add("type","1");
        // Both outcomes re-enable the button that onClick disabled.
        netWorkUtill.collect(getParamsUtill.getParams(), 1037, new MyReceiveDataListener() {
            @Override
            public void onReceive(int action, String code, String msg, Object obj) {
                if (code.equals("0")) {
                    imgInputCollection.setImageResource(R.drawable.icon_collect_success_bottom_input);
                    isArticleCollection = true;
                    showToast("已收藏");
                    statCollect(mArticleId);
                } else {
                    showToast(msg);
                }
                imgInputCollection.setClickable(true);
                imgInputCollection.setEnabled(true);
            }
            @Override
            public void onFail(int action, Object obj) {
                showToast(getString(R.string.net_erro));
                imgInputCollection.setClickable(true);
                imgInputCollection.setEnabled(true);
            }
        });
    }

    private void unCollectionToServer() {
        GetParamsUtill getParamsUtill = new GetParamsUtill("HomeApi/removeCollect");
        String userId = "0";
        if (getSetting().getUserInfoBean().getUserId()!=null){
            userId=getSetting().getUserInfoBean().getUserId();
        }
        getParamsUtill.add("userid",userId);
        getParamsUtill.add("id",mArticleId);
        getParamsUtill.add("type","1");
        netWorkUtill.collect(getParamsUtill.getParams(), 1038, new MyReceiveDataListener() {
            @Override
            public void onReceive(int action, String code, String msg, Object obj) {
                if (code.equals("0")) {
                    imgInputCollection.setImageResource(R.drawable.bottom_down_collect);
                    isArticleCollection = false;
                    showToast("已取消收藏");
                    // Removing a favourite also posts UpdateDataBean on the default EventBus;
                    // adding one does not.
                    EventBus.getDefault().post(new UpdateDataBean(true));
                } else {
                    showToast(msg);
                }
                imgInputCollection.setClickable(true);
                imgInputCollection.setEnabled(true);
            }

            @Override
            public void onFail(int action, Object obj) {
                showToast(getString(R.string.net_erro));
                imgInputCollection.setClickable(true);
                imgInputCollection.setEnabled(true);
            }
        });
    }

    /**
     * The endpoint depends on the current isNotice: booked rooms call removeLiveRemind, others
     * liveRemind. The selector stays disabled and a progress dialog shows until either callback.
     */
    private void setNoticeToServer() {
        llNoticeSelector.setEnabled(false);
        llNoticeSelector.setClickable(false);
        startProgressDialog();
        GetParamsUtill getParamsUtill = new GetParamsUtill(isNotice ? "LiveApi/removeLiveRemind" : "LiveApi/liveRemind");
        getParamsUtill.add("article_id",mArticleId);
        if (getSetting().getUserInfoBean().getUserId()!=null) {
            getParamsUtill.add("user_id",getSetting().getUserInfoBean().getUserId());
        } else {
            getParamsUtill.add("user_id","0");
        }
        netWorkUtill.netMakeSure(getParamsUtill.getParams(), new IMakeSureListener() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new UpdateDataBean(true));
                stopProgressDialog();
                llNoticeSelector.setEnabled(true);
                llNoticeSelector.setClickable(true);
                String str = isNotice ? "已取消预约" : "已预约提醒";
                // On success the flag flips, the label follows, and the change is announced
                // through EventBus, the activity result and a broadcast.
                isNotice = isNotice ? false : true;
                showToast(str);
                choseNoticeStateWithUI(isNotice);
                setResult(Constants.RESULT_TO_REFRESH_LIST);
                sendBroadcast(new Intent("action_refresh_with_notice_change"));
            }

            @Override
            public void onError(String erroMsg) {
                llNoticeSelector.setEnabled(true);
                llNoticeSelector.setClickable(true);
                stopProgressDialog();
                showToast(getString(R.string.net_erro));
            }
        });
    }

    /**
     * Joins the chat room named mRyRoomId. Success needs no action, since messages arrive through
     * the handler registered in _initVariable.
     */
    private void joinChatRoom() {
        LiveKit.joinChatRoom(mRyRoomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {}

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (imgBadgeHot != null) {
                    showToast(getString(R.string.john_in_chat_room_error));
                }
            }
        });
    }

    /**
     * A login outcome triggers a fresh chat token, so the chat identity follows the new user.
     */
    @Override
    protected void beforeLoginAction(int loginResultCode) {
        super.beforeLoginAction(loginResultCode);
        updateIMToken();
    }

    /**
     * Guests are named after the located city, or the default city, followed by a suffix. Reply
     * handling: quit the room now, then 1500 ms later log out, connect with the new token and save
     * it under "ryToken".
     */
    private void updateIMToken() {
        GetParamsUtill getParamsUtill = new GetParamsUtill("LiveApi/getRyToken");
        String city = NewsApplication.getInstance().getLocationManager().getCity();
        if (TextUtils.isEmpty(city)) {
            city = "北京市";
        }
        if (getSetting().getUserInfoBean().getUserId()!=null) {
            getParamsUtill.add("userId",getSetting().getUserInfoBean().getUserId());
            getParamsUtill.add("name",getSetting().getUserInfoBean().getUserName());
        } else {
            getParamsUtill.add("userId","0");
            getParamsUtill.add("name", city + " 网友");
        }
        netWorkUtill.netSimple(getParamsUtill.getParams(), 0, new MyReceiveDataListener() {
            @Override
            public void onReceive(int action, String code, String msg, Object obj) {
                // Assumes the reply object is an IMTokenBean; the token is read before the delayed
                // reconnect.
                socketDisconnect();
                IMTokenBean token = (IMTokenBean)obj;
                final String ryToken = token.getData().getRy_token();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveKit.logout();
                        socketConnect(ryToken);
                        SharePreferenceUtill.getInstance(LiveVideoActivity.this).saveStringData("ryToken", ryToken);
                    }
                }, 1500);
            }

            @Override
            public void onFail(int action, Object obj) {}
        },IMTokenBean.class);
    }

    /**
     * A successful connection rejoins the room; token or connection errors are ignored.
     */
    private void socketConnect(String token) {
        LiveKit.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {

            }
            @Override
            public void onSuccess(String token) {
                joinChatRoom();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Leaves the chat room; both outcomes are ignored.
     */
    private void socketDisconnect() {
        LiveKit.quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {}

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {}
        });
    }

    /**
     * Only what 0 is handled, and its obj must be a VoiceMessage whose extra string is the JSON
     * payload. Fragment fields are refreshed before dispatch because they may still be null.
     */
    class LHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 0:
                    VoiceMessage content = (VoiceMessage) msg.obj;
                    getChatFragmentInstance();
                    chatMessageArrived(content.getExtra());
                    break;
            }
        }
    }

    /**
     * Payloads that fail to parse are dropped. Certain host ids are control signals, handled per
     * the inline notes; "-10009" is ignored. Any other host id is a chat line, routed by
     * room_type: "0" to news, anything else to hot.
     */
    private void chatMessageArrived(String extra) {
        LiveRoomDetailBean bean;
        try {
            bean = GsonUtill.getObejctFromJSON(extra, LiveRoomDetailBean.class);
        } catch (Exception e) {
            return;
        }
        String hostId = bean.getHost_id();
        // Control messages return or act without reaching either fragment.
        if ("-10009".equals(hostId)) {
            return;
        } else if("0".equals(hostId)) {//接收作废直播
            liveCancel("");
        } else if("-1".equals(hostId)) {//接收直播开始通知
            startVideoManagerBind();
        } else if("-2".equals(hostId)) {//接收直播结束通知
            String erroMsg = "直播已结束";
            if (videoView != null&&videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            llErrorCover.setVisibility(View.VISIBLE);
            tvErrorCover.setText(erroMsg);
            llErrorCover.setClickable(false);
            llErrorCover.setFocusable(false);
            showToast(erroMsg);
        } else if("-3".equals(hostId)) {//接收关闭客户端评论
            closeComment();
        } else if("-4".equals(hostId)) {//接收开启客户端评论
            openComment();
        } else {
            if ("0".equals(bean.getRoom_type())) {
                addMessageToNews(bean);
            } else {
                addMessageToHot(bean);
            }
        }
    }

    /**
     * Hides the voice button and a divider view and makes the comment entry unclickable;
     * isOpenComment also blocks the landscape input.
     */
    private void closeComment() {
        findViewById(R.id.view3).setVisibility(View.GONE);
        imgInputVoice.setVisibility(View.GONE);
        tvInputCommentHint.setText("暂时无法评论");
        rlInputSwitchLayout.setClickable(false);
        imgInputVoice.setClickable(false);
        isOpenComment = false;
    }

    private void openComment() {
        findViewById(R.id.view3).setVisibility(View.VISIBLE);
        imgInputVoice.setVisibility(View.VISIBLE);
        tvInputCommentHint.setText("说两句");
        rlInputSwitchLayout.setClickable(true);
        imgInputVoice.setClickable(true);
        isOpenComment = true;
    }

    /**
     * Hides both notice overlays and, for a video room with a player present, restarts playback
     * from mLivePath; without a player only the overlays change.
     */
    private void startVideoManagerBind() {

        if (rlNoticeLiveContainer.getVisibility() == View.VISIBLE) {
            rlNoticeLiveContainer.setVisibility(View.GONE);
        }
        if (llNoticeContainer.getVisibility() == View.VISIBLE) {
            llNoticeContainer.setVisibility(View.GONE);
        }
        if (isVideoLive) {
            if (videoView != null) {
                videoView.stopPlayback();
                videoView.setVideoPath(mLivePath);
                videoView.start();
            }
        }
    }

    /**
     * Stops the video and shows the offline dialog; either button finishes the screen and sets the
     * refresh result.
     */
    private void liveCancel(String extra) {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        new NewsOffLineDialog(LiveVideoActivity.this, getString(R.string.news_offline_live), new ISimpleDialogListener() {
            @Override
            public void onSureClick(Object obj) {
                finish();
                setResult(Constants.RESULT_TO_REFRESH_LIST);
            }

            @Override
            public void onCancelClick() {
                finish();
                setResult(Constants.RESULT_TO_REFRESH_LIST);
            }
        }).show();
    }


    /**
     * Stops and detaches the video and unbinds the service. The same teardown runs again 200 ms
     * later in case a video view was attached in between. Then the given message is shown in the
     * offline dialog, whose buttons both finish.
     */
    private void liveDown(String extra) {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        recycleVideoView();
        _unbindVideoViewManager();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoView != null) {
                    videoView.stopPlayback();
                }
                recycleVideoView();
                _unbindVideoViewManager();
            }
        },200);
        new NewsOffLineDialog(LiveVideoActivity.this, extra, new ISimpleDialogListener() {
            @Override
            public void onSureClick(Object obj) {
                finish();
                setResult(Constants.RESULT_TO_REFRESH_LIST);
            }

            @Override
            public void onCancelClick() {
                finish();
                setResult(Constants.RESULT_TO_REFRESH_LIST);
            }
        }).show();
    }

    /**
     * Always appends to news. Badges appear only for live rooms: at once when the news page is
     * visible but scrolled away from the top, and after 200 ms when another page is visible.
     */
    private void addMessageToNews(LiveRoomDetailBean detail) {
        mNewsFragment.addChatData(detail);
        if (isLivePlaying) {
            if (mNewsFragment.getUserVisibleHint()) {
                if (!mNewsFragment.isScrollToTop()) {
                    imgBadgeNews.setVisibility(View.VISIBLE);
                }
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imgBadgeNews.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        }
    }

    /**
     * Messages carrying the current user's id are skipped, since addCommentToLocal already showed
     * them. Others become a borderless danmaku and a hot-list entry, with the same badge rules as
     * news.
     */
    private void addMessageToHot(LiveRoomDetailBean detail) {
        if (!currentUserId.equals(detail.getHost_id())) {
            addDanmaku(detail.getComment_content(), false);
            mHotFragment.addChatData(detail);
            if (isLivePlaying) {
                if (mHotFragment.getUserVisibleHint()) {
                    if (!mHotFragment.isScrollToTop()) {
                        imgBadgeHot.setVisibility(View.VISIBLE);
                    }
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imgBadgeHot.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
            }
        }
    }

    /**
     * Does nothing until the danmaku view is prepared. Text longer than 100 characters is cut to
     * its first 99.
     */
    private void addDanmaku(String str, boolean positive) {
        if (danmakuView.isPrepared()) {
            if (str.length()>100) {
                str = str.substring(0,99);
            }
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            danmaku.isLive = isLivePlaying;
            danmaku.priority = 1; // 一定会显示
            danmaku.text = str;
            danmaku.padding = 5;
            danmaku.textSize = sp2px(20);
            danmaku.textColor = Color.WHITE;
            // Scheduled 1000 ms after the view's current time, so it scrolls in about a second
            // later, right to left. Own comments get a white border and others a transparent one.
            danmaku.setTime(danmakuView.getCurrentTime() + 1000);
            if (positive) {//是否显示边框
                danmaku.borderColor = Color.WHITE;
            } else {
                danmaku.borderColor = Color.TRANSPARENT;
            }
            danmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 20sp at a scaled density of 3.0 gives 60 + 0.5 =
     * 60.5, truncated to 60.
     */
    public int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    private TextWatcher mFullScreenEditListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Shows the current length over 100, e.g. "37/100"; the watcher itself does not limit
            // the length.
            int count = edInputFullScreenEdit.getText().toString().length();
            tvInputFullScreenCount.setText(count+"/100");
        }
    };

    /**
     * Closes the full-screen input only when it is open: it clears focus, hides the keyboard,
     * discards the typed text and removes the holder.
     */
    private View.OnClickListener mOnFullScreenInputDismiss = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (viewInputFullScreenBottomLayout.getVisibility()==View.VISIBLE){
                edInputFullScreenEdit.clearFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edInputFullScreenEdit.getWindowToken(), 0);
                viewInputFullScreenBottomLayout.setVisibility(View.GONE);
                edInputFullScreenEdit.setText("");
                viewPlayHolder.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
    }

}
