/*
 * Drives a full-screen audio player page for one audio item, using the PlayerManager singleton for
 * playback and a network detail request for the content around it. onCreate parses a
 * VoicePlayerBean from the router extras into mData before super.onCreate; initView reads
 * mData.orgDuration, so the field must already be set when view setup runs. initView subscribes to
 * the player dispatcher, whose events update the seek bar, time text, play button, repeat-mode
 * icon and sleep-timer label. initAudioDetailedData loads the detail. On success, afterRequest
 * fills the title, cover and "original text" button, starts playback once through beforePlay, and
 * rebuilds the comment bar and sheet. mData, mNewsDetailBean and isPlayed are shared across these
 * steps, and a track-change event replaces mData and reloads the detail.
 */
package com.ralrobex.musicplayer.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.basemusic.PlayingInfoManager;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentCommitDialog;
import com.ralrobex.comment.dialog.CommentSheetDialog;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.listener.ResultCallback;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.BottomCommentFunctionBar;
import com.ralrobex.common.widget.CustomSeekBar;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.MusicBottomFunctionBar;
import com.ralrobex.common.widget.RoundRectImageView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.TimeFormatUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.state.GlobalState;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.music.bean.TestArtist;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.musicplayer.R;
import com.ralrobex.musicplayer.data.bean.MusicAlbum;
import com.ralrobex.musicplayer.player.PlayerManager;
import com.ralrobex.musicplayer.ui.dialog.PlayListDialog;
import com.ralrobex.musicplayer.ui.dialog.SelectListDialog;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfig;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ThreadUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.utils.ShareUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Player page reached through the "/music/MusicNewPlayerActivity" route. It expects an
 * "action_key" extra holding an ActionBean whose params are VoicePlayerBean JSON; the
 * instrumentation annotation pairs with the begin/end hooks in the lifecycle overrides below.
 */
@NBSInstrumented
@Route(path = "/music/MusicNewPlayerActivity")
public class MusicNewPlayerActivity extends BaseActivity {
    /**
     * View references are bound in initView and must not be touched before it has run.
     */
    private RoundRectImageView album_art;
    private CustomSeekBar customSeekBar;
    private ImageView pauseView;
    private ImageView next;
    private ImageView previous;
    private TextView title;
    private ImageView mode;
    private RelativeLayout rlmode;
    private TextView ic_timer;
    private TextView ic_double_speed;
    private ImageView ivdoublespeed;
    private ImageView ivtimer;
    private ImageView ic_text;
    private ImageView ic_play_list;
    private RelativeLayout rldoublespeed;
    private LinearLayout llorg;
    private LinearLayout lltime;
    private TextView tvmodetitle;
    private TextView tvorg;
    private TextView tvplaylist;
    private MusicBottomFunctionBar function_bar;
    private LinearLayout llshowplaylist;

    /**
     * Audio item shown on this page; first parsed from the intent, then replaced by the player's
     * current item whenever a track-change event arrives.
     */
    VoicePlayerBean mData;
    /**
     * Set by afterRequest when the item has article text; joinText does nothing while it is false.
     */
    private boolean isGoArticle;
    /**
     * Guards beforePlay so playback start and LiveData observers are set up only once: either in
     * onCreate for items without a URL, or on the first successful detail load.
     */
    private boolean isPlayed;
    /**
     * True until the first onResume, which skips the like/collect/count refresh because the detail
     * request has not finished yet.
     */
    private boolean isFirst;
    /**
     * Created once in beforePlay; stays null until playback setup has run, so doubleSpeed shows
     * nothing before that.
     */
    private SelectListDialog selectListDoubleSpeedDialog;
    /**
     * Recreated on each timer click; track-change events call attachData on it when it is showing.
     */
    private SelectListDialog selectListTimingDialog;
    /**
     * Recreated in showPlayList on each open; dispatcher events refresh it only while it is
     * showing.
     */
    PlayListDialog playListDialog;

    /**
     * Last known play state from isMusicPlaying; progress events are dropped while it is false.
     */
    private boolean isplay;

    private EasterEggsDialog eggdialog;
    /**
     * Built by initComment after each successful detail load; commentClick dereferences it, so the
     * comment button relies on the detail having loaded.
     */
    private CommentSheetDialog sheetDialog = null;
    private CommentViewModel commentViewModel;

    /**
     * Set from GlobalState.scrollToComment in setCommentLayout and cleared once the comment list
     * callback has shown the sheet with fresh icons.
     */
    boolean scrollToBottom = false;
    /**
     * Icon and share flags for the bottom bar and comment sheet, rebuilt in setCommentLayout from
     * the current detail.
     */
    private TransparentBean transparentBean;
    private TrackContentBean trackContentBean;
    private NewsDetailBean mNewsDetailBean;
    private DefaultView defaultview;
    private LinearLayout topContainer;
    private LinearLayout lldefault;
    private ShareBean mShareBean;
    /**
     * Collect state taken from the bar's collect callback and passed into the share dialog so it
     * shows the same state.
     */
    private int mShowCollect;
    /**
     * True while the user drags the seek bar; progress events and timer-label updates pause so the
     * thumb is not pulled back under the finger.
     */
    private boolean isSeekbarTouching = false;
    /**
     * itemId, newsId, relId and relType are copied from the detail in afterRequest and feed the
     * article page opened by joinText.
     */
    private String itemId = "";
    private String newsId = "";
    private String relId;
    private int relType;
    /**
     * Popup currently shown by eggdialog, kept so the same popup id is not shown twice while the
     * dialog is open.
     */
    private PopUpsBean showPopUpsBean;

