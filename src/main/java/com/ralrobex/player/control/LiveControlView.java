/*
 * Builds the on-screen controls drawn over a video player: a top bar (back, title, host info,
 * status tag, share), a bottom bar (play button, seek bar, times, line switch, full-screen
 * button), a danmaku layer with its input strip, a watermark image and a volume/brightness hint.
 * Which views appear depends on resourceType (1, 2 or 3) through the viewInfoList table and on
 * screenMode through the apply*Layout methods. So setPlayResourceType and setMasterInfo should run
 * before setScreenModeStatus, because the layouts branch on the type and on whether masterInfoView
 * is visible. The bars auto-hide through hideHandler message 1, and the play button's tag records
 * whether playback is running. Clicks and seek-bar drags are passed to listeners that the host
 * registers.
 */
package com.ralrobex.player.control;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.nativeclass.MediaInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.dialog.DanmakuCommentDialog;
import com.ralrobex.comment.listener.CommentSeedListener;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.animator.AnimUtil;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.lib_library.TimeFormatUtils;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.live.ViewInfoBean;
import com.ralrobex.entity.live.WatermarkBean;
import com.ralrobex.player.R;
import com.ralrobex.player.databinding.LayoutControlViewBinding;
import com.ralrobex.player.interfaces.ViewAction;
import com.ralrobex.player.layout.ViewMarginUtils;
import com.ralrobex.player.listener.AnimatorEndAdapter;
import com.ralrobex.player.listener.ClickListener;
import com.ralrobex.player.listener.DanmakuEmptyCallback;
import com.ralrobex.player.listener.PlayerControlListener;
import com.ralrobex.player.listener.PlayerDismissListener;
import com.ralrobex.player.listener.PlayerRetryListener;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.MathUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.util.ViewUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * One OnClickListener instance, this view itself, serves every clickable child, and onClick tells
 * them apart by view id.
 */
