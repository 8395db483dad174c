/*
 * Drives the progress bar under a list player. It mirrors the player's position, buffering and
 * play state onto a seek bar, lets the user drag to seek, and switches its layout between two
 * modes. bindPlayer runs after initView and registers loading, play-state, info and render
 * listeners on the controller's player, plus a seek-bar listener that seeks and shows a time
 * overlay inflated into the view holder's container. onPageSelected sets the mode: 1 is the
 * compact bar and 0 the full-screen controls, which hideHandler hides after a delay while paused.
 * The shared seeking flag pauses position updates and auto-hide during a drag, and
 * beginSeek/finishSeek replay the drag steps from code.
 */
package com.ralrobex.module_player.adapter.tile;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.util.ViewUtils;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.adapter.RecyclerViewAdapter;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.databinding.LayoutSeekbarTileBinding;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.module_player.utils.TimeFormatter;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.DoubleUtils;
import com.ralrobex.videoplayer.listener.InfoBeanListener;
import com.ralrobex.videoplayer.listener.LoadingStatusListener;
import com.ralrobex.videoplayer.listener.PlaybackStateListener;
import com.ralrobex.videoplayer.listener.RenderStartCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.DensityUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

@NBSInstrumented
public class ProgressTile extends BaseTile<ListPlayerController, LayoutSeekbarTileBinding> implements View.OnClickListener {