    /**
     * Dispatches clicks by view id to the matching player action; onNoDoubleClick is the hook that
     * BaseClickListener invokes.
     */
    private View.OnClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.llshowplaylist) {
                showPlayList();
            } else if (id == R.id.rlmode) {
                playMode();
            } else if (id == R.id.previous) {
                previous();
            } else if (id == R.id.play_pause) {
                togglePlay();
            } else if (id == R.id.next) {
                next();
            } else if (id == R.id.rldoublespeed) {
                // When the speed multiplier is disabled for this item, the speed button does
                // nothing and the grey icon from setGraySpeed stays.
                if (!mData.isOpenAudioMultiplier()) {
                    return;
                }
                doubleSpeed();
            } else if (id == R.id.lltime) {
                timer();
            } else if (id == R.id.llorg) {
                joinText();
            } else if (id == R.id.ivdefaultback) {
                finish();
            }
        }
    };

    @Override
    protected void initView() {
        // Back button inside the error/default layout, so the user can leave even when the detail
        // failed to load.
        findViewById(R.id.ivdefaultback).setOnClickListener(clickListener);
        topContainer = findViewById(R.id.topContainer);
        lldefault = findViewById(R.id.lldefault);
        defaultview = findViewById(R.id.defaultview);
        title = findViewById(R.id.title);
        ic_timer = this.findViewById(R.id.ic_timer);
        ivtimer = this.findViewById(R.id.ivtimer);
        ic_text = this.findViewById(R.id.ic_text);
        tvorg = this.findViewById(R.id.tvorg);
        llshowplaylist = this.findViewById(R.id.llshowplaylist);
        ic_play_list = this.findViewById(R.id.ic_play_list);
        tvplaylist = this.findViewById(R.id.tvplaylist);
        customSeekBar = findViewById(R.id.seek_bottom);
        mode = findViewById(R.id.mode);
        rlmode = findViewById(R.id.rlmode);
        tvmodetitle = findViewById(R.id.tvmodetitle);
        previous = findViewById(R.id.previous);
        pauseView = findViewById(R.id.play_pause);
        next = findViewById(R.id.next);
        rldoublespeed = findViewById(R.id.rldoublespeed);
        ivdoublespeed = this.findViewById(R.id.ivdoublespeed);
        ic_double_speed = this.findViewById(R.id.ic_double_speed);
        function_bar = findViewById(R.id.function_bar);
        lltime = findViewById(R.id.lltime);
        album_art = findViewById(R.id.album_art);
        llorg = this.findViewById(R.id.llorg);

        llshowplaylist.setOnClickListener(clickListener);
        rlmode.setOnClickListener(clickListener);
        previous.setOnClickListener(clickListener);
        pauseView.setOnClickListener(clickListener);
        next.setOnClickListener(clickListener);
        rldoublespeed.setOnClickListener(clickListener);
        lltime.setOnClickListener(clickListener);
        llorg.setOnClickListener(clickListener);

        // Seek bar drags go through ListenerHandler, which seeks the player and redraws the time
        // text.
        customSeekBar.setOnSeekBarChangeListener(new ListenerHandler());
        function_bar.setCommentFunctionListener(new MusicCommentFunctionListener());

        // If the player is already on this item, progress resumes from the player. The item's
        // orgDuration is scaled by 1000 for the max (180 gives 180000), and the player's position
        // and time strings are used. Otherwise the bar starts at progress 0 with "00:00".
        if (PlayerManager.getInstance().getCurrentPlayingMusic_2() != null &&
                PlayerManager.getInstance().getCurrentPlayingMusic_2().isSameObject(mData)) {
            setPlayProcess((int) PlayerManager.getInstance().getCurrentPlayingMusic_2().orgDuration * 1000, (int) PlayerManager.getInstance().getCurrentProcess(), PlayerManager.getInstance().getCurrentPlayingMusic_2().getVoiceDuration(), PlayerManager.getInstance().getNowTime());
        } else {
            setPlayProcess((int) mData.orgDuration, 0, mData.duration, "00:00");
        }

        // Observer is tied to this activity's lifecycle; eventType selects which part of the UI
        // the player event updates.
        PlayerManager.getInstance().getDispatcher().observe(this, audio -> {
            switch (audio.eventType) {
                case 1:
                    // Track changed: mData now points at the player's current item, and the
                    // region, title, timer label and open dialogs follow it.
                    mData = PlayerManager.getInstance().getCurrentPlayingMusic_2();
                    if (mData != null) {
                        AppConfig.region = mData.getObjectId();
                    }
                    title.setText(audio.music.getTitle());
                    album_art.setRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp8));
                    // Passing 0 hides the sleep-timer label; a later timer event (case 5) or
                    // progress update shows it again if a timer is running.
                    setCommentTimer(0L, "", "");
                    if (selectListTimingDialog != null && selectListTimingDialog.isShowing()) {
                        selectListTimingDialog.attachData();
                    }

                    setPlayMusicJudge(audio.music.getObjectId());
                    if (playListDialog != null && playListDialog.isShowing()) {
                        // The playlist refresh runs 500 ms later instead of at once; it reads
                        // mData at run time, so it uses the item current then.
                        ThreadUtils.postDelayed(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                playListDialog.setTopause(audio.paused);
                                if (mData != null) {
                                    playListDialog.setMusicId(mData.getObjectId());
                                }
                                playListDialog.attachData();
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        }, 500L);
                    }

                    // Keeps mNewsDetailBean in step with the new item before the fresh detail
                    // request returns.
                    if (PlayerManager.getInstance().getCurrentPlayingMusic_2() != null) {
                        mNewsDetailBean = PlayerManager.getInstance().getCurrentPlayingMusic_2().getAudioDetailBean();
                    }

                    if (audio.playInfo != null) {
                        setPlayProcess(audio.playInfo.getDuration(), audio.playInfo.getPlayerPosition(), audio.playInfo.getAllTime(), audio.playInfo.getNowTime());
                    }
                    // Reloads the detail for the new mData; isPlayed is already true, so
                    // afterRequest will not call beforePlay again.
                    initAudioDetailedData();
                    break;
                case 2:
                    // Progress ticks are dropped while paused, while dragging, or without
                    // playInfo, so only live playback moves the bar.
                    if (!isplay) {
                        return;
                    }
                    if (isSeekbarTouching) return;
                    if (audio.playInfo == null) {
                        return;
                    }
                    if (audio.playInfo != null) {
                        setPlayProcess(audio.playInfo.getDuration(), audio.playInfo.getPlayerPosition(), audio.playInfo.getAllTime(), audio.playInfo.getNowTime());
                    }
                    break;
                case 3:
                    // Play/pause change: the button icon follows the paused flag, and a closed
                    // flag on the floating window is reset.
                    isMusicPlaying(!audio.paused);
                    if (FloatWindow.get() != null && FloatWindow.get().getColseed()) {
                        FloatWindow.get().setColseed(false);
                    }

                    // On completion, progress and the current time are pinned to the full
                    // duration, so the bar ends full and the label reads e.g. "03:00 / 03:00".
                    if (audio.completed) {
                        if (audio.playInfo != null) {
                            setPlayProcess(audio.playInfo.getDuration(), audio.playInfo.getDuration(), audio.playInfo.getAllTime(), audio.playInfo.getAllTime());
                        }
                    }
                    break;
                case 4:
                    // Repeat mode changed elsewhere: the mode icon updates, and an open playlist
                    // dialog redraws with the current paused state.
                    changeMode(audio.repeatMode);
                    if (playListDialog != null && playListDialog.isShowing()) {
                        playListDialog.setTopause(audio.paused);
                        playListDialog.attachData();
                    }
                    break;
                case 5:
                    // Timer event: the remaining time from the player is shown without the seconds
                    // correction, because max and process are empty.
                    setCommentTimer(PlayerManager.getInstance().getTimer(), "", "");
                    break;
            }
        });

        // Initial play icon: the player's real paused state is used only when the floating window
        // is showing and the player is on this item; otherwise the button starts in the playing
        // state.
        if (FloatWindow.get() != null && FloatWindow.get().isShow()) {
            if (PlayerManager.getInstance().getCurrentPlayingMusic_2() != null &&
                    PlayerManager.getInstance().getCurrentPlayingMusic_2().isSameObject(mData)) {
                isMusicPlaying(!PlayerManager.getInstance().isPaused());
            } else {
                isMusicPlaying(true);
            }
        } else {
            isMusicPlaying(true);
        }

        // Retry on the error view repeats the detail request for the current mData.
        defaultview.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                initAudioDetailedData();
            }
        });
    }

    /**
     * Sets bar max and progress, refreshes the timer label, then installs the "now / all" text,
     * e.g. "01:05 / 03:00", for the bar to draw.
     */
    private void setPlayProcess(int max, int process, String allTime, String nowTime) {
        customSeekBar.setMax(max);
        customSeekBar.setProgress(process);
        updateTimingMode(allTime, nowTime);
        timeText(nowTime + " / " + allTime);
    }

    /**
     * A null count is ignored so the bar keeps its previous number.
     */
    public void setCommentNum(String num) {
        if (num == null) {
            return;
        }
        function_bar.setCommentNum(num);
    }

    @Override
    protected void initViewModel() {
        commentViewModel = getViewModel(CommentViewModel.class);
    }

    /**
     * Stores the state that gates progress events, then shows the pause icon while playing and the
     * start icon while paused.
     */
    public void isMusicPlaying(boolean isplay) {
        this.isplay = isplay;
        if (isplay) {
            pauseView.setImageResource(R.mipmap.icon_play_pause);
        } else {
            pauseView.setImageResource(R.mipmap.icon_play_start);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        isFirst = true;
        // The player manager is initialised before the intent is read, so later PlayerManager
        // calls in this page find it ready.
        PlayerManager.getInstance().init();
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // The "action_key" extra must be an ActionBean; its paramBean.params JSON is parsed into
        // mData.
        Serializable serializable = extras.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        mData = GsonUtils.fromJson(((ActionBean) serializable).paramBean.params, VoicePlayerBean.class);
        super.onCreate(savedInstanceState);
        if (mData != null) {
            AppConfig.region = mData.getObjectId();
        }
        // Items with an empty URL start playback right away; other items wait until afterRequest,
        // which calls beforePlay after the detail loads.
        if (mData != null && TextUtils.isEmpty(mData.getUrl())) {
            isPlayed = true;
            beforePlay();
        }
        initAudioDetailedData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Starts or resumes playback for mData's type and sets the previous/next icons. It then greys
     * out the list, previous, next and mode controls and forces single-cycle mode when the album
     * holds fewer than two items. The grey icon ids are also stored as res_clicktag tags, which
     * previous() and showPlayList read to decide whether they are disabled.
     */
    private void beforePlay() {
        playMusic(mData.getType());
        setPlayMusicJudge(mData.getObjectId());
        if (PlayerManager.getInstance().getAlbumMusics() == null || PlayerManager.getInstance().getAlbumMusics().size() < 2) {
            ic_play_list.setImageResource(R.mipmap.un_ic_play_list);
            ic_play_list.setTag(R.id.res_clicktag, R.mipmap.un_ic_play_list);
            tvplaylist.setTextColor(ContextCompat.getColor(this, R.color.color_33FFFFFF));
            tvplaylist.setText(ResUtils.getString5(R.string.res_the_list));
            previous.setImageResource(R.mipmap.un_icon_previous);
            previous.setTag(R.id.res_clicktag, R.mipmap.un_icon_previous);
            next.setImageResource(R.mipmap.un_icon_next_new);
            mode.setImageResource(R.mipmap.un_icon_mode);
            tvmodetitle.setTextColor(ContextCompat.getColor(this, R.color.color_33FFFFFF));
            PlayerManager.getInstance().singleCyclechange();
        } else {
            ic_play_list.setImageResource(R.mipmap.ic_play_list);
            ic_play_list.setTag(R.id.res_clicktag, R.mipmap.ic_play_list);
            tvplaylist.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C8_keep));
            tvplaylist.setText(ResUtils.getString5(R.string.res_the_list));
        }

        // Speed dialog is built once and reused; doubleSpeed only shows it.
        if (selectListDoubleSpeedDialog == null) {
            selectListDoubleSpeedDialog = new SelectListDialog(this, 0, mData);
        }
        // LiveData observers are registered here, and beforePlay runs once because of isPlayed, so
        // they are not duplicated.
        receiveLiveDataMsg();
    }

    /**
     * LIST_CYCLE and SINGLE_CYCLE get their own icon and label; any other mode value is shown as
     * shuffle.
     */
    private void changeMode(Enum<PlayingInfoManager.RepeatMode> mode) {
        if (mode == PlayingInfoManager.RepeatMode.LIST_CYCLE) {
            this.mode.setImageResource(R.mipmap.icon_mode_list);
            tvmodetitle.setText(ResUtils.getString5(R.string.musiclist));
            tvmodetitle.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_80_keep));
        } else if (mode == PlayingInfoManager.RepeatMode.SINGLE_CYCLE) {
            this.mode.setImageResource(R.mipmap.icon_mode);
            tvmodetitle.setText(ResUtils.getString5(R.string.musicsingle));
            tvmodetitle.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_80_keep));
        } else {
            this.mode.setImageResource(R.mipmap.icon_shuffle);
            tvmodetitle.setText(ResUtils.getString5(R.string.musicrandom));
            tvmodetitle.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_80_keep));
        }
    }

    /**
     * Run after each successful detail load: a new comment sheet is built, then the bottom bar is
     * configured from mNewsDetailBean.
     */
    private void updateBtmBar() {
        initComment();
        setCommentLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_new_player;
    }

    @Override
    protected String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    /**
     * Hides the label when time is not positive or formats to "00:00". When max is given, only the
     * seconds after the last colon are compared. Example: sec "02:08", process "01:06", max
     * "03:15" gives 8 + 6 = 14 < 15, so the shown value becomes "02:09". The seconds are
     * zero-padded, so 9 becomes "09". Non-empty max and process must end in digits after their
     * last colon, otherwise parseInt throws.
     */
    public void setCommentTimer(Long time, String max, String process) {
        String sec = TimeUtils.formatMinuteSecond(time);
        if (time <= 0 || "00:00".equals(sec)) {
            ic_timer.setText(" ");
            ivtimer.setImageResource(R.mipmap.icon_timer);
            ic_timer.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(max)) {
                String sec1 = sec.substring(sec.lastIndexOf(":") + 1);
                String max1 = max.substring(max.lastIndexOf(":") + 1);
                int i = Integer.parseInt(sec1);
                int maxInt = Integer.parseInt(max1);
                String process1 = process.substring(process.lastIndexOf(":") + 1);
                int processInt = Integer.parseInt(process1);
                if ((i + processInt) < maxInt) {
                    i++;
                    String s = i + "";
                    if (i < 10) {
                        s = "0" + i;
                    }
                    String substring = sec.substring(0, sec.lastIndexOf(":") + 1);
                    sec = substring + s;
                }
            }
            ic_timer.setText(sec);
            ic_timer.setTextColor(ContextCompat.getColor(ic_timer.getContext(), R.color.res_color_common_C8_keep));
            ivtimer.setImageResource(R.mipmap.icon_timer_text);
            ic_timer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The seek bar pulls its overlay text through this callback; each call replaces the callback
     * with one that returns the given string, and getSongTime returns null.
     */
    public void timeText(final String time) {
        customSeekBar.setSongTimeCallBack(new CustomSeekBar.SongTimeCallBack() {
            @Override
            public String getDrawText() {
                return time;
            }

            @Override
            public String getSongTime(int progress) {
                return null;
            }
        });
    }

    /**
     * Syncs the mode icon with the player's repeat mode when the page opens.
     */
    @Override
    protected void initData() {
        changeMode(PlayerManager.getInstance().getRepeatMode());
    }

    /**
     * Type 1 resumes only if the player is paused. Type 2 plays an album: when no album is loaded
     * or its id differs from mData's object id, the list is cleared and a new MusicAlbum is built
     * from mData (tagged with the audio detail page name and id) and loaded before playing. Any
     * other type starts nothing.
     */
    private void playMusic(int type) {
        if (type == 1) {
            if (PlayerManager.getInstance().isPaused()) {
                PlayerManager.getInstance().playAudio();
            }
        } else if (type == 2) {
            if (PlayerManager.getInstance().getAlbum_2() == null
                    || !PlayerManager.getInstance().getAlbum_2().getAlbumId().equals(mData.getObjectId())) {
                PlayerManager.getInstance().getAlbumMusics().clear();
                mData.pageName = "audioDetailPage";
                mData.pageId = "audioDetailPage";
                MusicAlbum musicAlbum = new MusicAlbum(mData);
                PlayerManager.getInstance().loadAlbum(musicAlbum);
                PlayerManager.getInstance().playAudio();
            } else {
                PlayerManager.getInstance().playAudio();
            }
        }
    }

    /**
     * When objectId matches the first album item, only previous is greyed and the method returns,
     * leaving next's icon unchanged. When it matches the last item, only next is greyed. objectId
     * must be non-null because equals is called on it.
     */
    private void setPlayMusicJudge(String objectId) {
        List<VoicePlayerBean> albumMusics = PlayerManager.getInstance().getAlbumMusics();
        if (!CommonUtils2.isEmpty(albumMusics)) {
            if (albumMusics.size() > 0) {
                VoicePlayerBean voicePlayerBean = albumMusics.get(0);
                if (voicePlayerBean != null && objectId.equals(voicePlayerBean.getObjectId())) {
                    previous.setImageResource(R.mipmap.un_icon_previous);
                    previous.setTag(R.id.res_clicktag, R.mipmap.un_icon_previous);
                    return;
                }
                VoicePlayerBean voicePlayerBean1 = albumMusics.get(albumMusics.size() - 1);
                if (voicePlayerBean1 != null && objectId.equals(voicePlayerBean1.getObjectId())) {
                    next.setImageResource(R.mipmap.un_icon_next_new);
                    return;
                }
            }
        }

        // Reached when the item is neither first nor last, or when the album list is empty.
        if (CommonUtils2.isEmpty(PlayerManager.getInstance().getAlbumMusics()) && PlayerManager.getInstance().getAlbumMusics().size() < 2) {
            previous.setImageResource(R.mipmap.un_icon_previous);
            previous.setTag(R.id.res_clicktag, R.mipmap.un_icon_previous);
            next.setImageResource(R.mipmap.un_icon_next_new);
        } else {
            previous.setImageResource(R.mipmap.icon_previous);
            previous.setTag(R.id.res_clicktag, R.mipmap.icon_previous);
            next.setImageResource(R.mipmap.icon_next_new);
        }
    }

    public void playMode() {
        // Mode changes are skipped when CommonUtils2 reports the album list empty.
        if (CommonUtils2.isEmpty(PlayerManager.getInstance().getAlbumMusics()) && PlayerManager.getInstance().getAlbumMusics().size() < 2) {
            return;
        }
        PlayerManager.getInstance().changeMode();
    }

    public void previous() {
        // A grey previous icon, recorded as a tag by beforePlay or setPlayMusicJudge, marks the
        // button disabled, so the click is ignored.
        if (previous.getTag(R.id.res_clicktag) != null && (int) previous.getTag(R.id.res_clicktag) == R.mipmap.un_icon_previous) {
            return;
        }
        if (CommonUtils2.isEmpty(PlayerManager.getInstance().getAlbumMusics()) && PlayerManager.getInstance().getAlbumMusics().size() < 2) {
            return;
        }
        PlayerManager.getInstance().playPrevious();
    }

    public void togglePlay() {
        PlayerManager.getInstance().togglePlay();
    }

    public void next() {
        if (previous == null || previous.getTag(R.id.res_clicktag) == null) {
            return;
        }
        if ((int) previous.getTag(R.id.res_clicktag) == R.mipmap.un_icon_next_new) {
            return;
        }
        if (CommonUtils2.isEmpty(PlayerManager.getInstance().getAlbumMusics()) && PlayerManager.getInstance().getAlbumMusics().size() < 2) {
            return;
        }
        PlayerManager.getInstance().playNext();
    }

    public void showPlayList() {
        if (CommonUtils2.isEmpty(PlayerManager.getInstance().getAlbumMusics()) && PlayerManager.getInstance().getAlbumMusics().size() < 2) {
            return;
        }
        // A single-item list is recorded by beforePlay as a grey tag; the click then shows a short
        // toast instead of the dialog.
        if (ic_play_list.getTag(R.id.res_clicktag) != null && (int) ic_play_list.getTag(R.id.res_clicktag) == R.mipmap.un_ic_play_list) {
            ToastUtils2.showShort("播放只有一个呦！");
            return;
        }
        // A new dialog is created on every open; its callback re-reads the repeat mode so a mode
        // change inside the dialog updates the page icon.
        playListDialog = new PlayListDialog(this, 0, mData.getObjectId(), new PlayListDialog.Back() {
            @Override
            public void changeModeFromDialog() {
                changeMode(PlayerManager.getInstance().getRepeatMode());
            }
        });
        playListDialog.show();
    }

    public void doubleSpeed() {
        // Same multiplier check as the click listener, so direct callers also respect a disabled
        // speed setting.
        if (!mData.isOpenAudioMultiplier()) {
            return;
        }
        if (selectListDoubleSpeedDialog != null) {
            selectListDoubleSpeedDialog.show();
        }
    }

    public void slideDown() {
        finish();
    }

    /**
     * A new timer dialog is built on every click; the old one is dropped, and track-change events
     * refresh whichever instance is current.
     */
    public void timer() {
        selectListTimingDialog = new SelectListDialog(this, 1, mData);
        selectListTimingDialog.show();
    }

    public void joinText() {
        // Opens the article page only when afterRequest found article text and filled newsId;
        // trace ids from mData are copied so analytics link the two pages.
        if (!isGoArticle) return;
        if (!TextUtils.isEmpty(newsId)) {
            // The floating audio window is set to show before leaving, so playback stays reachable
            // from the article page.
            if (FloatWindow.get() != null) {
                FloatWindow.get().setAudioFloatingIsShow(true);
            }
            ContentBean contentBean = new ContentBean();
            if (mData != null && mData.getTraceBean() != null) {
                contentBean.setSceneId(mData.getTraceBean().sceneId);
                contentBean.setSbSceneId(mData.getTraceBean().subSceneId);
                contentBean.setTraceId(mData.getTraceBean().traceId);
                contentBean.setItemId(mData.getTraceBean().itemId);
                contentBean.setExpIds(mData.getTraceBean().expIds);
            }
            contentBean.setObjectType("8");
            contentBean.setPageId(itemId);
            contentBean.setObjectId(newsId);
            contentBean.setRelId(relId);
            contentBean.setRelType(relType);
            contentBean.setFromPage("audioDetailPage");
            ProcessUtils.processPage(contentBean);
        }
    }

    /**
     * While a timing mode is active, the remaining duration is shown with the seconds correction
     * from setCommentTimer. Timing mode 1 clears the label, and any other mode leaves it
     * untouched.
     */
    private void updateTimingMode(String max, String value) {
        if (PlayerManager.getInstance().isTimingMode()) {
            setCommentTimer(PlayerManager.getInstance().getResidueDuration(), max, value);
        } else if (PlayerManager.getInstance().getTimingMode() == 1) {
            setCommentTimer(0L, "", "");
        }
    }

    /**
     * The collect status is stored on the bar as a string ("1" for 1) before the icon is updated.
     */
    public void setCollectSelect(int select) {
        function_bar.collectStatus = select + "";
        function_bar.collectIcon(select);
    }

    /**
     * The share bean is reused if present but always refilled from the current detail, so the
     * dialog reflects the latest content and collect state.
     */
    private void share() {
        if (mShareBean == null) {
            mShareBean = new ShareBean();
        }
        ShareUtils.fillShareFromNews(mShareBean, mNewsDetailBean);
        mShareBean.setShowCollect(mShowCollect);
        new ShareDialog(this, true).showShare(mShareBean, new ShareListener() {
            @Override
            public void onCancel(String shareCode, String shareTypeInfo) {
            }

            @Override
            public void onComplete(String shareCode, String shareTypeInfo) {
                // Completion codes select the follow-up: "9" applies the returned collect state,
                // "8" updates the like count, "19" sends category tracking. Other codes do
                // nothing.
                if ("9".equals(shareCode)) {
                    if (!TextUtils.isEmpty(shareTypeInfo)) {
                        setCollectSelect(Integer.valueOf(shareTypeInfo));
                    }
                } else if ("8".equals(shareCode)) {
                    function_bar.updateLikeNum(shareTypeInfo);
                } else if ("19".equals(shareCode)) {
                    clickTrack(6, shareTypeInfo);
                }
            }

            @Override
            public void onError(String shareCode, String shareTypeInfo) {
            }

            @Override
            public void onShareClick(String shareCode, String shareTypeInfo) {
            }

            @Override
            public void onCommonClick(String shareCode, String shareTypeInfo) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Bottom function bar callbacks; each user action is also sent to clickTrack with its tracking
     * type.
     */
    public class MusicCommentFunctionListener implements MusicBottomFunctionBar.CommentFunctionListener {
        @Override
        public void backClick() {
            finish();
        }

        @Override
        public void inputClick() {
            openComment();
        }

        /**
         * Needs transparentBean and sheetDialog from a successful detail load. Like, collect and
         * share icons are hidden on the sheet, and the sheet's like/collect changes are mirrored
         * back to the page's bar.
         */
        @Override
        public void commentClick() {
            transparentBean.isLikeIcon = false;
            transparentBean.isCollectIcon = false;
            transparentBean.isShareIcon = false;
            sheetDialog.setLikeNum(function_bar.getLikeNum());
            sheetDialog.setCommentNum(function_bar.getCommentNum());
            sheetDialog.setInitData(transparentBean);
            sheetDialog.setBottomCommentIcon(transparentBean);
            sheetDialog.setCommentFunctionListener(new BottomCommentFunctionBar.CommentFunctionListener() {
                @Override
                public void backClick() {

                }


                @Override
                public void likeClick(String select) {
                    if (function_bar == null) {
                        return;
                    }
                    function_bar.updateLikeNum(select);
                }

                @Override
                public void commentClick() {

                }

                @Override
                public void collectClick(String select) {
                    if (function_bar == null) {
                        return;
                    }
                    // "1" sets the collected icon, "0" clears it, and any other value leaves the
                    // icon as it is.
                    if (StringUtils2.isEqual("1", select)) {
                        function_bar.collectIcon(true);
                    } else if (StringUtils2.isEqual("0", select)) {
                        function_bar.collectIcon(false);
                    }
                }

                @Override
                public void shareClick() {

                }

                @Override
                public void inputClick() {

                }
            });
            // Opening comments by hand clears the pending scroll request, so the list callback
            // just shows the sheet.
            scrollToBottom = false;
            clickTrack(5, "");
        }

        @Override
        public void likeClick(String select) {
            clickTrack(3, select);
        }

        @Override
        public void collectClick(String select) {
            // Non-numeric input makes parseInt throw; an empty value keeps the previous
            // mShowCollect.
            if (!TextUtils.isEmpty(select)) {
                mShowCollect = Integer.parseInt(select);
            }
            clickTrack(2, select);
        }

        @Override
        public void shareClick() {
            // Rapid repeat taps are dropped before tracking and opening the share dialog.
            if (ClickThrottle.isFastClick()) return;
            clickTrack(0, "");
            share();
        }

        @Override
        public void addCollectLabel(String shareCode) {
            clickTrack(6, shareCode);
        }
    }

    /**
     * Seeks the player as the user drags and redraws the "now / all" text from the bar progress,
     * which uses the same units as the max set in setPlayProcess.
     */
    public class ListenerHandler implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic updates from setPlayProcess also fire this callback; they are ignored
            // so only user moves seek.
            if (!fromUser) return;
            PlayerManager.getInstance().setSeek(seekBar.getProgress());

            String allTime = PlayerManager.getInstance().getAllTime();
            String nowTime = TimeFormatUtils.formatDuration(Long.valueOf(seekBar.getProgress()));
            String timeStr = nowTime + " / " + allTime;
            PlayerManager.getInstance().setSeekBarTime(timeStr);
            timeText(timeStr);
            // During a drag isSeekbarTouching is true, so the timer label waits until
            // onStopTrackingTouch.
            if (!isSeekbarTouching) {
                updateTimingMode(allTime, nowTime);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Marks the drag start so dispatcher progress events stop moving the thumb.
            isSeekbarTouching = true;
            String allTime = PlayerManager.getInstance().getAllTime();
            String nowTime = TimeFormatUtils.formatDuration(seekBar.getProgress());
            String timeStr = nowTime + " / " + allTime;
            PlayerManager.getInstance().setSeekBarTime(timeStr);
            timeText(timeStr);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The drag flag is cleared first, so progress events resume; the final position is
            // then applied to the player, text and timer label.
            isSeekbarTouching = false;
            PlayerManager.getInstance().setSeek(seekBar.getProgress());

            String allTime = PlayerManager.getInstance().getAllTime();
            String nowTime = TimeFormatUtils.formatDuration(seekBar.getProgress());
            PlayerManager.getInstance().setSeekBarTime(nowTime + " / " + allTime);
            timeText(nowTime + " / " + allTime);
            updateTimingMode(allTime, nowTime);

            // Reports the finished drag to the analytics auto-tracker as a click on the seek bar.
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    }

    /**
     * A new sheet is built per detail load and bound to the shared view model; 550 dp is converted
     * to pixels for its height.
     */
    private void initComment() {
        sheetDialog = new CommentSheetDialog(this).builder();
        sheetDialog.setNewsDetailBean(mNewsDetailBean);
        sheetDialog.setViewModel(commentViewModel);
        sheetDialog.setDialogHeight(DimenUtil.dipToPxWithApp(550.0F));
        setCommentListener();
    }

    private void receiveLiveDataMsg() {
        // Speed label events: with the multiplier disabled the grey icon from
        // GlobalState.speedIndex is shown. Otherwise "0.5x" through "2x" each select their own
        // icon, and an unknown label leaves the icon unchanged.
        LiveDataBus.getInstance().getLiveData("received_music_speed_event", String.class).observe(this, status -> {
            // Events that arrive while the page is finishing or destroyed are skipped so no view
            // is updated after teardown.
            if (this.isDestroyed() || this.isFinishing()) return;
            if (!mData.isOpenAudioMultiplier()) {
                setGraySpeed();
            } else {
                if ("0.5x".equals(status)) {
                    ivdoublespeed.setImageResource(R.mipmap.icon_doublespeed_0_5);
                    ic_double_speed.setText(ResUtils.getString5(R.string.doublespeed));
                    ic_double_speed.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_80_keep));
                } else {
                    if ("1x".equals(status)) {
                        ivdoublespeed.setImageResource(R.mipmap.icon_doublespeed_1_0);
                        ic_double_speed.setText(ResUtils.getString5(R.string.doublespeed));
                        ic_double_speed.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_80_keep));
                    } else {
                        if ("1.25x".equals(status)) {
                            ivdoublespeed.setImageResource(R.mipmap.icon_doublespeed_1_25);
                            ic_double_speed.setText(ResUtils.getString5(R.string.doublespeed));
                            ic_double_speed.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_80_keep));
                        } else {
                            if ("1.5x".equals(status)) {
                                ivdoublespeed.setImageResource(R.mipmap.icon_doublespeed_1_5);
                                ic_double_speed.setText(ResUtils.getString5(R.string.doublespeed));
                                ic_double_speed.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_80_keep));
                            } else {
                                if ("1.75x".equals(status)) {
                                    ivdoublespeed.setImageResource(R.mipmap.icon_doublespeed_1_75);
                                    ic_double_speed.setText(ResUtils.getString5(R.string.doublespeed));
                                    ic_double_speed.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_80_keep));
                                } else {
                                    if ("2x".equals(status)) {
                                        ivdoublespeed.setImageResource(R.mipmap.icon_doublespeed_2_0);
                                        ic_double_speed.setText(ResUtils.getString5(R.string.doublespeed));
                                        ic_double_speed.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_80_keep));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // Comment counts are posted for any content, so an update is applied only when content_id
        // and content_type match the loaded detail and the count is non-empty.
        LiveDataBus.getInstance().getLiveData("comment_num", EventMessage.class).observe(this, message -> {
            if (message == null) {
                return;
            }
            String pageId = message.getStringExtra("content_id");
            String type = message.getStringExtra("content_type");
            String commentNum = message.getStringExtra("comment_num");
            if (mNewsDetailBean == null || TextUtils.isEmpty(pageId) || TextUtils.isEmpty(type) || !pageId.equals(mNewsDetailBean.getNewsId()) || !type.equals(mNewsDetailBean.getNewsType())) {
                return;
            }
            if (StringUtils2.isEmpty(commentNum)) {
                return;
            }
            setCommentNum(commentNum);
        });
    }

    /**
     * The grey icon follows the stored speed index: 0, 2, 3, 4 and 5 have their own icons, and any
     * other index, 1 included, falls back to the 1.0 icon.
     */
    private void setGraySpeed() {
        ic_double_speed.setText(ResUtils.getString5(R.string.doublespeed));
        ic_double_speed.setTextColor(ContextCompat.getColor(this, R.color.color_33FFFFFF));
        if (GlobalState.speedIndex == 0) {
            ivdoublespeed.setImageResource(R.mipmap.icon_doublespeed_0_5_grey);
        } else if (GlobalState.speedIndex == 2) {
            ivdoublespeed.setImageResource(R.mipmap.icon_doublespeed_1_25_grey);
        } else if (GlobalState.speedIndex == 3) {
            ivdoublespeed.setImageResource(R.mipmap.icon_doublespeed_1_5_grey);
        } else if (GlobalState.speedIndex == 4) {
            ivdoublespeed.setImageResource(R.mipmap.icon_doublespeed_1_75_grey);
        } else if (GlobalState.speedIndex == 5) {
            ivdoublespeed.setImageResource(R.mipmap.icon_doublespeed_2_0_grey);
        } else {
            ivdoublespeed.setImageResource(R.mipmap.icon_doublespeed_1_0_grey);
        }
    }

    /**
     * Hands the icon flags to the bar, asks it to query counts, and sets its background color; a
     * null bean leaves the bar unchanged.
     */
    public void setContentAndType(TransparentBean t) {
        if (t == null) return;
        function_bar.setContentAndType(t);
        function_bar.queryContentNumber();
        function_bar.setBgColor(ContextCompat.getColor(function_bar.getContext(), R.color.res_color_general_20272E));
    }

    /**
     * Forwards every comment view-model result to the current sheetDialog; success and failure of
     * the first list both end with the sheet shown.
     */
    private void setCommentListener() {
        commentViewModel.observeCommentListener(this, new ICommentDataNewListener() {
            @Override
            public void onGetCommentListSuccess(CommentListBean commentListBean) {
                sheetDialog.setCommentData(commentListBean);
                // A pending scroll request on a detail whose commentDisplay is 1 first re-applies
                // icons to the sheet, then shows it and clears the flag; other cases just show it.
                if (scrollToBottom && mNewsDetailBean != null) {
                    if (1 == mNewsDetailBean.getCommentDisplay()) {
                        sheetDialog.setInitData(transparentBean);
                        sheetDialog.setBottomCommentIcon(transparentBean);
                        sheetDialog.show();
                        scrollToBottom = false;
                        return;
                    }
                }
                sheetDialog.show();
            }

            @Override
            public void onGetCommentListFail(int errorCode, String errorMsg) {
                sheetDialog.onGetCommentListFail(errorCode, errorMsg);
                if (scrollToBottom && mNewsDetailBean != null) {
                    if (1 == mNewsDetailBean.getCommentDisplay()) {
                        sheetDialog.setInitData(transparentBean);
                        sheetDialog.setBottomCommentIcon(transparentBean);
                        sheetDialog.show();
                        scrollToBottom = false;
                        return;
                    }
                }
                sheetDialog.show();
            }

            @Override
            public void onGetSecondCommentListSuccess(int index, CommentListBean commentListBean) {
                sheetDialog.onGetSecondCommentListSuccess(index, commentListBean);
            }

            @Override
            public void onGetSecondCommentListFail() {
                sheetDialog.onGetSecondCommentListFail();
            }

            @Override
            public void onSubmitPushCommentSuccess(CommentItem itemData, int position, String info) {
                sheetDialog.submitCommentSuccess(itemData, position, info);
            }

            @Override
            public void onSubmitPushCommentFail(int code, String msg) {
                sheetDialog.onSubmitPushCommentFail(code, msg);
            }

            @Override
            public void onGetLevelInfoBeanListSuccess(List<CommentItem> levelInfoBeanList, int authority, int myStatsu) {

            }

            @Override
            public void onGetMastersAuthenticationListSuccess(List<PersonalInfoBean> authenticationList, List<CommentItem> authorBestCommentList, int authority, int myStatsu) {
                sheetDialog.setMastersAuthenticationList(authenticationList, authorBestCommentList, authority, myStatsu);
            }

            @Override
            public void onGetMastersAuthenticationListFailure(String errMsg, int errCode) {
                sheetDialog.onGetMastersAuthenticationListFailure(errMsg, errCode);
            }

            @Override
            public void onGetAllDataSuccess(List<CommentStatusBean> statusBeanList, List<PersonalInfoBean> masterList, List<CommentItem> authorBestCommentList, int authority, int myStatsu) {
                sheetDialog.setAllList(statusBeanList, masterList, authorBestCommentList, authority, myStatsu);
            }

            @Override
            public void onGetCommentStatusListFailure(String errMsg, int errCode) {
                sheetDialog.setErrorView(errCode);
            }

            @Override
            public void delCommentSuccess(int index) {
                sheetDialog.delCommentSuccess(index);
            }

            @Override
            public void delCommentFail(String msg) {
                sheetDialog.delCommentFail(msg);
            }

            @Override
            public void onGetSingleMastersAuthenticationDataSuccess(PersonalInfoBean bean, int authority) {
                sheetDialog.setSingleMastersAuthentication(bean, authority);
            }

        });
    }

    /**
     * Builds transparentBean and bar settings from the detail. Likes show only when openLikes is 1
     * and likesStyle is not 4. The comment icon and the comment-count icon are mutually exclusive
     * on openComment. A missing share info or a shareOpen other than "1" switches the share button
     * to its more-icon.
     */
    private void setCommentLayout() {
        if (mNewsDetailBean == null) {
            return;
        }
        transparentBean = new TransparentBean();
        ShareUtils.fillCommentFromNews(transparentBean, mNewsDetailBean);
        function_bar.setVisibility(View.VISIBLE);
        function_bar.closeLikes(!(mNewsDetailBean.getOpenLikes() == 1 && (mNewsDetailBean.getLikesStyle() != 4)));
        function_bar.closeComment(!(mNewsDetailBean.getOpenComment() == 1));
        ShareInfoBean shareInfo = mNewsDetailBean.getShareInfo();
        if (shareInfo == null || (!"1".equals(shareInfo.getShareOpen()))) {
            function_bar.setShareMoreIcon();
        }
        mShareBean = new ShareBean();
        ShareUtils.fillShareFromNews(mShareBean, mNewsDetailBean);
        transparentBean.setShareBean(mShareBean);
        transparentBean.isBackIcon = true;
        transparentBean.isCommentNumIcon = !(mNewsDetailBean.getOpenComment() == 1);
        transparentBean.isCommentIcon = (mNewsDetailBean.getOpenComment() == 1);
        transparentBean.isCollectIcon = true;
        transparentBean.isLikeIcon = ((mNewsDetailBean.getOpenLikes() == 1) && mNewsDetailBean.getLikesStyle() != 4);
        transparentBean.isShareIcon = true;
        setContentAndType(transparentBean);
        // The global scroll request is consumed here, so only this page load opens the comment
        // sheet for it.
        if (GlobalState.scrollToComment) {
            scrollToBottom = true;
            GlobalState.scrollToComment = false;
        }
    }

    /**
     * Does nothing without a detail. type picks the event: 0 share, 1 share type, 2 collect, 3
     * like, 5 content click, 6 favorite category; any other type only builds the bean.
     */
    private void clickTrack(int type, String s) {
        if (mNewsDetailBean == null) {
            return;
        }
        trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("audioDetailPage");
        trackContentBean.setPage_id("audioDetailPage");
        trackContentBean.setContent_name(mNewsDetailBean.getNewsTitle());
        trackContentBean.setContent_type("9");
        trackContentBean.setContent_id(mNewsDetailBean.getNewsId());
        // rmhPlatform is copied only when it differs from -1.
        if (mNewsDetailBean.rmhPlatform != -1) {
            trackContentBean.setRmhPlatform(mNewsDetailBean.rmhPlatform);
        }
        if (type == 1) {
            trackContentBean.setShare_type(s);
            trackContentBean.shareAction();
            CommonTrack.getInstance().shareTypeClickTrack(trackContentBean);
        } else if (type == 0) {
            trackContentBean.shareAction();
            CommonTrack.getInstance().shareClickTrack(trackContentBean);
        } else if (type == 2) {
            // For collect events "1" and "0" are swapped before tracking, so "1" from the bar is
            // sent as "0"; any other value passes through.
            if ("1".equals(s)) {
                s = "0";
            } else if ("0".equals(s)) {
                s = "1";
            }
            CommonTrack.getInstance().collectClickTrack(trackContentBean, s);
        } else if (type == 3) {
            // Like events are tracked only for "0" or "1"; other values send nothing.
            if ("0".equals(s)) {
                trackContentBean.likeAction(false);
                CommonTrack.getInstance().contentLikeTrack(trackContentBean, false);
            } else if ("1".equals(s)) {
                trackContentBean.likeAction(true);
                CommonTrack.getInstance().contentLikeTrack(trackContentBean, true);
            }
        } else if (type == 5) {
            CommonTrack.getInstance().contentClickTrack(trackContentBean);
        } else if (type == 6) {
            CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackContentBean, s);
        }
    }

    /**
     * Visitors may comment only when visitorComment is not 0; otherwise, when not logged in, the
     * login page opens instead of the dialog.
     */
    private void openComment() {
        if (mNewsDetailBean == null) {
            return;
        }
        if (mNewsDetailBean.getVisitorComment() == 0 && !PDUtils.isLogin()) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        CommentCommitDialog commitDialog = new CommentCommitDialog(this);
        if (mNewsDetailBean != null) {
            commitDialog.setTrackContentBean(CommonTrack.getInstance().getTrackContentBean(mNewsDetailBean, "audioDetailPage",
                    "audioDetailPage", null));
        }
        commitDialog.setCommitDialogListener(new CommitDialogListener() {
            @Override
            public void publish(String text, String imgOrVideo) {
                // The dialog closes before validation, so empty input shows the tip with no dialog
                // open.
                commitDialog.dismiss();
                String strInput = text.trim();
                // Input is rejected only when both the trimmed text and the media are empty; media
                // alone is accepted.
                if (StringUtils2.isEmpty(strInput) && StringUtils2.isEmpty(imgOrVideo)) {
                    ToastUtils2.showShort(ResUtils.getString5(R.string.res_comment_no_input_tips));
                    return;
                }
                if (sheetDialog != null) {
                    sheetDialog.setInput(transparentBean);
                    // Text-only comments are submitted with type "2", and comments with media with
                    // type "3" plus the media value.
                    if (StringUtils2.isEmpty(imgOrVideo)) {
                        sheetDialog.submitComment(text.trim(), "2", "", -1);
                    } else {
                        sheetDialog.submitComment(text.trim(), "3", imgOrVideo, -1);
                    }
                }
            }

            @Override
            public void getUnloadImg(ArrayList<String> unloadLocalImgList) {
            }
        });
        // Reads transparentBean, so it relies on setCommentLayout having run after a detail load.
        commitDialog.showDefaultHint(transparentBean.getBestNoticer());
    }

    /**
     * Requests the detail for mData's object id, relation type and relation id, with the loading
     * view shown until a callback arrives.
     */
    private void initAudioDetailedData() {
        startLoading();
        CommonNetUtils.getInstance().getLiveDetail(mData.getObjectId(), mData.getRelType() + "", mData.getContentRelId(), new ResultCallback<NewsDetailBean>() {
            @Override
            public void onSuccess(NewsDetailBean entity) {
                stopLoading();
                mNewsDetailBean = entity;
                // A null detail is shown with the same default view as a "content does not exist"
                // error.
                if (mNewsDetailBean == null) {
                    showDefaultViewByType(23, false, false);
                    return;
                }
                RelInfoBean reLInfo = entity.getReLInfo();
                if (reLInfo != null) {
                    mData.setChannelId(reLInfo.getChannelId());
                }

                mData.setNewsDetailBean(entity);
                mData.setContentType(entity.getNewsType());
                handlerPopUps();
                afterRequest();
                // History is skipped only when the page was opened from the history page for this
                // same id; any other source, or an id mismatch, records a visit.
                if (!StringUtils2.isEqual("myHistoryPage", mData.getFromPage()) || !StringUtils2.isEqual(mData.getObjectId(), entity.getNewsId())) {
                    HistoryDataHelper.getInstance().addHistoryForNewsDetail(mNewsDetailBean);
                }
            }

            @Override
            public void onError(String errMsg) {
                stopLoading();
                // Only an exact match with the "content does not exist" string gets type 23
                // without icon. Other errors use type 3 when no network is available, otherwise 2,
                // each with an icon.
                if (ResUtils.getString5(R.string.res_content_no_exist).equals(errMsg)) {
                    showDefaultViewByType(23, false, false);
                } else {
                    int show_default_type = !NetworkUtils.isNetAvailable() ? 3 : 2;
                    showDefaultViewByType(show_default_type, true, false);
                }
            }
        });

    }

    private void afterRequest() {
        // The network callback can arrive after the page closed, so views are left alone then.
        if (isDestroyed() || isFinishing()) return;
        topContainer.setVisibility(View.VISIBLE);
        lldefault.setVisibility(View.GONE);

        if (mData.getAudioDetailBean() != null) {
            itemId = mData.getAudioDetailBean().getItemId();
            newsId = mData.getAudioDetailBean().getNewsId();
            if (mData.getAudioDetailBean().getReLInfo() != null) {
                relId = mData.getAudioDetailBean().getReLInfo().getRelId();
                // An empty relation type becomes 0; a non-numeric one makes parseInt throw.
                relType = TextUtils.isEmpty(mData.getAudioDetailBean().getReLInfo().getRelType()) ? 0 : Integer.parseInt(mData.getAudioDetailBean().getReLInfo().getRelType());
            }
            mNewsDetailBean = mData.getAudioDetailBean();
            TestArtist testArtist = new TestArtist();
            // The source name is used as both the artist name and the birthday field of the artist
            // object set on mData.
            testArtist.setBirthday(mNewsDetailBean.getNewsSourceName());
            testArtist.setName(mNewsDetailBean.getNewsSourceName());
            if (!TextUtils.isEmpty(mNewsDetailBean.getNewsContent())) {
                mData.setHasNewsContent(true);
            }
            mData.setArtist(testArtist);
        }

        // The article button is active and isGoArticle set only when the item has text; otherwise
        // the button is greyed and joinText does nothing.
        if (mData.getNewsContent()) {
            ic_text.setImageResource(R.mipmap.ic_text);
            tvorg.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C8_keep));
            tvorg.setText(ResUtils.getString5(R.string.res_the_original));
            isGoArticle = true;
        } else {
            ic_text.setImageResource(R.mipmap.ic_text_unselect);
            tvorg.setTextColor(ContextCompat.getColor(this, R.color.color_33FFFFFF));
            tvorg.setText(ResUtils.getString5(R.string.res_the_original));
            isGoArticle = false;
        }

        if (mData != null) {
            title.setText(mData.getTitle());
            // An empty cover URL is passed as "", so Glide falls back to the placeholder drawable.
            Glide.with(album_art.getContext())
                    .load(TextUtils.isEmpty(mData.getCoverImg()) ? "" : mData.getCoverImg())
                    .error(ResUtils.getDrawable2(R.drawable.ic_music_new_player_placeholder))
                    .into(album_art);
            album_art.setRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp8));
            // First successful load starts playback here when onCreate did not.
            if (!isPlayed) {
                isPlayed = true;
                beforePlay();
            }
        }

        // Bottom bar and comment sheet are rebuilt last, after mNewsDetailBean has been replaced
        // by mData's detail.
        updateBtmBar();
    }


    private void handlerPopUps() {
        if (mNewsDetailBean == null) {
            return;
        }
        // The popup helper picks the popup for the "popup_page" scene; null means nothing to show.
        PopUpsBean popUpsBean = PopUpsUtils.handlerPopUps(mNewsDetailBean.isHasPopUp(), mNewsDetailBean.getPopUps(), "popup_page");
        if (popUpsBean == null) {
            return;
        }
        showEasterEggsDialog(popUpsBean);
    }

    private void showEasterEggsDialog(PopUpsBean popUpsBean) {
        if (mNewsDetailBean != null) {
            // The same popup id is not shown again while its dialog is still open; a different id
            // replaces it.
            if (eggdialog != null && eggdialog.isShowing()) {
                if (showPopUpsBean.getId().equals(popUpsBean.getId())) {
                    return;
                }
            }
        }
        PageBean pageBean = new PageBean();
        pageBean.setName("audioDetailPage");
        pageBean.setId("audioDetailPage");

        // Exposure is tracked with 0 and a jump with 1; the global flag stays true until the user
        // jumps or closes the dialog.
        AdvsTrack.easterEggsContentTrack(0, pageBean, popUpsBean);
        showPopUpsBean = popUpsBean;
        Constants.isShowingEasterEggs = true;
        eggdialog = PopUpsUtils.showEasterEggsDialog(this, popUpsBean, "popup_page", new EasterEggsDialog.DialogClickListener() {
            @Override
            public void onJump() {
                Constants.isShowingEasterEggs = false;
                AdvsTrack.easterEggsContentTrack(1, pageBean, popUpsBean);
                PopUpsUtils.easterEggsDialogJump(popUpsBean);
            }

            @Override
            public void onClose() {
                Constants.isShowingEasterEggs = false;
            }
        });
    }

    @Override
    public void finish() {
        // Posts "unfoldanimation" before finishing, then re-enables the floating audio window so
        // playback stays visible after leaving.
        LiveDataBus.getInstance().getLiveData("unfoldanimation").postValue(true);
        super.finish();
        if (FloatWindow.get() != null) {
            FloatWindow.get().setAudioFloatingIsShow(true);
        }
    }

    /**
     * Each resume sets AppConfig.region to the current item. The first resume returns early. Later
     * resumes, such as after returning from the article or login page, re-query like/collect
     * status and counts.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if (mData != null) {
            AppConfig.region = mData.getObjectId();
        }
        if (isFirst) {
            isFirst = false;
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        if (function_bar != null) {
            function_bar.queryLikeAndCollectStatus();
            function_bar.queryContentNumber();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Shows the default view in place of the player content and clears the player manager, so a
     * failed load does not leave the old item loaded.
     */
    private void showDefaultViewByType(int type, boolean showIcon, boolean showRetryBtn) {
        lldefault.setVisibility(View.VISIBLE);
        defaultview.show(type, showIcon, showRetryBtn);
        topContainer.setVisibility(View.GONE);
        PlayerManager.getInstance().clear();
    }

    /**
     * Stops the bar's handler and sends the exposure event; exposure is skipped if the detail
     * never loaded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        function_bar.cancelHandler();
        channelExposure();
    }

    /**
     * Builds tracking data from the detail and mData's trace ids, adds the link URL, and reports
     * the duration value as exposure.
     */
    public void channelExposure() {
        if (mNewsDetailBean == null) return;
        TraceBean traceBean = null;
        if (mData != null && mData.getTraceBean() != null) {
            traceBean = mData.getTraceBean();
        }
        trackContentBean = CommonTrack.getInstance().getTrackContentBean(mNewsDetailBean, "audioDetailPage",
                "audioDetailPage", traceBean);
        trackContentBean.setLink_url(mNewsDetailBean.getNewsLinkUrl());
        trackContentBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    /**
     * The touch, key and lifecycle overrides below only wrap the base behavior in begin/end
     * instrumentation hooks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public int getNavigationBarBgColor() {
        return -16777216;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }


}