@NBSInstrumented
public class LiveControlView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = LiveControlView.class.getSimpleName();

    /**
     * Inflated and attached to this layout in initViews before anything else runs; every child
     * view is reached through it, so no method works before the constructor finishes.
     */
    private LayoutControlViewBinding binding;
    /**
     * Host callbacks set through the setOn*Listener methods. Each one is checked for null before
     * use, so an unset listener turns its button into a no-op.
     */
    private ControlView.PlayStateClickListener playStateListener;
    private PlayerControlListener seekListener;
    private ClickListener screenModeListener;
    private PlayerDismissListener backClickListener;//返回
    private PlayerRetryListener shareClickListener;//分享

    /**
     * Holds the last value given to setSeekbarPosition; user drags and live mode (type 3) leave it
     * unchanged.
     */
    private int seekBarPosition = 0;//seekbar位置
    /**
     * Read only by applyFullLiveLayout, so it must be set before setScreenModeStatus(Full) for the
     * danmaku strip to appear in live full screen.
     */
    private boolean barrageShowEnable;

    /**
     * Written by setScreenModeStatus and read by showPlayingViews and setLineSwitchListener, which
     * decide visibility from the mode in force at the time they are called.
     */
    public AliyunScreenMode screenMode = AliyunScreenMode.Small;

    /**
     * 视频类型 1:点播视频 2:仅预约 3:直播中
     */
    private int resourceType;
    /**
     * 是否可以评论 0:不可以评论 1：可以评论
     * */
    private int visitorCommentFlag;

    /**
     * Set by setMasterInfo and setFollowState; while it is null, the head/name click and the
     * follow button do nothing.
     */
    private PeopleMasterBean masterBean;

    /**
     * These four strings come from setLiveInfo and are passed again to the comment dialog each
     * time it opens, so later updates reach a dialog that already exists.
     */
    private String liveTitle;
    private String liveStatus;
    private String liveId;
    private String liveCover;
    /**
     * Table of controllable views, built once in initViewList and walked by setPlayResourceType
     * and showPlayingViews.
     */
    private List <ViewInfoBean> viewInfoList;

    /**
     * Created on the first danmaku input click and then reused; the keyboard type is switched on
     * the existing instance.
     */
    private DanmakuCommentDialog danmakuCommentDialog;

    //评论发送后显示为弹幕
    CommentSeedListener seedListener = text -> {
        // Text sent from the comment dialog is shown locally with type 1, which onBindViewHolder
        // draws with the highlighted background.
        sendDanmaku(text);
    };

    private final int defaultMode = 1;
    /**
     * Set by hideControls; once it is End, showControls refuses to bring the bars back.
     */
    public ViewAction.HideType hideType;
    /**
     * Built with a Callback and no explicit Looper, so it posts to the looper of the thread that
     * creates the view. The callback returns false, so the Handler's own default handling still
     * runs after it.
     */
    private final Handler hideHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message what 1 is the only auto-hide message; scheduleAutoHide and
            // scheduleShortAutoHide post it and several places remove it.
            if (msg.what == 1) {
                hideControls(ViewAction.HideType.Normal);
            }
            return false;
        }
    });

    /**
     * Every constructor ends in initViews, so inflation, the view table and danmaku setup happen
     * the same way whichever one the framework or the host calls.
     */
    public LiveControlView(Context context) {
        super(context);
        initViews();
    }

    public LiveControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LiveControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Stores the type before inflation, but initViews never reads it; the per-type visibility is
     * applied only when setPlayResourceType is called.
     */
    public LiveControlView(Context mContext, int resourceType) {
        super(mContext);
        this.resourceType = resourceType;
        initViews();
    }

    /**
     * Inflation must come first because initViewList and setupDanmaku both dereference binding.
     */
    private void initViews() {
        binding = LayoutControlViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        initViewList();
        initDefaults();
    }

    /**
     * Each ViewInfoBean holds the view, a label, the resource types it belongs to, and a timing: 1
     * means shown by setPlayResourceType, 2 means shown by showPlayingViews. Entries with timing 0
     * or an empty type array never match either loop, so back, share and line switch are handled
     * only by the layout methods.
     */
    private void initViewList() {
        //把页面的所有控件存到集合里面，方便后续处理
        viewInfoList = new ArrayList <>();
        viewInfoList.add(new ViewInfoBean(binding.backButton, "返回按钮", new int[]{}, 0));
        viewInfoList.add(new ViewInfoBean(binding.titleTextView, "标题", new int[]{3, 1}, 1));
        viewInfoList.add(new ViewInfoBean(binding.shareImage, "分享按钮", new int[]{}, 0));
        viewInfoList.add(new ViewInfoBean(binding.masterInfoView, "头像、作者名、关注按钮，灰色背景", new int[]{2, 3, 1}, 1));
        viewInfoList.add(new ViewInfoBean(binding.headImage, "头像", new int[]{2, 3, 1}, 1));
        viewInfoList.add(new ViewInfoBean(binding.verifiedImage, "+V", new int[]{2, 3, 1}, 1));
        viewInfoList.add(new ViewInfoBean(binding.nameText, "作者名", new int[]{2, 3, 1}, 1));
        viewInfoList.add(new ViewInfoBean(binding.followText, "关注按钮", new int[]{2, 3, 1}, 1));
        viewInfoList.add(new ViewInfoBean(binding.followAnimation, "关注动画", new int[]{2, 3, 1}, 1));
        viewInfoList.add(new ViewInfoBean(binding.tagView, "直播标志、直播中、点、直播人数的背景", new int[]{2, 3, 1}, 1));
        viewInfoList.add(new ViewInfoBean(binding.playTagImage, "直播标志", new int[]{2, 3}, 1));
        viewInfoList.add(new ViewInfoBean(binding.playTagAnimation, "直播动画", new int[]{3}, 1));
        viewInfoList.add(new ViewInfoBean(binding.playTagText, "直播中、回放、预告", new int[]{2, 3, 1}, 1));
        viewInfoList.add(new ViewInfoBean(binding.pointImage, ".", new int[]{3, 1}, 1));
        viewInfoList.add(new ViewInfoBean(binding.viewNumText, "直播人数", new int[]{3, 1}, 1));
        viewInfoList.add(new ViewInfoBean(binding.playButton, "播放按钮", new int[]{2, 3, 1}, 2));
        viewInfoList.add(new ViewInfoBean(binding.currentTimeTextView, "当前进度时间", new int[]{2, 1}, 2));
        viewInfoList.add(new ViewInfoBean(binding.seekBar, "进度条", new int[]{2, 1}, 2));
        viewInfoList.add(new ViewInfoBean(binding.durationTextView, "总时间", new int[]{2, 1}, 2));
        viewInfoList.add(new ViewInfoBean(binding.multiLiveText, "线路切换", new int[]{}, 0));
        viewInfoList.add(new ViewInfoBean(binding.fullScreenButton, "全屏按钮", new int[]{2, 3, 1}, 2));

        // The ids tested in onClick have to be the ids of these bound views; adding a clickable
        // view means registering it here and adding a branch there.
        binding.headImage.setOnClickListener(this);
        binding.nameText.setOnClickListener(this);
        binding.playButton.setOnClickListener(this);
        binding.fullScreenButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.shareImage.setOnClickListener(this);
        binding.followText.setOnClickListener(this);
        binding.danmakuOnOffImage.setOnClickListener(this);
        binding.danmakuSaySomethingText.setOnClickListener(this);
        binding.danmakuExpressionImage.setOnClickListener(this);
        binding.seekBar.setOnSeekBarChangeListener(seekBarListener);

        // Posted at construction, so the bars hide about 4 s after creation even if playback has
        // not started, unless something removes message 1 first.
        scheduleAutoHide();
    }

    private void initDefaults() {
        setupDanmaku();
    }

    private DanmakuContext danmakuContext;
    /**
     * View-based renderer: each danmaku is drawn by inflating layout_danmaku_view_cache and
     * binding the item into its TextView.
     */
    private final ViewCacheStuffer<DanmakuViewHolder> danmakuAdapter = new ViewCacheStuffer <DanmakuViewHolder>() {

        @Override
        public DanmakuViewHolder onCreateViewHolder(int type) {
            return new DanmakuViewHolder(View.inflate(getContext(), R.layout.layout_danmaku_view_cache, null));
        }

        @Override
        public void onBindViewHolder(int type, DanmakuViewHolder viewHolder, BaseDanmaku item, AndroidDisplayer.DisplayerConfig config, TextPaint paint) {
            // When the displayer passes a paint, its settings are copied into the TextView's paint
            // before the text, colour and size below are applied on top.
            if (paint != null) {
                viewHolder.textView.getPaint().set(paint);
            }
            viewHolder.textView.setText(item.text);
            viewHolder.textView.setTextColor(item.textColor);
            // Uses pixel units because showDanmaku already converts 16 dp to pixels when it fills
            // item.textSize.
            viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.textSize);
            // Unboxes item.tag as an Integer; showDanmaku sets it on every item it creates. Tag 1,
            // used for the viewer's own sent comment, gets the highlight background, and any other
            // value clears the background so recycled holders do not keep it.
            if (1 == (Integer) item.tag) {
                viewHolder.textView.setBackground(ResUtils.getDrawable2(R.drawable.alivc_danmaku_bg));
            } else {
                viewHolder.textView.setBackground(null);
            }
        }

        // Both a overloads are empty, so nothing happens when the library calls them.
        @Override
        public void a(BaseDanmaku item) {

        }

        @Override
        public void a(BaseDanmaku item, boolean fromWorkerThread) {
        }
    };

    /**
     * Starting the view is deferred to the prepared callback, so start runs only after the prepare
     * call made in setupDanmaku has reported back.
     */
    private final DanmakuEmptyCallback danmakuCallback = new DanmakuEmptyCallback() {
        @Override
        public void prepared() {
            super.prepared();
            // After the base callback runs, the danmaku view is started.
            binding.danmakuView.start();
        }
    };
    /**
     * The parser returns an empty Danmakus, so the view starts with no preloaded items and
     * everything shown comes from showDanmaku.
     */
    private final BaseDanmakuParser danmakuParser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    /**
     * Configures a DanmakuContext and hands it, with the parser, to the view. The maxLinesPair key
     * 1 matches the type passed to createDanmaku(1) in showDanmaku, so the 4-line limit applies to
     * every item this class adds. Duplicate merging is off, so identical texts each appear.
     */
    public void setupDanmaku() {
        int maxLine = 4;
        HashMap<Integer, Integer> maxLinesPair = new HashMap <>();
        maxLinesPair.put(1, maxLine);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap <>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(2, 3f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setMaximumLines(maxLinesPair) //设置最大显示行数
                .preventOverlapping(overlappingEnablePair) //设置是否禁止重叠
                .setCacheStuffer(danmakuAdapter, null);
        // The callback is attached before prepare so the prepared notification, which starts the
        // view, has a receiver.
        binding.danmakuView.setCallback(danmakuCallback);
        binding.danmakuView.prepare(danmakuParser, danmakuContext);
        binding.danmakuView.showFPS(false);
        binding.danmakuView.enableDanmakuDrawingCache(true);
    }

    /**
     * Creates one type-1 item stamped 1200 ms after the view's current time, so it enters slightly
     * later than now. The item uses 16 dp white text and priority 1, and its tag is the caller's
     * type, which picks the background in onBindViewHolder.
     */
    public void showDanmaku(String content, int type) {
        BaseDanmaku item = danmakuContext.mDanmakuFactory.createDanmaku(1);
        item.text = content;
        item.padding = 5;
        item.priority = 1;
        item.isLive = true;
        item.tag = type;
        item.setTime(this.binding.danmakuView.getCurrentTime() + 1200);
        item.textSize = DimenUtil.dipToPxFloat(16.0f);
        item.textColor = ResUtils.getColor2(R.color.color_FFFFFF);
        this.binding.danmakuView.addDanmaku(item);
    }

    /**
     * Slides the top bar up and the bottom bar down by 80 dp over 200 ms and sets each bar to GONE
     * only in its end listener, so isControlsShowing still returns true while the animation runs.
     * The type is stored first so an End hide blocks later showControls calls.
     */
    public void hideControls(ViewAction.HideType type) {
        this.hideType = type;

        // The animation starts from translation 0, so calling this while the bars are already
        // hidden makes them jump back into place before sliding out again.
        ObjectAnimator topHideAnimator = ObjectAnimator.ofFloat(binding.topLayout, "translationY", 0, -DimenUtil.dipToPxWithApp(80));
        topHideAnimator.setDuration(200);
        //This line changes the visibility of the top layout after hiding it
        topHideAnimator.addListener(new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.topLayout.setVisibility(View.GONE);
            }
        });
        topHideAnimator.start();

        ObjectAnimator bottomHideAnimator = ObjectAnimator.ofFloat(binding.bottomLayout, "translationY", 0, DimenUtil.dipToPxWithApp(80));
        bottomHideAnimator.setDuration(200);
        //This line changes the visibility of the bottom layout after hiding it
        bottomHideAnimator.addListener(new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.bottomLayout.setVisibility(View.GONE);
            }
        });
        bottomHideAnimator.start();

    }

    /**
     * Reverses hideControls: each bar is made VISIBLE and slides back from 80 dp away to 0 over
     * 200 ms.
     */
    public void showControls() {
        if (hideType == ViewAction.HideType.End) {
            return;
        }

        binding.topLayout.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(binding.topLayout, "translationY", -DimenUtil.dipToPxWithApp(80), 0).setDuration(200).start();
        binding.bottomLayout.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(binding.bottomLayout, "translationY", DimenUtil.dipToPxWithApp(80), 0).setDuration(200).start();

        // The tag is written only by setPlayBtnStatus; it is null before the first call and false
        // when not playing, and in both cases no auto-hide is queued, so the bars stay up.
        Object tag = binding.playButton.getTag();
        if (tag != null && (Boolean) tag) { //正在播放才隐藏
            scheduleAutoHide();
        }

    }

    /**
     * Removing message 1 before posting means repeated calls restart one 4000 ms countdown instead
     * of queuing several hides.
     */
    private void scheduleAutoHide() {
        hideHandler.removeMessages(1);
        hideHandler.sendEmptyMessageDelayed(1, 4000);
    }

    /**
     * Same restart logic with a 2000 ms delay, used after a seek drag ends and after
     * onSeekComplete.
     */
    private void scheduleShortAutoHide() {
        hideHandler.removeMessages(1);
        hideHandler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * True if either bar is VISIBLE, including during a hide animation that has not yet ended.
     */
    public boolean isControlsShowing() {
        return binding.topLayout.getVisibility() == View.VISIBLE || binding.bottomLayout.getVisibility() == View.VISIBLE;
    }


    /**
     * Every path leaves through onClickEventExit and trackViewOnClick: the two early-return login
     * branches call them before returning, and all other branches fall through to the pair at the
     * end.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        // The avatar and the name both open the same personal centre, which needs masterBean to be
        // set.
        if (id == R.id.rivHeadImg) {
            jumpToMasterCenter();
        } else if (id == R.id.tvName) {
            jumpToMasterCenter();
        } else if (id == R.id.ivPlay) {
            if (playStateListener != null) {
                playStateListener.onPlayStateClick();
            }
        } else if (id == R.id.ivFullBtn) {
            if (screenModeListener != null) {
                screenModeListener.onClick();
            }

        } else if (id == R.id.ivBack) {
            if (backClickListener != null) {
                backClickListener.onDismiss();
            }

        } else if (id == R.id.ivShare) {
            if (shareClickListener != null) {
                shareClickListener.onRetry();
            }

        } else if (id == R.id.tvFollow) {
            followMaster();
        }else if (id == R.id.ivDanmakuOnOff) {
            toggleDanmaku();
        }  else if (id == R.id.tvDanmakuSaySomething) {
            // A guest may open the input only when visitorCommentFlag is 1; with flag 0 (also the
            // default before setVisitorComment), guests are sent to login. Logged-in users always
            // pass.
            if (!PDUtils.isLogin() && visitorCommentFlag==0){
                ProcessUtils.toOneKeyLoginActivity();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Type 1 opens the dialog on the text keyboard and type 2 in the expression branch
            // below; an existing dialog is switched with setKeyboardType instead of being rebuilt.
            if (danmakuCommentDialog == null) {
                danmakuCommentDialog = new DanmakuCommentDialog(getContext(), 1);
            } else {
                danmakuCommentDialog.setKeyboardType(1);
            }
            danmakuCommentDialog.setSeedListener(seedListener);
            // The listener and live info are applied again on every open so the dialog uses the
            // current values.
            danmakuCommentDialog.setLiveInfo(liveId, liveTitle, liveStatus, liveCover);
            danmakuCommentDialog.show();

        } else if (id == R.id.ivDanmakuExpression) {
            if (!PDUtils.isLogin() && visitorCommentFlag==0){
                ProcessUtils.toOneKeyLoginActivity();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (danmakuCommentDialog == null) {
                danmakuCommentDialog = new DanmakuCommentDialog(getContext(), 2);
            } else {
                danmakuCommentDialog.setKeyboardType(2);
            }
            danmakuCommentDialog.setSeedListener(seedListener);
            danmakuCommentDialog.setLiveInfo(liveId, liveTitle, liveStatus, liveCover);
            danmakuCommentDialog.show();

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sent comments use type 1, which gives them the highlighted background that marks the
     * viewer's own text.
     */
    private void sendDanmaku(String content) {
        String text = content;
        showDanmaku(text, 1);
    }

    /**
     * Flips the stored danmaku flag in AppConfigStore and sets the switch icon, the input text,
     * the expression button and the danmaku layer to match the new value.
     */
    private void toggleDanmaku() {
        if (AppConfigStore.isDanmakuOn()) {
            // 弹幕开->关
            binding.danmakuOnOffImage.setImageResource(R.mipmap.ic_danmaku_off);
            AppConfigStore.setDanmakuOn(false);

            binding.danmakuSaySomethingText.setVisibility(GONE);
            binding.danmakuExpressionImage.setVisibility(GONE);
            binding.danmakuView.setVisibility(GONE);
        } else {
            // 弹幕关->开
            binding.danmakuOnOffImage.setImageResource(R.mipmap.ic_danmaku_on);
            AppConfigStore.setDanmakuOn(true);

            binding.danmakuSaySomethingText.setVisibility(VISIBLE);
            binding.danmakuExpressionImage.setVisibility(VISIBLE);
            binding.danmakuView.setVisibility(VISIBLE);
        }
    }

    /**
     * Applies the stored flag to the same views without changing it; applyFullLiveLayout calls it
     * so the danmaku state set in another screen is kept.
     */
    private void updateDanmakuState() {
        if (AppConfigStore.isDanmakuOn()) {
            // 弹幕开
            binding.danmakuOnOffImage.setImageResource(R.mipmap.ic_danmaku_on);

            binding.danmakuSaySomethingText.setVisibility(VISIBLE);
            binding.danmakuExpressionImage.setVisibility(VISIBLE);
            binding.danmakuView.setVisibility(VISIBLE);
        } else {
            //  弹幕关
            binding.danmakuOnOffImage.setImageResource(R.mipmap.ic_danmaku_off);

            binding.danmakuSaySomethingText.setVisibility(GONE);
            binding.danmakuExpressionImage.setVisibility(GONE);
            binding.danmakuView.setVisibility(GONE);
        }
    }

    /**
     * 设置页面的类型，分别为点播、预约、直播,1:点播视频，2:仅预约，3:直播中
     */
    public void setPlayResourceType(int type) {
        // The loop only ever sets views to VISIBLE and never hides one. A view is shown when its
        // timing is 1 and its type array contains the new type. For type 2, titleTextView ({3,1})
        // is not touched while headImage ({2,3,1}) becomes visible. Timing-2 views such as the
        // seek bar wait for showPlayingViews.
        this.resourceType = type;

        for (int i = 0; i < viewInfoList.size(); i++) {
            ViewInfoBean viewInfo = viewInfoList.get(i);
            int[] belong = viewInfo.getBelong();//这个控件属于哪个布局
            int visibleTiming = viewInfo.getVisibleTiming();//1播放前，2播放后
            for (int j : belong) {
                if (this.resourceType == j && visibleTiming == 1) {
                    viewInfo.getView().setVisibility(View.VISIBLE);
                }
            }
        }

        //点播界面属性
        if (1 == type) {
            // A type other than 1, 2 or 3 is stored, but no type-specific layout is applied.
            setReplayLayout();
        } else if (2 == type) { //预约界面属性
            setReservationLayout();
        } else if (3 == type) {  //直播界面属性
            setLiveLayout();
        }
    }

    /**
     * 点播、回看（布局会变动）
     */
    private void setReplayLayout() {
        // The tag margins depend on whether masterInfoView is visible, which is why setMasterInfo
        // runs this again after it may hide the host views.
        binding.playTagText.setText("回看");

        if (binding.masterInfoView.getVisibility() == VISIBLE) {
            // With host info shown, the tag sits after it with the rmrb_dp10 margin; without it,
            // the rmrb_dp16 margin applies.
            ViewMarginUtils.setMarginStart(binding.tagView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp10));
            ViewMarginUtils.setMarginStart(binding.playTagText, getResources().getDimensionPixelSize(R.dimen.rmrb_dp10));
        } else {
            ViewMarginUtils.setMarginStart(binding.tagView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
            ViewMarginUtils.setMarginStart(binding.playTagText, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
        }
        binding.playTagText.setPadding(getResources().getDimensionPixelSize(R.dimen.rmrb_dp4), 0, 0, 0);
    }

    /**
     * 预约
     */
    private void setReservationLayout() {
        // Reservation mode swaps the tag icon and hides the back button; setPlayResourceType never
        // shows the back button, since its table entry has timing 0.
        binding.playTagImage.setImageResource(R.mipmap.rmrb_activity_tag_waiting);
        binding.playTagText.setText("预约");
        binding.backButton.setVisibility(GONE);
    }

    private void setLiveLayout() {
        binding.playTagText.setText("直播中");
        // Plays the local Lottie asset in the tag animation view; that view is listed only for
        // type 3, so setPlayResourceType has made it visible.
        AnimUtil.showLocalLottieEffects(binding.playTagAnimation, "loveinggif.json");
    }

    /**
     * Passing false does nothing and never hides the poster. When the poster is already visible,
     * the new URL is ignored and no reload happens.
     */
    public void showPoster(boolean isShowPoster, String posterUrl) {
        if (isShowPoster) {
            if (binding.wallLiveImage.getVisibility() != VISIBLE) {
                ImageLoader.getInstance().loadImageWithPlaceholder(binding.wallLiveImage, posterUrl);
                binding.wallLiveImage.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 弹幕互动是否开启
     */
    public void setBarrageShowEnable(boolean barrageShowEnable) {
        this.barrageShowEnable = barrageShowEnable;
    }

    /**
     * 是否可以评论接口 0:不可以评论 1：可以评论
     * */
    public void setVisitorComment(int visitorCommentFlag) {
        // Read only by the two danmaku input branches in onClick.
        this.visitorCommentFlag = visitorCommentFlag;
    }

    /**
     * 视频结束
     */
    public void setEndedState() {
        // Shrinks the play-tag image with setLayoutSize and loads a transparent colour into it,
        // hides the live animation, relabels the tag and removes the play button. hideType is not
        // changed here.
        DimenUtil.setLayoutSize(binding.playTagImage, ViewUtils.DensityUtils.dpToPx(getContext(), 4), 0);
        ImageLoader.getInstance().loadResource(binding.playTagImage, R.color.transparent);
        binding.playTagAnimation.setVisibility(GONE);
        binding.playTagText.setText("已结束");

        binding.playButton.setVisibility(GONE);
    }

    /**
     * 设置非全屏和全屏状态
     */
    public void setScreenModeStatus(AliyunScreenMode screenMode) {
        // The mode is stored even when it is neither Small nor Full; in that case no layout method
        // runs.
        this.screenMode = screenMode;
        if (AliyunScreenMode.Small == screenMode) {
            applySmallLayout();
        } else if (AliyunScreenMode.Full == screenMode) {
            applyFullLayout();
        }
    }

    /**
     * Picks the small-screen layout for the current resourceType, so setPlayResourceType needs to
     * have run first or no branch matches.
     */
    private void applySmallLayout() {
        if (1 == this.resourceType) {
            applySmallVodLayout();
        } else if (2 == this.resourceType) {
            applySmallReservationLayout();
        } else if (3 == this.resourceType) {
            applySmallLiveLayout();
        }
    }

    /**
     * Full-screen counterpart of applySmallLayout, with the same dependence on resourceType.
     */
    private void applyFullLayout() {
        if (1 == this.resourceType) {
            applyFullVodLayout();
        } else if (2 == this.resourceType) {
            applyFullReservationLayout();
        } else if (3 == this.resourceType) {
            applyFullLiveLayout();
        }
    }

    /**
     * Small VOD: back and share hidden, full-screen button shown, and side margins taken from the
     * rmrb_dp16 and rmrb_dp12 resources.
     */
    private void applySmallVodLayout() {
        binding.backButton.setVisibility(GONE);
        binding.shareImage.setVisibility(GONE);
        binding.fullScreenButton.setVisibility(VISIBLE);

        ViewMarginUtils.setMarginStart(binding.playButton, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
        ViewMarginUtils.setMarginEnd(binding.durationTextView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
        ViewMarginUtils.setMarginStart(binding.headImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
        ViewMarginUtils.setBottomMargin(binding.playButton, getResources().getDimensionPixelSize(R.dimen.rmrb_dp12));
        ViewMarginUtils.setBottomMargin(binding.multiLiveText, getResources().getDimensionPixelSize(R.dimen.rmrb_dp12));
        ViewMarginUtils.setTopMargin(binding.titleTextView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
        // As in setReplayLayout, the tag margins follow masterInfoView visibility, so host info
        // has to be applied before this runs.
        if (binding.masterInfoView.getVisibility() == VISIBLE) {
            ViewMarginUtils.setMarginStart(binding.tagView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp10));
            ViewMarginUtils.setMarginStart(binding.playTagText, getResources().getDimensionPixelSize(R.dimen.rmrb_dp10));
        } else {
            ViewMarginUtils.setMarginStart(binding.tagView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
            ViewMarginUtils.setMarginStart(binding.playTagText, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
        }
    }

    /**
     * Full VOD swaps the button visibility of the small layout and uses the larger rmrb_dp40,
     * rmrb_dp72, rmrb_dp28 and rmrb_dp23 margins. Without host info, the tag start margin becomes
     * rmrb_dp80.
     */
    private void applyFullVodLayout() {
        binding.backButton.setVisibility(VISIBLE);
        binding.shareImage.setVisibility(VISIBLE);
        binding.fullScreenButton.setVisibility(GONE);

        ViewMarginUtils.setMarginStart(binding.playButton, getResources().getDimensionPixelSize(R.dimen.rmrb_dp40));
        ViewMarginUtils.setMarginEnd(binding.durationTextView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp40));
        ViewMarginUtils.setMarginStart(binding.headImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp72));
        ViewMarginUtils.setBottomMargin(binding.playButton, getResources().getDimensionPixelSize(R.dimen.rmrb_dp28));
        ViewMarginUtils.setBottomMargin(binding.multiLiveText, getResources().getDimensionPixelSize(R.dimen.rmrb_dp28));
        ViewMarginUtils.setTopMargin(binding.titleTextView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp23));
        if (binding.masterInfoView.getVisibility() == VISIBLE) {
            ViewMarginUtils.setMarginStart(binding.tagView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp10));
            ViewMarginUtils.setMarginStart(binding.playTagText, getResources().getDimensionPixelSize(R.dimen.rmrb_dp10));
        } else {
            ViewMarginUtils.setMarginStart(binding.tagView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp80));
            ViewMarginUtils.setMarginStart(binding.playTagText, getResources().getDimensionPixelSize(R.dimen.rmrb_dp80));
        }
    }

    /**
     * Small reservation also hides the title, which applyFullReservationLayout shows again; here
     * the margin goes on playTagImage instead of tagView.
     */
    private void applySmallReservationLayout() {
        binding.backButton.setVisibility(GONE);
        binding.titleTextView.setVisibility(GONE);
        binding.shareImage.setVisibility(GONE);
        binding.fullScreenButton.setVisibility(VISIBLE);

        ViewMarginUtils.setMarginStart(binding.playButton, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
        ViewMarginUtils.setMarginEnd(binding.durationTextView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
        ViewMarginUtils.setMarginStart(binding.headImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
        ViewMarginUtils.setBottomMargin(binding.playButton, getResources().getDimensionPixelSize(R.dimen.rmrb_dp12));
        ViewMarginUtils.setTopMargin(binding.titleTextView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp11));
        if (binding.masterInfoView.getVisibility() == VISIBLE) {
            ViewMarginUtils.setMarginStart(binding.playTagImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp10));
        } else {
            ViewMarginUtils.setMarginStart(binding.playTagImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
        }
    }

    private void applyFullReservationLayout() {
        binding.backButton.setVisibility(VISIBLE);
        binding.titleTextView.setVisibility(VISIBLE);
        binding.shareImage.setVisibility(VISIBLE);
        binding.fullScreenButton.setVisibility(GONE);

        ViewMarginUtils.setMarginStart(binding.playButton, getResources().getDimensionPixelSize(R.dimen.rmrb_dp40));
        ViewMarginUtils.setMarginEnd(binding.durationTextView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp40));
        ViewMarginUtils.setMarginStart(binding.headImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp72));
        ViewMarginUtils.setBottomMargin(binding.playButton, getResources().getDimensionPixelSize(R.dimen.rmrb_dp28));
        ViewMarginUtils.setTopMargin(binding.titleTextView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp23));
        if (binding.masterInfoView.getVisibility() == VISIBLE) {
            ViewMarginUtils.setMarginStart(binding.playTagImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp10));
        } else {
            ViewMarginUtils.setMarginStart(binding.playTagImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp80));
        }
    }

    /**
     * Small live hides the danmaku input strip regardless of barrageShowEnable; live has no
     * duration margin because it has no timeline.
     */
    private void applySmallLiveLayout() {
        binding.backButton.setVisibility(GONE);
        binding.shareImage.setVisibility(GONE);
        binding.fullScreenButton.setVisibility(VISIBLE);

        ViewMarginUtils.setMarginStart(binding.playButton, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
        ViewMarginUtils.setMarginStart(binding.headImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
        ViewMarginUtils.setTopMargin(binding.titleTextView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp11));
        if (binding.masterInfoView.getVisibility() == VISIBLE) {
            ViewMarginUtils.setMarginStart(binding.playTagImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp10));
        } else {
            ViewMarginUtils.setMarginStart(binding.playTagImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
        }

        //弹幕不展示
        binding.danmakuSaySomethingLayout.setVisibility(GONE);
    }

    /**
     * Full live mirrors applyFullReservationLayout for the buttons and margins but leaves the
     * title visibility unchanged.
     */
    private void applyFullLiveLayout() {
        binding.backButton.setVisibility(VISIBLE);
        binding.shareImage.setVisibility(VISIBLE);
        binding.fullScreenButton.setVisibility(GONE);

        ViewMarginUtils.setMarginStart(binding.playButton, getResources().getDimensionPixelSize(R.dimen.rmrb_dp40));
        ViewMarginUtils.setMarginStart(binding.headImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp72));
        ViewMarginUtils.setTopMargin(binding.titleTextView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp23));
        if (binding.masterInfoView.getVisibility() == VISIBLE) {
            ViewMarginUtils.setMarginStart(binding.playTagImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp10));
        } else {
            ViewMarginUtils.setMarginStart(binding.playTagImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp80));
        }

        // The strip appears only when danmaku interaction is enabled, and updateDanmakuState then
        // restores the viewer's stored on/off choice inside it.
        if (barrageShowEnable) {
            binding.danmakuSaySomethingLayout.setVisibility(VISIBLE);
            updateDanmakuState();
        } else {
            binding.danmakuSaySomethingLayout.setVisibility(GONE);
        }
    }

    /**
     * A null MediaInfo is ignored. The duration sets both the total-time label and the seek bar
     * maximum, so the values later given to setSeekbarPosition must use the same unit for the bar
     * and the label to agree.
     */
    public void setMediaInfo(MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return;
        }
        int duration = mediaInfo.getDuration();
        binding.durationTextView.setText(TimeFormatUtils.formatDuration(duration));
        binding.seekBar.setMax(duration);
    }


    /**
     * 播放后显示的view
     */
    public void showPlayingViews() {
        // Second pass over the table, showing timing-2 views of the current type. For example,
        // fullScreenButton ({2,3,1}, timing 2) becomes visible here for every type.
        for (int i = 0; i < viewInfoList.size(); i++) {
            ViewInfoBean viewInfo = viewInfoList.get(i);
            int[] belong = viewInfo.getBelong();//这个控件属于哪个布局
            int visibleTiming = viewInfo.getVisibleTiming();//1播放前，2播放后
            for (int j : belong) {
                if (this.resourceType == j && visibleTiming == 2) {
                    viewInfo.getView().setVisibility(View.VISIBLE);
                }
            }
        }

        // Right after that, in full screen, the button is hidden again for types 1 and 3, while
        // full-screen reservation keeps the button the loop just showed.
        if (AliyunScreenMode.Full == screenMode) {
            if (3 == this.resourceType || 1 == this.resourceType) {
                binding.fullScreenButton.setVisibility(GONE);
            }
        }
    }


    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // Empty or null titles become an empty string, so the previous title is cleared instead of
        // kept.
        binding.titleTextView.setText(StringUtils2.isEmpty(title) ? "" : title);
    }

    /**
     * Only stores the values; they are read when the danmaku comment dialog opens.
     */
    public void setLiveInfo(String liveId, String liveTitle, String liveStatus, String liveCover) {
        this.liveId = liveId;
        this.liveTitle = liveTitle;
        this.liveStatus = liveStatus;
        this.liveCover = liveCover;
    }

    /**
     * 设置主播信息
     */
    public void setMasterInfo(PeopleMasterBean mPeopleMaster) {
        // If the signed-in user is the host (same non-empty user id), or the host is null or has
        // no name, the whole host block is hidden and the tag margin is reset to rmrb_dp16.
        // Otherwise the avatar loads with a default-head placeholder.
        this.masterBean = mPeopleMaster;

        String rmhId = "";
        if (this.masterBean != null) {
            rmhId = mPeopleMaster.getUserId();
        }
        String userId = AppConfigStore.getUserId();
        boolean isPeopleLiverOneself = false;
        if (!TextUtils.isEmpty(userId) && userId.equals(rmhId)) {
            isPeopleLiverOneself = true;
        }

        if (mPeopleMaster != null && !TextUtils.isEmpty(mPeopleMaster.getRmhName()) && !isPeopleLiverOneself) {
            ImageLoader.getInstance().loadImageWithResPlaceholder(binding.headImage, mPeopleMaster.getRmhHeadUrl(), R.mipmap.icon_default_head_mater);
            String rmhName = mPeopleMaster.getRmhName();
            // Long names are cut to 7 characters plus the ellipsis string; a 9-character name
            // keeps its first 7 and gets the ellipsis appended.
            if (rmhName.length() > 7) {
                rmhName = rmhName.substring(0, 7) + ResUtils.getString5(R.string.ellipsis);
            }
            binding.nameText.setText(rmhName);
        } else {
            binding.masterInfoView.setVisibility(GONE);
            binding.headImage.setVisibility(GONE);
            binding.verifiedImage.setVisibility(GONE);
            binding.nameText.setVisibility(GONE);
            binding.followText.setVisibility(GONE);
            binding.followAnimation.setVisibility(GONE);

            ViewMarginUtils.setMarginStart(binding.playTagImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));

        }

        /**点播时的标记变化*/
        if (1 == resourceType) {
            setReplayLayout();
        }
    }

    /**
     * 设置是否关注作者
     */
    public void setFollowState(boolean isFollow, PeopleMasterBean liveMaster) {
        // Stores the host and sets the follow text and animation together: both visible when
        // isFollow is true, both hidden when it is false.
        this.masterBean = liveMaster;
        if (isFollow) {
            binding.followText.setVisibility(VISIBLE);
            binding.followAnimation.setVisibility(VISIBLE);
        } else {
            binding.followText.setVisibility(GONE);
            binding.followAnimation.setVisibility(GONE);
        }
    }

    /**
     * The tag written here is what showControls reads. NotPlaying cancels the pending auto-hide so
     * the controls stay up, and Playing restarts the 4 s countdown. Any other PlayState changes
     * nothing.
     */
    public void setPlayBtnStatus(ControlView.PlayState playState) {
        if (ControlView.PlayState.NotPlaying == playState) {
            binding.playButton.setImageResource(R.mipmap.icon_play_start);
            binding.playButton.setTag(false);
            hideHandler.removeMessages(1);
        } else if (ControlView.PlayState.Playing == playState) {
            binding.playButton.setImageResource(R.mipmap.icon_play_pause);
            binding.playButton.setTag(true);
            scheduleAutoHide();
        }
    }

    /**
     * After a play error the controls stay on screen and the full-screen button goes.
     */
    public void showPlayErrorState() {
        // Removing message 1 keeps the bars on screen until the user or another call hides them.
        hideHandler.removeMessages(1);
        binding.fullScreenButton.setVisibility(GONE);
    }

    /**
     * After a seek the controls hide 2 s later, as after a drag.
     */
    public void onSeekComplete() {
        scheduleShortAutoHide();
    }

    public int getSeekBarPosition() {
        return seekBarPosition;
    }

    /**
     * In live mode the timeline is ignored. Otherwise setProgress reports fromUser as false, so
     * seekBarListener neither echoes it back to the host nor rewrites the label twice.
     */
    public void setSeekbarPosition(int seekbarPosition) {
        if (3 == this.resourceType) {
            //直播时不用变化
            return;
        }
        this.seekBarPosition = seekbarPosition;
        binding.seekBar.setProgress(seekbarPosition);
        binding.currentTimeTextView.setText(TimeFormatUtils.formatDuration(seekbarPosition));
    }

    /**
     * 设置观看人数
     */
    public void setLiveRoomPeopleNum(String viewNum) {
        // 1:点播视频，2:仅预约，3:直播中
        if (1 == this.resourceType) {   //点播
            // Types 1 and 3 show the count; type 2 and unknown types ignore it.
            setViewNum(viewNum);
        } else if (2 == this.resourceType) { //预约
        } else if (3 == this.resourceType) { //直播中
            setViewNum(viewNum);
        }
    }

    private void setViewNum(String viewNum) {
        // An empty value or "0" hides the dot and the count; the "0" text is still written so the
        // label is consistent if it is shown later. For "1200", the label becomes "1200" plus the
        // res_ginseng_and string and both views are shown.
        if (TextUtils.isEmpty(viewNum) || "0".equals(viewNum)) {
            binding.viewNumText.setText("0" + ResUtils.getString5(R.string.res_ginseng_and));
            binding.pointImage.setVisibility(GONE);
            binding.viewNumText.setVisibility(GONE);
        } else {
            binding.pointImage.setImageResource(R.mipmap.icon_point_live);
            binding.viewNumText.setText(viewNum + ResUtils.getString5(R.string.res_ginseng_and));
            binding.pointImage.setVisibility(VISIBLE);
            binding.viewNumText.setVisibility(VISIBLE);
        }
    }

    /**
     * Visibility is decided from screenMode at the time of the call. The layout methods only
     * adjust multiLiveText margins, so a later mode change does not show or hide it.
     */
    public void setLineSwitchListener(BaseClickListener clickListener) {
        if (screenMode == AliyunScreenMode.Full) {
            binding.multiLiveText.setVisibility(VISIBLE);
            ViewMarginUtils.setMarginEnd(binding.durationTextView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp16));
        } else if (screenMode == AliyunScreenMode.Small) {
            binding.multiLiveText.setVisibility(GONE);
        }
        binding.multiLiveText.setOnClickListener(clickListener);
    }

    /**
     * 跳转到主播个人中心页
     */
    private void jumpToMasterCenter() {//点击跳转个人中心
        // Does nothing without a host; otherwise the bean's control flags and ids are passed
        // through unchanged.
        if (masterBean == null) {
            return;
        }
        ProcessUtils.jumpToPersonalCenterActivity(
                masterBean.getBanControl(),
                masterBean.getCnMainControl(),
                masterBean.getUserId(),
                masterBean.getUserType(),
                masterBean.getRmhId());
    }


    /**
     * 关注主播
     */
    private void followMaster() {
        // The login check comes before the null check, so a guest is sent to login even when no
        // host is set.
        if (!PDUtils.isLogin()) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        if (masterBean == null) {
            return;
        }

        // The server request is sent and the Lottie animation starts at once, without waiting for
        // any response; when the animation ends, the follow text and animation are hidden.
        CommonNetUtils.getInstance().operation("", masterBean.getUserId(), masterBean.getUserType(), masterBean.getRmhId(), 1);
        binding.followAnimation.setAnimation("live_follow.json");
        binding.followAnimation.playAnimation();
        binding.followAnimation.addAnimatorListener(new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                binding.followText.setVisibility(GONE);
                binding.followAnimation.setVisibility(GONE);
            }
        });
    }

    /**
     * 水印
     */
    public void showWatermark(final WatermarkBean watermark, boolean showSampleRateVideo, int portrait) {
        // Does nothing for a null watermark or when the stream logo switch is off. The corner,
        // portrait and showSampleRateVideo values are turned into a position code from 1 to 6.
        if (watermark == null) {
            return;
        }
        boolean streamLogoSwitch = watermark.isStreamLogoSwitch();
        if (!streamLogoSwitch) {
            return;
        }

        String imageUrl = watermark.getImageUrl();
        ImageLoader.getInstance().loadImageWithResPlaceholder(binding.cornerSignImage, imageUrl, R.mipmap.share_default_logo);

        // A combination with no matching case, for example portrait 2 with showSampleRateVideo
        // true, leaves the code empty. No branch then runs: the image is loaded, but its position
        // and visibility are left as they were.
        String watermarkLocation = "";
        if (portrait == 1 && watermark.getCorner().equals("TopLeft") && !showSampleRateVideo) {//水印显示在左上
            watermarkLocation = "1";
        }
        if (portrait == 1 && watermark.getCorner().equals("TopRight") && !showSampleRateVideo) {//水印显示在右上
            watermarkLocation = "2";
        }
        if (portrait == 1 && watermark.getCorner().equals("TopLeft") && showSampleRateVideo) {//水印显示在左上方
            watermarkLocation = "3";
        }
        if (portrait == 1 && watermark.getCorner().equals("TopRight") && showSampleRateVideo) {//水印显示在右上方
            watermarkLocation = "4";
        }
        if (portrait == 2 && watermark.getCorner().equals("TopLeft") && !showSampleRateVideo) {//水印显示在左上
            watermarkLocation = "5";
        }
        if (portrait == 2 && watermark.getCorner().equals("TopRight") && !showSampleRateVideo) {//水印显示在右上
            watermarkLocation = "6";
        }

        // The container height, offsets and screen ratio must be numeric strings, since
        // Float.parseFloat throws on anything else.
        if ("1".equals(watermarkLocation)) {//水印显示在左上
            DimenUtil.setLayoutSize(binding.cornerSignImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.DensityUtils.dpToPx(getContext(), Float.parseFloat(watermark.getAppContainerH())));
            // Codes 1 and 2 measure the vertical offset against a 16:9 box as wide as the screen:
            // itemHeight is the screen width divided by the 16:9 ratio through MathUtil.divide2.
            double videoWidth = 16;
            double videoHeight = 9;
            double itemRatio = MathUtil.divide2(videoWidth, videoHeight);
            double screenWidth = ScreenUtil.getScreenWidth();//屏幕宽度
            double itemHeight = MathUtil.divide2(screenWidth, itemRatio);
            //这是容器的x坐标
            float xcoordinate = (float) (screenWidth * (Float.parseFloat(watermark.getAppXOffset()) / 100));
            ViewMarginUtils.setMarginStart(binding.cornerSignImage, (int) xcoordinate);
            //这是容器的y坐标
            int tmpTopMargin = getContext().getResources().getDimensionPixelSize(R.dimen.rmrb_dp200) + (int) (itemHeight * (Float.parseFloat(watermark.getAppYOffset()) / 100));
            DimenUtil.setTopMargin(binding.cornerSignImage, tmpTopMargin);
            if (binding.cornerSignImage.getVisibility() != View.VISIBLE) {
                binding.cornerSignImage.setVisibility(View.VISIBLE);
            }
        } else if ("2".equals(watermarkLocation)) {//水印显示在右上
            // Right-corner codes add ALIGN_PARENT_RIGHT and apply the X offset as a right margin
            // rather than a start margin.
            RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) binding.cornerSignImage.getLayoutParams();
            rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.cornerSignImage.setLayoutParams(rllp);

            DimenUtil.setLayoutSize(binding.cornerSignImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.DensityUtils.dpToPx(getContext(), Float.parseFloat(watermark.getAppContainerH())));

            double videoWidth = 16;
            double videoHeight = 9;
            double itemRatio = MathUtil.divide2(videoWidth, videoHeight);
            double screenWidth = ScreenUtil.getScreenWidth();//屏幕宽度
            double itemHeight = MathUtil.divide2(screenWidth, itemRatio);
            float xcoordinate = (float) (screenWidth * (Float.parseFloat(watermark.getAppXOffset()) / 100));

            int tmpTopMargin = getContext().getResources().getDimensionPixelSize(R.dimen.rmrb_dp200) + (int) (itemHeight * (Float.parseFloat(watermark.getAppYOffset()) / 100));
            DimenUtil.setTopMargin(binding.cornerSignImage, tmpTopMargin);
            DimenUtil.setRightMargin(binding.cornerSignImage, (int) xcoordinate);
            if (binding.cornerSignImage.getVisibility() != View.VISIBLE) {
                binding.cornerSignImage.setVisibility(View.VISIBLE);
            }
        } else if ("3".equals(watermarkLocation)) {//水印显示在左上方
            // Codes 3 and 4 scale the container height by the screen ratio and take the Y offset
            // as a percentage of the full screen height, with no base margin added.
            DimenUtil.setLayoutSize(binding.cornerSignImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.DensityUtils.dpToPx(getContext(), Float.parseFloat(watermark.getAppContainerH()) * Float.parseFloat(watermark.getAppScreenRatio())));

            double screenWidth = ScreenUtil.getScreenWidth();//屏幕宽度
            double screenHeight = ScreenUtil.getScreenHeight();//屏幕高度
            DimenUtil.setTopMargin(binding.cornerSignImage, (int) (screenHeight * (Float.parseFloat(watermark.getAppYOffset()) / 100)));

            float xcoordinate = (float) (screenWidth * (Float.parseFloat(watermark.getAppXOffset()) / 100));
            ViewMarginUtils.setMarginStart(binding.cornerSignImage, (int) xcoordinate);
            if (binding.cornerSignImage.getVisibility() != View.VISIBLE) {
                binding.cornerSignImage.setVisibility(View.VISIBLE);
            }
        } else if ("4".equals(watermarkLocation)) {//水印显示在右上方
            RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) binding.cornerSignImage.getLayoutParams();
            rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.cornerSignImage.setLayoutParams(rllp);
            DimenUtil.setLayoutSize(binding.cornerSignImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.DensityUtils.dpToPx(getContext(), Float.parseFloat(watermark.getAppContainerH()) * Float.parseFloat(watermark.getAppScreenRatio())));

            double screenWidth = ScreenUtil.getScreenWidth();//屏幕宽度
            double screenHeight = ScreenUtil.getScreenHeight();//屏幕高度
            DimenUtil.setTopMargin(binding.cornerSignImage, (int) (screenHeight * (Float.parseFloat(watermark.getAppYOffset()) / 100)));

            float xcoordinate = (float) (screenWidth * (Float.parseFloat(watermark.getAppXOffset()) / 100));
            DimenUtil.setRightMargin(binding.cornerSignImage, (int) xcoordinate);
            if (binding.cornerSignImage.getVisibility() != View.VISIBLE) {
                binding.cornerSignImage.setVisibility(View.VISIBLE);
            }
        } else if ("5".equals(watermarkLocation)) {//水印显示在左上
            // Code 5, for portrait 2, uses the unscaled container height with both offsets taken
            // as percentages of the full screen size.
            DimenUtil.setLayoutSize(binding.cornerSignImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.DensityUtils.dpToPx(getContext(), Float.parseFloat(watermark.getAppContainerH())));

            double screenWidth = ScreenUtil.getScreenWidth();//屏幕宽度
            double screenHeight = ScreenUtil.getScreenHeight();//屏幕高度
            float xcoordinate = (float) (screenWidth * (Float.parseFloat(watermark.getAppXOffset()) / 100));
            ViewMarginUtils.setMarginStart(binding.cornerSignImage, (int) xcoordinate);

            DimenUtil.setTopMargin(binding.cornerSignImage, (int) (screenHeight * (Float.parseFloat(watermark.getAppYOffset()) / 100)));
            if (binding.cornerSignImage.getVisibility() != View.VISIBLE) {
                binding.cornerSignImage.setVisibility(View.VISIBLE);
            }
        } else if ("6".equals(watermarkLocation)) {//水印显示在右上
            // Code 6 is the right-aligned form of code 5, with the X offset applied as a right
            // margin.
            RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) binding.cornerSignImage.getLayoutParams();
            rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.cornerSignImage.setLayoutParams(rllp);
            DimenUtil.setLayoutSize(binding.cornerSignImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.DensityUtils.dpToPx(getContext(), Float.parseFloat(watermark.getAppContainerH())));

            double screenWidth = ScreenUtil.getScreenWidth();//屏幕宽度
            double screenHeight = ScreenUtil.getScreenHeight();//屏幕高度

            float xcoordinate = (float) (screenWidth * (Float.parseFloat(watermark.getAppXOffset()) / 100));
            DimenUtil.setTopMargin(binding.cornerSignImage, (int) (screenHeight * (Float.parseFloat(watermark.getAppYOffset()) / 100)));
            DimenUtil.setRightMargin(binding.cornerSignImage, (int) xcoordinate);
            if (binding.cornerSignImage.getVisibility() != View.VISIBLE) {
                binding.cornerSignImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same flow as showWatermark, but the image loads with no placeholder, only portrait 1 maps to
     * a code (1 to 4), and the base top margin for codes 1 and 2 is the rmrb_dp20 dimension
     * instead of rmrb_dp200.
     */
    public void showWatermarkLegacy(final WatermarkBean watermark, boolean showSampleRateVideo, int portrait) {

        if (watermark == null) {
            return;
        }
        boolean streamLogoSwitch = watermark.isStreamLogoSwitch();
        if (!streamLogoSwitch) {
            return;
        }

        String imageUrl = watermark.getImageUrl();
        ImageLoader.getInstance().loadImageNoPlaceholder(binding.cornerSignImage, imageUrl);

        String watermarkLocation = "";
        if (portrait == 1 && watermark.getCorner().equals("TopLeft") && !showSampleRateVideo) {//水印显示在左上
            watermarkLocation = "1";
        }
        if (portrait == 1 && watermark.getCorner().equals("TopRight") && !showSampleRateVideo) {//水印显示在右上
            watermarkLocation = "2";
        }
        if (portrait == 1 && watermark.getCorner().equals("TopLeft") && showSampleRateVideo) {//水印显示在左上方
            watermarkLocation = "3";
        }
        if (portrait == 1 && watermark.getCorner().equals("TopRight") && showSampleRateVideo) {//水印显示在右上方
            watermarkLocation = "4";
        }

        if ("1".equals(watermarkLocation)) {//水印显示在左上
            double videoWidth = 16;
            double videoHeight = 9;
            // As in showWatermark, the Y offset is a percentage of a screen-wide 16:9 box height
            // computed through MathUtil.divide2.
            double itemRatio = MathUtil.divide2(videoWidth, videoHeight);
            double screenWidth = ScreenUtil.getScreenWidth();//屏幕宽度
            double itemHeight = MathUtil.divide2(screenWidth, itemRatio);

            DimenUtil.setLayoutSize(binding.cornerSignImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.DensityUtils.dpToPx(getContext(), Float.parseFloat(watermark.getAppContainerH())));

            float xcoordinate = (float) (screenWidth * (Float.parseFloat(watermark.getAppXOffset()) / 100));
            ViewMarginUtils.setMarginStart(binding.cornerSignImage, (int) xcoordinate);

            int tmpTopMargin = getResources().getDimensionPixelSize(R.dimen.rmrb_dp20) + (int) (itemHeight * (Float.parseFloat(watermark.getAppYOffset()) / 100));
            DimenUtil.setTopMargin(binding.cornerSignImage, tmpTopMargin);
            if (binding.cornerSignImage.getVisibility() != View.VISIBLE) {
                binding.cornerSignImage.setVisibility(View.VISIBLE);
            }
        } else if ("2".equals(watermarkLocation)) {//水印显示在右上

            double videoWidth = 16;
            double videoHeight = 9;
            double itemRatio = MathUtil.divide2(videoWidth, videoHeight);
            double screenWidth = ScreenUtil.getScreenWidth();//屏幕宽度
            double itemHeight = MathUtil.divide2(screenWidth, itemRatio);

            RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) binding.cornerSignImage.getLayoutParams();
            rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.cornerSignImage.setLayoutParams(rllp);

            DimenUtil.setLayoutSize(binding.cornerSignImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.DensityUtils.dpToPx(getContext(), Float.parseFloat(watermark.getAppContainerH())));
            //这是容器的x坐标
            float xcoordinate = (float) (screenWidth * (Float.parseFloat(watermark.getAppXOffset()) / 100));
            //这是容器的y坐标
            int tmpTopMargin = getResources().getDimensionPixelSize(R.dimen.rmrb_dp20) + (int) (itemHeight * (Float.parseFloat(watermark.getAppYOffset()) / 100));
            DimenUtil.setTopMargin(binding.cornerSignImage, tmpTopMargin);
            DimenUtil.setRightMargin(binding.cornerSignImage, (int) xcoordinate);
            if (binding.cornerSignImage.getVisibility() != View.VISIBLE) {
                binding.cornerSignImage.setVisibility(View.VISIBLE);
            }

        } else if ("3".equals(watermarkLocation)) {//水印显示在左上方
            // Codes 3 and 4 multiply the container height by the screen ratio and measure the Y
            // offset against the full screen height.
            DimenUtil.setLayoutSize(binding.cornerSignImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.DensityUtils.dpToPx(getContext(), Float.parseFloat(watermark.getAppContainerH()) * Float.parseFloat(watermark.getAppScreenRatio())));
            double screenHeight = ScreenUtil.getScreenHeight();//屏幕高度
            DimenUtil.setTopMargin(binding.cornerSignImage, (int) (screenHeight * (Float.parseFloat(watermark.getAppYOffset()) / 100)));

            double screenWidth = ScreenUtil.getScreenWidth();//屏幕宽度
            float xcoordinate = (float) (screenWidth * (Float.parseFloat(watermark.getAppXOffset()) / 100));
            ViewMarginUtils.setMarginStart(binding.cornerSignImage, (int) xcoordinate);
            if (binding.cornerSignImage.getVisibility() != View.VISIBLE) {
                binding.cornerSignImage.setVisibility(View.VISIBLE);
            }
        } else if ("4".equals(watermarkLocation)) {//水印显示在右上方
            RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) binding.cornerSignImage.getLayoutParams();
            rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.cornerSignImage.setLayoutParams(rllp);
            DimenUtil.setLayoutSize(binding.cornerSignImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.DensityUtils.dpToPx(getContext(), Float.parseFloat(watermark.getAppContainerH()) * Float.parseFloat(watermark.getAppScreenRatio())));

            double screenWidth = ScreenUtil.getScreenWidth();//屏幕宽度
            double screenHeight = ScreenUtil.getScreenHeight();//屏幕高度
            DimenUtil.setTopMargin(binding.cornerSignImage, (int) (screenHeight * (Float.parseFloat(watermark.getAppYOffset()) / 100)));
            float xcoordinate = (float) (screenWidth * (Float.parseFloat(watermark.getAppXOffset()) / 100));
            DimenUtil.setRightMargin(binding.cornerSignImage, (int) xcoordinate);
            if (binding.cornerSignImage.getVisibility() != View.VISIBLE) {
                binding.cornerSignImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 调节音亮度显示
     */
    public void showVolumeBrightness(int touchWhat, int currentNum) {
        // touchWhat 1 shows the volume icon and any other value the brightness icon. currentNum is
        // set directly as the progress, so it must use the range set on adjustSeekBar.
        binding.adjustLayout.setVisibility(VISIBLE);
        if (1 == touchWhat) {
            ImageLoader.getInstance().loadResource(binding.logoImage, R.mipmap.ic_adjust_volume);
        } else {
            ImageLoader.getInstance().loadResource(binding.logoImage, R.mipmap.ic_adjust_brightness);
        }

        binding.adjustSeekBar.setProgress(currentNum);
    }


    public void hideAdjustHintDelayed() {
        // Posts to the shared main handler rather than hideHandler, so release does not remove it;
        // each call posts its own one-second hide.
        HandlerHelper.main().postDelayed(() -> hideAdjustHint(), 1000);
    }

    private void hideAdjustHint() {
        if (binding != null) {
            binding.adjustLayout.setVisibility(GONE);
        }
    }

    public void hideWatermark() {
        binding.cornerSignImage.setVisibility(GONE);
    }

    /**
     * Clears every pending hideHandler message, not just the auto-hide, and releases the danmaku
     * view. Call it when the control view is discarded.
     */
    public void release() {
        hideHandler.removeCallbacksAndMessages(null);
        binding.danmakuView.release();
    }


    /**
     * Each setter replaces the previous listener; passing null disables that callback.
     */
    public void setOnPlayStateClickListener(ControlView.PlayStateClickListener listener) {
        this.playStateListener = listener;
    }

    public void setOnSeekListener(PlayerControlListener listener) {
        this.seekListener = listener;
    }

    public void setOnScreenModeClickListener(ClickListener listener) {
        this.screenModeListener = listener;
    }

    public void setOnBackClickListener(PlayerDismissListener listener) {
        this.backClickListener = listener;
    }

    public void setOnShareClickListener(PlayerRetryListener listener) {
        this.shareClickListener = listener;
    }


    /**
     * Only user drags are forwarded: the label follows the thumb, and the progress goes to
     * onSpeedChanged on every step.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }

            binding.currentTimeTextView.setText(TimeFormatUtils.formatDuration(progress));

            if (seekListener != null) {
                seekListener.onSpeedChanged(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Touch start reports the progress through onBrightnessChanged and cancels the
            // auto-hide so the bars stay visible while dragging.
            if (seekListener != null) {
                seekListener.onBrightnessChanged(seekBar.getProgress());
            }
            hideHandler.removeMessages(1);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Release reports the final progress through onVolumeChanged, then queues the 2000 ms
            // hide.
            if (seekListener != null) {
                seekListener.onVolumeChanged(seekBar.getProgress());
            }
            scheduleShortAutoHide();
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    /**
     * Holds the TextView that onBindViewHolder fills; layout_danmaku_view_cache must contain a
     * TextView with id text, or the cast fails.
     */
    public static class DanmakuViewHolder extends ViewCacheStuffer.ViewHolder {

        public final TextView textView;

        public DanmakuViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.text);
        }

    }
}