    /**
     * Last play state reported by the PlaybackStateListener; set to false after every seek.
     */
    private boolean playing;
    private TileContainerManager listener;
    private ListPlayerController playerHolder;
    /**
     * Layout mode, 1 compact and 0 full-screen. finishSeek stores the activity's requested
     * orientation here, so the values line up with ActivityInfo's portrait (1) and landscape (0)
     * constants.
     */
    private int mode = 1;
    private final int hideDelayMs = 4000;// 4s
    private final int initialMode = 1;
    /**
     * True during a drag or between beginSeek and finishSeek; blocks position updates and
     * auto-hide.
     */
    private boolean seeking = false;
    /**
     * Auto-hide for mode 0. When the delayed message arrives, it hides the control row and
     * background only if still in mode 0, paused, not seeking, and the activity is not requesting
     * portrait. It consumes its own message even when nothing is hidden.
     */
    Handler hideHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (updateWhat == message.what) {
                if (0 == mode && !playing && !seeking) {
                    if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == ((Activity) context).getRequestedOrientation()) {
                        return true;
                    }
                    binding.rootContentLayout.setVisibility(View.GONE);
                    binding.background.setVisibility(View.GONE);
                }
                return true;
            }
            return false;
        }
    });
    private final int updateWhat = 1;
    private RecyclerViewAdapter.RecyclerViewHolder viewHolder;
    /**
     * Time overlay inflated on drag start into the view holder's container and removed on drag
     * end; the TextView fields below cache lookups inside it.
     */
    private View progressView;
    private TextView playProgressText;
    private TextView slashText;
    private TextView totalTimeText;
    private Activity activity;
    private NewsDetailBean newsDetail;
    /**
     * Item position passed back to the controller with each buffered-position update.
     */
    private int position;
    /**
     * Fires 3 s after a compact-mode seek (see postResumeDelayed) to swap the enlarged drag
     * styling back to the style for the current play state.
     */
    private final Handler resumeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                applySeekBarStyle(playing);
            }
            return false;
        }
    });

    @Override
    public void initView() {
        binding = LayoutSeekbarTileBinding.inflate(LayoutInflater.from(context), container, true);
    }


    /**
     * Both buttons route to onClick, which branches on the view id.
     */
    @Override
    public void onBindComplete() {
        binding.playFullScreenButton.setOnClickListener(this);
        binding.changeSmallButton.setOnClickListener(this);
    }

    public void setViewHolder(RecyclerViewAdapter.RecyclerViewHolder holder) {
        this.viewHolder = holder;
    }

    public void setNewsDetail(NewsDetailBean newsDetail) {
        this.newsDetail = newsDetail;
    }

    /**
     * Takes the background colour from the container manager's intent bean: its own colour for
     * type 5, black otherwise. Then it applies the mode-1 sizes, so setContainerManager must have
     * run first.
     */
    public void setListener(ListPlayerController controller) {
        if (5 == listener.intentBean.getType()) {
            binding.background.setBackgroundColor(listener.intentBean.color);
        } else {
            binding.background.setBackgroundColor(context.getResources().getColor(R.color.color_000000));
        }
        applyLayoutSizes(initialMode);
    }

    /**
     * Type-5 items in mode 1 get a thin bar: 10dp for the placeholder and container, 4.7dp for the
     * background. Every other case gets 24dp and 11.7dp. The manager's view-holder placeholder is
     * resized with this tile so both heights match.
     */
    private void applyLayoutSizes(int mode) {
        if (5 == listener.intentBean.getType() && mode == 1) {
            DimenUtil.setLayoutSize(listener.viewHolder.binding.bottomPlaceholder, -1, ViewUtils.DensityUtils.dpToPx(context, 10f));
            DimenUtil.setLayoutSize(binding.rootContainer, -1, ViewUtils.DensityUtils.dpToPx(context, 10f));
            DimenUtil.setLayoutSize(binding.background, -1, ViewUtils.DensityUtils.dpToPx(context, 4.7f));
        } else {
            DimenUtil.setLayoutSize(listener.viewHolder.binding.bottomPlaceholder, -1, ViewUtils.DensityUtils.dpToPx(context, 24f));
            DimenUtil.setLayoutSize(binding.rootContainer, -1, ViewUtils.DensityUtils.dpToPx(context, 24f));
            DimenUtil.setLayoutSize(binding.background, -1, ViewUtils.DensityUtils.dpToPx(context, 11.7f));
        }
    }

    public void bindPlayer(final ListPlayerController controller) {
        // Stored before the null checks, so beginSeek and finishSeek can test it later even when
        // no listener gets wired here.
        this.playerHolder = controller;
        if (controller == null || controller.player == null || controller.player.getPlayer() == null) {
            return;
        }
        // Spinner stays visible until onLoadingEnd or onRenderingStart hides it.
        binding.bufferingView.setVisibility(View.VISIBLE);
        binding.bufferingView.startAnimation();
        controller.player.setLoadingStatusListener(new LoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                binding.bufferingView.setVisibility(View.VISIBLE);
                binding.bufferingView.startAnimation();
            }

            @Override
            public void onLoadingEnd() {
                binding.bufferingView.stopAnimation();
                binding.bufferingView.setVisibility(View.GONE);
            }
        });
        // Swaps the play/pause icon on every change. In mode 0, playing shows the controls and
        // pausing schedules auto-hide; in mode 1 the bar style follows the state.
        controller.player.setPlaybackStateListener(new PlaybackStateListener() {
            @Override
            public void onPlayingChanged(int oldState, boolean newState) {
                playing = newState;
                if (playing) {
                    binding.playFullScreenButton.setImageResource(R.mipmap.ic_play_small_play);
                } else {
                    binding.playFullScreenButton.setImageResource(R.mipmap.ic_play_small_stop);
                }
                if (0 == mode) {
                    if (playing) {
                        binding.rootContentLayout.setVisibility(View.VISIBLE);
                        binding.background.setVisibility(View.VISIBLE);
                    } else {
                        hideHandler.sendEmptyMessageDelayed(updateWhat, hideDelayMs);
                    }
                }
                if (1 == mode) {
                    applySeekBarStyle(playing);
                }
            }
        });
        controller.player.setInfoBeanListener(new InfoBeanListener() {

            @Override
            public void onInfo(int i, InfoBean infoBean) {
                if (infoBean == null)
                    return;
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    // 当不处于拖动进度时
                    if (!seeking) {
                        // Whole percent of duration: the ratio from divideWithScale with scale 2,
                        // times 100 and truncated, so a ratio of 0.25 (30000 of 120000 ms) sets
                        // 25.
                        int percent = (int) (DoubleUtils.divideWithScale(infoBean.getExtraValue(), controller.player.getPlayer().getDuration(), 2) * 100);
                        binding.seekBar.setProgress(percent);
                        if (null != binding.fullScreenPlayLayout) {
                            binding.playTimeSecondText.setText(TimeFormatter.formatDuration(infoBean.getExtraValue()));
                        }
                        if (null != binding.totalTimeText) {
                            binding.totalTimeText.setText(TimeUtils.formatTime(controller.player.getPlayer().getDuration()));
                        }
                    }
                }
                // For buffered position the raw extra value, not a percentage, goes to the
                // controller along with this tile's position.
                if (infoBean.getCode() == InfoCode.BufferedPosition) {
                    long percent = infoBean.getExtraValue();
                    controller.onProgress(position, percent);
                }
            }
        });
        controller.player.setRenderStartCallback(new RenderStartCallback() {
            @Override
            public void onRenderingStart() {
                binding.bufferingView.stopAnimation();
                binding.bufferingView.setVisibility(View.GONE);
            }
        });
        // A drag start enlarges the bar and shows the time overlay, each change rewrites the
        // overlay text, and the drag end seeks and restores the layout.
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Outside a drag the overlay is null, so progress changes from position updates
                // stop here.
                if (progressView == null) return;
                final AliPlayer mAliyunVodPlayer = controller.player.getPlayer();
                if (mAliyunVodPlayer == null) return;
                long max = mAliyunVodPlayer.getDuration();
                // The item's declared duration in seconds overrides the player's duration when
                // present: "90" gives max 90000 ms.
                if (newsDetail != null) {
                    VideoInfo videoInfo = ArrayUtil.safeGet(0, newsDetail.getVideoInfo());
                    if (videoInfo != null) {
                        String videoDuration = videoInfo.getVideoDuration();
                        if (StringUtils2.isNotEmpty(videoDuration)) {
                            max = Long.parseLong(videoDuration) * 1000L;
                        }
                    }
                }
                // Progress is treated as a percent: progress 25 with max 120000 gives pos 30000
                // ms.
                long pos = progress * max / 100;
                if (playProgressText == null) {
                    playProgressText = progressView.findViewById(R.id.tvPlayProgress);
                }
                playProgressText.setText(TimeUtils.formatTime(pos));
                if (slashText == null) {
                    slashText = progressView.findViewById(R.id.tvPlayProgressSlash);
                }
                slashText.setText("/");
                if (totalTimeText == null) {
                    totalTimeText = progressView.findViewById(R.id.tvPlayTotalTime);
                }
                totalTimeText.setText(TimeUtils.formatTime(max));
                // The full-screen total-time text is visible only in mode 0, so it is refreshed
                // here only then.
                if (binding.totalTimeText.getVisibility() == View.VISIBLE) {
                    binding.totalTimeText.setText(TimeUtils.formatTime(max));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //开始滑拽
                seeking = true;
                // Mode 1 widens the bar's padding for dragging; mode 0 instead cancels a pending
                // auto-hide so the controls stay up.
                if (1 == mode) {
                    int paddingLeft = DimenUtil.dipToPxWithApp(16);
                    int paddingBottom = DimenUtil.dipToPxWithApp(9);
                    setSeekBarPadding(paddingLeft, paddingBottom);
                } else {
                    hideHandler.removeMessages(updateWhat);
                }
                setThumb(R.mipmap.player_info_seekbar);
                seekBar.setProgressDrawable(ResUtils.getDrawable2(R.drawable.mglayoutnew_max_video_seekbar));
                // Inflated once per drag and attached straight into the view holder's container,
                // so setViewHolder must have been called.
                if (progressView == null) {
                    progressView =
                            LayoutInflater.from(context).inflate(R.layout.layout_progress_and_total_progress, viewHolder.binding.progressAndTotalProgressContainer, true);
                }
                if (listener != null) {
                    listener.hideFeatureTiles();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //停止滑拽
                seeking = false;
                // The seek target uses the player's duration, not the overridden one shown in the
                // overlay: progress 25 of 120000 ms seeks to 30000 ms. The long total comes first
                // in the product, so the math runs in long.
                AliPlayer aliPlayer = controller.player.getPlayer();
                if (aliPlayer != null) {
                    long total = aliPlayer.getDuration();
                    int progress = seekBar.getProgress();
                    long targetPos = total * progress / 100;
                    aliPlayer.seekTo(targetPos, IPlayer.SeekMode.Accurate);
                    // Playback resumes after every seek, and playing reads false until the state
                    // listener reports again.
                    aliPlayer.start();
                    playing = false;
                }
                // In mode 1, resumeHandler reverts the drag styling after 3 s.
                if (1 == mode) {
                    postResumeDelayed();
                }
                if (listener != null && mode == 1) {
                    listener.showFeatureTiles();
                }
                // The overlay and its cached text views are discarded, so the next drag inflates a
                // fresh overlay.
                viewHolder.binding.progressAndTotalProgressContainer.removeAllViews();
                progressView = null;
                playProgressText = null;
                totalTimeText = null;
                // Mode 0 then shows the controls if playing, or schedules auto-hide.
                if (0 == mode) {
                    if (playing) {
                        binding.rootContentLayout.setVisibility(View.VISIBLE);
                        binding.background.setVisibility(View.VISIBLE);
                    } else {
                        hideHandler.sendEmptyMessageDelayed(updateWhat, hideDelayMs);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * 延时恢复拖拽态的滚动热区
     */
    private void postResumeDelayed() {
        // Removing first means repeated seeks restart the 3 s window instead of stacking restores.
        resumeHandler.removeMessages(1);
        resumeHandler.sendEmptyMessageDelayed(1, 3000);
    }

    public void setContainerManager(TileContainerManager tileContainerManager) {
        this.listener = tileContainerManager;
    }

    public int getProgress() {
        // Current bar value as a percent of duration.
        return binding.seekBar.getProgress();
    }

    /**
     * Code-driven counterpart of onStartTrackingTouch: moves the bar to the given progress, then
     * enters the drag state with the enlarged bar, the overlay and hidden feature tiles. Pair it
     * with finishSeek, which performs the seek.
     */
    public void beginSeek(int progress) {
        if (playerHolder == null || playerHolder.player == null || playerHolder.player.getPlayer() == null) {
            return;
        }
        // This triggers onProgressChanged, but the overlay is only inflated below, so its text
        // first updates on the next change.
        binding.seekBar.setProgress(progress);
        seeking = true;
        if (1 == mode) {
            int paddingLeft = DimenUtil.dipToPxWithApp(16);
            int paddingBottom = DimenUtil.dipToPxWithApp(9);
            setSeekBarPadding(paddingLeft, paddingBottom);
        }
        setThumb(R.mipmap.player_info_seekbar);
        binding.seekBar.setProgressDrawable(ResUtils.getDrawable2(R.drawable.mglayoutnew_max_video_seekbar));
        if (progressView == null) {
            progressView =
                    LayoutInflater.from(context).inflate(R.layout.layout_progress_and_total_progress, viewHolder.binding.progressAndTotalProgressContainer, true);
        }
        if (listener != null) {
            listener.hideFeatureTiles();
        }
    }

    /**
     * Code-driven counterpart of onStopTrackingTouch: seeks to the bar's current percent of the
     * player's duration, then restores the layout.
     */
    public void finishSeek() {
        if (playerHolder == null || playerHolder.player == null || playerHolder.player.getPlayer() == null) {
            return;
        }
        seeking = false;
        AliPlayer aliPlayer = playerHolder.player.getPlayer();
        if (aliPlayer != null) {
            long total = aliPlayer.getDuration();
            int progress = binding.seekBar.getProgress();
            long targetPos = total * progress / 100;
            aliPlayer.seekTo(targetPos, IPlayer.SeekMode.Accurate);
            aliPlayer.start();
            playing = false;
        }
        if (1 == mode) {
            postResumeDelayed();
        }
        // Here mode is refreshed from the activity's requested orientation after the resume check,
        // so the feature-tile and mode-0 steps below use the current orientation. This requires
        // context to be an Activity.
        mode = ((Activity) context).getRequestedOrientation();
        if (listener != null && mode == 1) {
            listener.showFeatureTiles();
        }
        viewHolder.binding.progressAndTotalProgressContainer.removeAllViews();
        progressView = null;
        playProgressText = null;
        totalTimeText = null;
        if (0 == mode) {
            if (playing) {
                binding.rootContentLayout.setVisibility(View.VISIBLE);
                binding.background.setVisibility(View.VISIBLE);
            } else {
                hideHandler.sendEmptyMessageDelayed(updateWhat, hideDelayMs);
            }
        }
    }

    @Override
    public void onPageSelected(int mode) {
        super.onPageSelected(mode);
        this.mode = mode;
        if (1 == mode) {
            binding.fullScreenPlayLayout.setVisibility(View.GONE);
            binding.changeSmallButton.setVisibility(View.GONE);
            binding.totalTimeText.setVisibility(View.GONE);
            binding.changeSmallButtonLoading.setVisibility(View.GONE);
            hideHandler.removeMessages(updateWhat);
            applyContainerMargins(false);
            binding.background.setVisibility(View.VISIBLE);
            setSeekBarPadding(DimenUtil.dipToPxWithApp(16), DimenUtil.dipToPxWithApp(10.7f));
        } else if (0 == mode) {
            binding.fullScreenPlayLayout.setVisibility(View.VISIBLE);
            binding.changeSmallButton.setVisibility(View.VISIBLE);
            binding.totalTimeText.setVisibility(View.VISIBLE);
            binding.changeSmallButtonLoading.setVisibility(View.VISIBLE);
            hideHandler.sendEmptyMessageDelayed(updateWhat, hideDelayMs);
            applyContainerMargins(true);
            binding.background.setVisibility(View.GONE);
            setSeekBarPadding(DimenUtil.dipToPxWithApp(9), DimenUtil.dipToPxWithApp(10.7f));
        }
        applyLayoutSizes(mode);
    }

    public boolean isAutoSwitchEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (context != null) {
            context = null;
        }
        if (activity != null) {
            activity = null;
        }
        // Clears both handlers' pending messages so no delayed hide or style restore touches views
        // after destruction.
        if (hideHandler != null) {
            hideHandler.sendEmptyMessageDelayed(updateWhat, 4000L);
            hideHandler.removeMessages(updateWhat);
        }
        resumeHandler.removeMessages(1);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        if (viewId == R.id.ivPlayFullScreen) {
            // Each early return calls the exit and tracking hooks itself, keeping the
            // instrumentation paired.
            if (playerHolder == null || playerHolder.player == null || playerHolder.player.getPlayer() == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (playing) {
                // 开始播放
                playerHolder.player.getPlayer().start();
            } else {
                // 暂停播放
                playerHolder.player.getPlayer().pause();
            }
        } else if (viewId == R.id.ivChangeSmallBtn) {
            if (context == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Only in mode 0: posts "3" on the short_video_switch_full bus channel, requests
            // portrait and tells the manager to switch to page mode 1.
            if (0 == mode) {
                LiveDataBus.getInstance().getLiveData("short_video_switch_full").postValue("3");
                activity = (Activity) context;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (listener != null) {
                    listener.onPageChanged(1);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * There are three styles. A true isSeek gives 8dp padding with the large thumb and drawable;
     * otherwise playing gives 16dp/9dp with the same large look, and paused gives 16dp/10.7dp with
     * the small thumb and mini drawable. Omitting isSeek counts as false.
     */
    private void applySeekBarStyle(boolean isPlaying, boolean... isSeek) {
        if (isSeek != null && isSeek.length > 0 && isSeek[0]) {
            int paddingLeft = DimenUtil.dipToPxWithApp(8);
            int paddingBottom = DimenUtil.dipToPxWithApp(8);
            setSeekBarPadding(paddingLeft, paddingBottom);
            setThumb(R.mipmap.player_info_seekbar);
            binding.seekBar.setProgressDrawable(ResUtils.getDrawable2(R.drawable.mglayoutnew_max_video_seekbar));
        } else {
            if (isPlaying) {
                int paddingLeft = DimenUtil.dipToPxWithApp(16);
                int paddingBottom = DimenUtil.dipToPxWithApp(9);
                setSeekBarPadding(paddingLeft, paddingBottom);
                setThumb(R.mipmap.player_info_seekbar);
                binding.seekBar.setProgressDrawable(ResUtils.getDrawable2(R.drawable.mglayoutnew_max_video_seekbar));
            } else {
                int paddingLeft = DimenUtil.dipToPxWithApp(16);
                int paddingBottom = DimenUtil.dipToPxWithApp(10.7f);
                setSeekBarPadding(paddingLeft, paddingBottom);
                setThumb(R.drawable.ic_play_seek_thumb);
                binding.seekBar.setProgressDrawable(ResUtils.getDrawable2(R.drawable.mglayoutnew_mini_video_seekbar));
            }
        }
    }

    private void setThumb(int resId) {
        Drawable drawable = ResUtils.getDrawable2(resId);
        binding.seekBar.setThumb(drawable);
    }

    private void setSeekBarPadding(int left, int bottom) {
        // Uses left for both horizontal sides and bottom for both vertical sides.
        binding.seekBar.setPadding(left, bottom, left, bottom);
    }

    /**
     * Full mode adds 16dp left, right and bottom margins and uses the seek style; otherwise the
     * margins drop to zero and the style follows playing. The cast means the container must sit in
     * a ConstraintLayout.
     */
    private void applyContainerMargins(boolean isFullMode) {
        ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
        if (isFullMode) {
            containerParams.leftMargin = DensityUtils.dp2px(16);
            containerParams.bottomMargin = DensityUtils.dp2px(16);
            containerParams.rightMargin = DensityUtils.dp2px(16);
            applySeekBarStyle(false, true);
        } else {
            containerParams.leftMargin = DensityUtils.dp2px(0);
            containerParams.bottomMargin = DensityUtils.dp2px(0);
            containerParams.rightMargin = DensityUtils.dp2px(0);
            applySeekBarStyle(playing);
        }
        container.setLayoutParams(containerParams);
    }


    /**
     * True while a drag is in progress, during which position updates are ignored.
     */
    public boolean isSeeking() {
        return seeking;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }
}
