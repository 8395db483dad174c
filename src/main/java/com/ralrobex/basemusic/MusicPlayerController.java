/*
 * Drives one ExoPlayer instance for a list of album tracks and keeps a floating mini player view
 * and any dispatcher listeners in step with it. initPlayer must run first, because nearly every
 * method uses the player it builds. Track changes go through setLoading(true), which sets
 * pendingLoad and resets the shared playingMusic and changeMusic snapshots; resumeOrPlay then
 * loads the source, or resumes when nothing is pending. A self-rescheduling runnable on a
 * main-thread handler polls the position about once a second, refreshes the mini player, and
 * applies the repeat mode when a track ends. Starts, ends and errors are reported to analytics
 * with listen time and load time.
 */
package com.ralrobex.basemusic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.orhanobut.logger.Logger;
import com.ralrobex.basemusic.callback.CacheManager;
import com.ralrobex.basemusic.callback.ServiceNotifier;
import com.ralrobex.basemusic.util.ScreenAdapter;
import com.ralrobex.basemusic.util.TimeFormatter;
import com.ralrobex.basemusic.domain.PlayerInfoDispatcher;
import com.ralrobex.basemusic.domain.PlayerStateEvent;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.animator.AnimUtil;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.floatingview.IFloatingView;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.ForbidDragSeekBar;
import com.ralrobex.common.widget.MarqueeNormalTextView;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.entity.music.bean.base.BaseAlbumItem;
import com.ralrobex.entity.music.bean.base.BaseArtistItem;
import com.ralrobex.entity.music.bean.base.BaseMusicItem;
import com.ralrobex.entity.music.bean.dto.ChangeMusic;
import com.ralrobex.entity.music.bean.dto.PlayingMusic;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.security.SecureRandom;
import java.util.List;

/**
 * Controls ExoPlayer playback and the floating mini player view.
 */
public class MusicPlayerController<B extends BaseAlbumItem<M, A>,
        M extends BaseMusicItem<A>,
        A extends BaseArtistItem> {

    /**
     * Static, so it is bound to the looper of the thread that first loads this class; all progress
     * polling is posted here and cleared in closeFloatWindow.
     */
    private static final Handler mainHandler = new Handler();

    private LottieAnimationView waveAnimation;

    private MarqueeNormalTextView titleView;

    private TextView timeView;

    private ImageView playButton;

    private ImageView closeButton;

    private ForbidDragSeekBar progressBar;

    private ShapeConstraintLayout rootLayout;

    /**
     * Holds the album, the playing index and the repeat mode; every track lookup in this class
     * reads the current item from here.
     */
    private final PlayingInfoManager<B, M, A> playingInfo = new PlayingInfoManager<>();

    private final PlayerInfoDispatcher dispatcher = new PlayerInfoDispatcher();

    /**
     * Progress snapshot shared with listeners through dispatcher code 2; its times are reset to
     * "00:00" whenever a new track starts loading.
     */
    private final PlayingMusic<B, M, A> playingMusic = new PlayingMusic<>("00:00", "00:00");

    /**
     * Album and track snapshot sent with dispatcher code 1 each time setLoading(true) runs.
     */
    private final ChangeMusic<B, M, A> changeMusic = new ChangeMusic<>();

    private CacheManager cacheManager;

    private ServiceNotifier serviceNotifier;

    private ExoPlayer player;

    /**
     * Also scales the polling delay in scheduleProgress, so faster playback gets more frequent
     * updates.
     */
    private float playbackSpeed = 1.0f;

    private Group packUpGroup;

    private Group unfoldGroup;

    /**
     * Mode 1 saves a copy of the current track in savedBean and attaches playerListener; any other
     * value detaches it.
     */
    private int playMode;

    private VoicePlayerBean savedBean;

    /**
     * True while the current item's source still has to be handed to the player; resumeOrPlay
     * reads it to choose between loading and resuming.
     */
    private boolean pendingLoad;

    /**
     * Milliseconds spent in loadCurrentMedia, reported as time_consuming with each end event.
     */
    private long prepareTime;

    /**
     * Wall-clock start of the current listen, reset in every resumeOrPlay call and read by
     * trackPlayEnd.
     */
    private long playStartTime;

    /**
     * Kept as a single instance so removeCallbacks in scheduleProgress finds and drops the earlier
     * post, leaving at most one pending update.
     */
    private final Runnable progressUpdater = this::updateProgress;

    public void initPlayer(Context context,
                           ServiceNotifier serviceNotifier,
                           CacheManager cacheManager) {
        this.serviceNotifier = serviceNotifier;
        this.cacheManager = cacheManager;
        // Tunneling is turned off on the track selector before the player is built; the selector
        // is passed to the builder and not kept anywhere else.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        trackSelector.setParameters(trackSelector.buildUponParameters().setTunnelingEnabled(false).build());
        player = new ExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
    }

    public boolean hasPlayingInfo() {
        return playingInfo.hasPlayingInfo();
    }

    public void bindAndRefresh() {
        bindFloatViews();
        refreshView();
    }

    /**
     * Looks up the mini player's views in the current floating window and wires its click
     * handlers; it returns early, changing nothing, when there is no window or window view.
     */
    private void bindFloatViews() {
        IFloatingView floatingView = FloatWindow.get();
        if (floatingView == null) {
            return;
        }
        View floatcontent = floatingView.getView();
        if (floatcontent == null) {
            return;
        }
        rootLayout = floatcontent.findViewById(R.id.clRoot);
        waveAnimation = floatcontent.findViewById(R.id.lavSoundWave);
        titleView = floatcontent.findViewById(R.id.mtvTitle);
        timeView = floatcontent.findViewById(R.id.tvTime);
        playButton = floatcontent.findViewById(R.id.ivPlay);
        closeButton = floatcontent.findViewById(R.id.ivClose);
        progressBar = floatcontent.findViewById(R.id.seekBar);
        packUpGroup = floatcontent.findViewById(R.id.gPackUp);
        unfoldGroup = floatcontent.findViewById(R.id.gUnfold);
        rootLayout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A tap on the packed-up bar widens it; a tap on the expanded bar opens the detail
                // page, passing the current track serialized as JSON.
                if (packUpGroup.getVisibility() == View.VISIBLE) {
                    expandFloat();
                    return;
                }
                if (unfoldGroup.getVisibility() == View.VISIBLE) {
                    VoicePlayerBean bean = (VoicePlayerBean) getCurrentMusic();
                    if (bean == null) {
                        return;
                    }
                    ProcessUtils.goToMusicDetailPageFromMiniPlayer(GsonUtils.toJson(bean));
                }
            }
        });
        playButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (isPaused()) {
                    // A negative duration means the player has no loaded media yet, so the loading
                    // snapshot is reset first and resumeOrPlay then loads the source.
                    if (player.getDuration() < 0) {
                        setLoading(true);
                        resumeOrPlay();
                    } else {
                        resumeOrPlay();
                        waveAnimation.pauseAnimation();
                    }
                } else {
                    stopPlayback();
                    waveAnimation.resumeAnimation();
                }
                // The icon is chosen after the state change, so it shows the new state:
                // voice_pause_black while paused, voice_play_black while playing.
                if (isPaused()) {
                    playButton.setBackgroundResource(R.mipmap.voice_pause_black);
                } else {
                    playButton.setBackgroundResource(R.mipmap.voice_play_black);
                }
            }
        });
        closeButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // closeFloatWindow runs before the window is flagged as closed and hidden, so its
                // paused-state event goes out while the view still exists.
                closeFloatWindow();
                floatingView.setColseed(true);
                floatingView.hide();
                floatingView.setAudioFloatingIsShow(false);
            }
        });
    }

    /**
     * Does nothing when no track is selected; otherwise it draws the current state once and starts
     * the polling loop.
     */
    private void refreshView() {
        VoicePlayerBean bean = (VoicePlayerBean) getCurrentMusic();
        if (bean == null) {
            return;
        }
        updateViews(bean);
        scheduleProgress();
    }

    /**
     * Redraws the animation, the button, the title, the time text and the progress bar from the
     * player state and the playingMusic snapshot.
     */
    private void updateViews(VoicePlayerBean bean) {
        if (isPaused()) {
            waveAnimation.pauseAnimation();
        } else {
            AnimUtil.showLocalLottieEffects(waveAnimation, "voice_anim.json");
        }
        if (isPaused()) {
            playButton.setBackgroundResource(R.mipmap.voice_pause_black);
        } else {
            playButton.setBackgroundResource(R.mipmap.voice_play_black);
        }
        String title = bean.getTitle();
        if (titleView != null) {
            CharSequence currentText = titleView.getText();
            if (currentText != null) {
                String origin = currentText.toString();
                if (!TextUtils.isEmpty(title)) {
                    // Strips <em> and </em> tags before comparing, so "<em>Rain</em> Song" becomes
                    // "Rain Song"; the title is set again only when that text differs, ignoring
                    // case, from what is already shown.
                    String content = title.replaceAll("<\\/?em>", "");
                    if (!content.equalsIgnoreCase(origin)) {
                        if (titleView.isFocused()) {
                            // no-op
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            titleView.setText(Html.fromHtml(content, 0));
                        } else {
                            titleView.setText(Html.fromHtml(content));
                        }
                    }
                }
            }
        }
        timeView.setText(String.format(GlobalContext.getContext().getResources().getString(R.string.float_audio_time),
                playingMusic.getNowTime(), playingMusic.getAllTime()));
        // With no known duration the bar is set to 0. Once the bar reaches 100 it stays there
        // until resetProgress or a new track sets it back.
        if (playingMusic.getDuration() != 0) {
            if (progressBar.getProgress() == 100) {
                return;
            }
            if (StringUtils2.isEqual(playingMusic.getNowTime(), playingMusic.getAllTime())) {
                progressBar.setProgress(100);
            } else {
                // Percentage from milliseconds with integer division: position 30000 of duration
                // 120000 gives 30000*100/120000 = 25.
                int progress = playingMusic.getPlayerPosition() * 100 / playingMusic.getDuration();
                if (progress != progressBar.getProgress()) {
                    progressBar.setProgress(progress);
                }
            }
        } else {
            progressBar.setProgress(0);
        }
    }

    /**
     * Polling step: reads duration and position, handles an unknown duration and the end of a
     * track, and otherwise publishes the new times and schedules itself again.
     */
    private void updateProgress() {
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        // ExoPlayer reports a negative duration while it is unknown. Without a network a playing
        // track is paused with a hint and polling stops; with a network the loop simply waits for
        // the next tick.
        if (duration < 0) {
            if (!NetworkUtils.isNetAvailable()) {
                if (!isPaused()) {
                    ToastUtils2.show(R.string.tips_check_network);
                    stopPlayback();
                }
            } else {
                scheduleProgress();
            }
            return;
        }
        if (position >= duration) {
            progressBar.setProgress(100);
            timeView.setText(String.format(GlobalContext.getContext().getResources().getString(R.string.float_audio_time),
                    playingMusic.getAllTime(), playingMusic.getAllTime()));
            // In play mode 1 the mode is cleared and polling stops here; every other path
            // reschedules.
            if (getPlayMode() == 1) {
                clearPlayMode();
                return;
            } else {
                // SINGLE_CYCLE seeks back to 0, LIST_CYCLE and RANDOM both call playNext, and
                // SINGLE pauses only if still playing.
                if (getRepeatMode() == PlayingInfoManager.RepeatMode.SINGLE_CYCLE) {
                    resetProgress();
                } else if (getRepeatMode() == PlayingInfoManager.RepeatMode.LIST_CYCLE) {
                    playNext(true);
                } else if (getRepeatMode() == PlayingInfoManager.RepeatMode.RANDOM) {
                    playNext(true);
                } else if (getRepeatMode() == PlayingInfoManager.RepeatMode.SINGLE && !isPaused()) {
                    stopPlayback();
                }
            }
            scheduleProgress();
            return;
        }
        scheduleProgress();
        // Times are formatted from whole seconds: position 95500 ms becomes 95 s before
        // formatting.
        String nowTime = TimeFormatter.format(position / 1000L);
        playingMusic.setNowTime(nowTime);
        playingMusic.setAllTime(TimeFormatter.format(duration / 1000L));
        playingMusic.setDuration((int) duration);
        playingMusic.setPlayerPosition((int) position);
        dispatcher.dispatch(new PlayerStateEvent(2, playingMusic));
        updateViews((VoicePlayerBean) getCurrentMusic());
    }

    private void scheduleProgress() {
        mainHandler.removeCallbacks(progressUpdater);
        // The delay shrinks as speed grows: at 2.0 the loop runs every 500 ms, at 0.5 every 2000
        // ms.
        mainHandler.postDelayed(progressUpdater, (long) (1000 / playbackSpeed));
    }

    public void packUpFloat() {
        if (FloatWindow.get() != null) {
            FloatWindow.get().packUpAnimation();
        }
    }

    /**
     * Animates the root width from the dp84 to the dp267 dimension over 150 ms, passing the
     * starting width as the second size to DimenUtil.setLayoutSize; the groups are swapped only
     * after the same 150 ms.
     */
    public void expandFloat() {
        if (rootLayout == null) {
            return;
        }
        final int initWidth = (int) ResUtils.getResources2().getDimension(R.dimen.rmrb_dp84);
        final int finalWidth = (int) ResUtils.getResources2().getDimension(R.dimen.rmrb_dp267);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(initWidth, finalWidth);
        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                DimenUtil.setLayoutSize(rootLayout, (int) value, initWidth);
            }
        });
        valueAnimator.start();
        new Handler().postDelayed(this::showUnfoldGroup, 150);
    }

    /**
     * Shows the expanded group, hides the packed-up group and flags the floating window as
     * expanded.
     */
    private void showUnfoldGroup() {
        packUpGroup.setVisibility(View.GONE);
        unfoldGroup.setVisibility(View.VISIBLE);
        if (FloatWindow.get() != null) {
            FloatWindow.get().setExpand(true);
        }
    }

    /**
     * Only selects the album and resets the snapshots; nothing plays until resumeOrPlay is called.
     */
    public void playItem(B album) {
        startPlayback(album, 0);
    }

    public void playItemAt(B album, int index) {
        startPlayback(album, index);
        resumeOrPlay();
    }

    /**
     * setLoading(true) sets pendingLoad, so the next resumeOrPlay loads this item's source instead
     * of resuming the old one.
     */
    private void startPlayback(B album, int position) {
        playingInfo.setAlbum(album);
        playingInfo.setPlayingIndex(position);
        setLoading(true);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * Reads the player's play-when-ready flag, so a track that is still buffering counts as not
     * paused.
     */
    public boolean isPaused() {
        return !player.getPlayWhenReady();
    }

    /**
     * Does nothing when the requested index is already playing; in every other case it selects the
     * index and loads it.
     */
    public void switchToIndex(int index) {
        if (isPlaying() && index == playingInfo.getPlayingIndex()) {
            return;
        }
        playingInfo.setPlayingIndex(index);
        setLoading(true);
        resumeOrPlay();
    }

    /**
     * Restarts the listen timer, rewinds a finished track in SINGLE mode, then either loads the
     * pending source or calls pausePlayback, which in turn calls player.play().
     */
    public void resumeOrPlay() {
        playStartTime = System.currentTimeMillis();
        if (getRepeatMode() == PlayingInfoManager.RepeatMode.SINGLE) {
            if (player != null && player.getCurrentPosition() >= player.getDuration()) {
                resetProgress();
            }
        }
        if (pendingLoad) {
            // The source of the current item still has to be loaded.
            loadCurrentMedia();
        } else if (isPaused()) {
            // Resume a previously paused track.
            pausePlayback();
        }
        AppConfig.loggingEnabled = false;
    }

    /**
     * Resolves the current item's URL into a MediaItem and starts it, pausing instead when there
     * is no item or the URL is empty.
     */
    private void loadCurrentMedia() {
        long loadStart = System.currentTimeMillis();
        M currentItem = playingInfo.getCurrentMusic();
        if (currentItem == null) {
            stopPlayback();
            return;
        }

        String uri = currentItem.getUrl();
        ScreenAdapter.recordObjectId(currentItem.getObjectId());

        if (TextUtils.isEmpty(uri)) {
            stopPlayback();
        } else {
            MediaItem mediaItem;
            if (uri.contains("http:") || uri.contains("ftp:") || uri.contains("https:")) {
                uri = cacheManager.getCacheUrl(uri);
                mediaItem = MediaItem.fromUri(uri);
            } else if (uri.contains("storage")) {
                mediaItem = MediaItem.fromUri(uri);
            } else {
                mediaItem = MediaItem.fromUri(Uri.parse("file:///android_asset/" + uri));
            }

            // Passing true resets the position to the start of the new item; prepare() begins
            // loading without waiting for it to finish.
            player.setMediaItem(mediaItem, true);
            player.prepare();
            player.play();
            prepareLoad();
        }

        prepareTime = System.currentTimeMillis() - loadStart;
    }

    /**
     * Clears pendingLoad through setLoading(false), so later resumeOrPlay calls resume instead of
     * reloading, then dispatches code 3 with false and notifies the service.
     */
    private void prepareLoad() {
        if (FloatWindow.get() != null) {
            FloatWindow.get().setColseed(false);
        }
        setLoading(false);
        dispatcher.dispatch(new PlayerStateEvent(3, false));
        if (serviceNotifier != null) {
            serviceNotifier.notifyService(true);
        }
    }

    /**
     * Replays codes 2, 1 and 3 with the current snapshots and paused flag, clearing play mode 1 in
     * between.
     */
    public void pushState() {
        dispatcher.dispatch(new PlayerStateEvent(2, playingMusic));
        if (playMode == 1) {
            clearPlayMode();
        }
        dispatcher.dispatch(new PlayerStateEvent(1, changeMusic));
        dispatcher.dispatch(new PlayerStateEvent(3, isPaused()));
    }

    public void dispatchIdle() {
        dispatcher.dispatch(new PlayerStateEvent(5));
    }

    public void seekTo(int progress) {
        player.seekTo((long) progress);
    }

    /**
     * Integer division drops the milliseconds: 61999 ms formats as 61 s.
     */
    public String formatTime(int milliseconds) {
        return TimeFormatter.format(milliseconds / 1000);
    }

    /**
     * Moves to the next track and reloads the media instance.
     * @param complete whether the current track played to the end
     */
    public void playNext(boolean complete) {
        // The end event goes out first, because resumeOrPlay overwrites playStartTime and the
        // listen time would otherwise be lost.
        trackPlayEnd(complete);
        playingInfo.moveToNext();
        setLoading(true);
        resumeOrPlay();
    }

    public void playPrevious() {
        playingInfo.moveToPrevious();
        setLoading(true);
        resumeOrPlay();
    }

    /**
     * Logs the current listen as complete, zeroes the snapshot and the bar, publishes code 2 and
     * seeks to the start without changing play-when-ready.
     */
    public void resetProgress() {
        trackPlayEnd(true);
        playingMusic.setNowTime("00:00");
        playingMusic.setPlayerPosition(0);
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        dispatcher.dispatch(new PlayerStateEvent(2, playingMusic));
        player.seekTo(0L);
    }

    /**
     * Pauses the player, dispatches code 3 with true, notifies the service, and logs the listen as
     * not complete.
     */
    public void stopPlayback() {
        player.pause();
        dispatcher.dispatch(new PlayerStateEvent(3, true));
        if (serviceNotifier != null) {
            serviceNotifier.notifyService(true);
        }
        trackPlayEnd(false);
    }

    /**
     * Copies page, content and channel fields of the current track into the given analytics bean;
     * with no current track it returns null and leaves the bean untouched.
     */
    private VoicePlayerBean fillTrackBean(TrackContentBean trackContentBean) {
        VoicePlayerBean currentMusic = (VoicePlayerBean) playingInfo.getCurrentMusic();
        if (currentMusic == null) {
            return null;
        }
        trackContentBean.setPage_name(currentMusic.pageName);
        trackContentBean.setPage_id(currentMusic.pageId);
        trackContentBean.setContent_name(currentMusic.getTitle());
        trackContentBean.setContent_type(currentMusic.getContentType());
        trackContentBean.setContent_id(currentMusic.getObjectId());
        if (currentMusic.getTraceBean() != null) {
            trackContentBean.setTraceBean(currentMusic.getTraceBean());
        }
        trackContentBean.channelSourceId = currentMusic.getChannelId();
        return currentMusic;
    }

    /**
     * Listen time is whole seconds since playStartTime: 12700 ms gives 12. The play event is sent
     * only for 5 seconds or more, while the end event is always sent, with completion rate 1 or 0.
     */
    private void trackPlayEnd(boolean complete) {
        long listenDuration = (System.currentTimeMillis() - playStartTime) / 1000L;
        TrackContentBean bean = new TrackContentBean();
        bean.setTime_consuming((int) prepareTime);
        bean.setAction("detailPageShow");
        bean.shareChannel = "";
        bean.setDuration(listenDuration);
        fillTrackBean(bean);
        if (listenDuration >= 5) {
            CommonTrack.getInstance().audioPlayTrack(bean);
        }
        bean.setComplet_rate(complete ? 1 : 0);
        CommonTrack.getInstance().audioEndTrack(bean);
    }

    /**
     * Called by playerListener when a mode-1 track ends: pauses, sends code 3 with the progress
     * snapshot, notifies the service and logs a full listen.
     */
    public void onPlayComplete() {
        player.pause();
        dispatcher.dispatch(new PlayerStateEvent(3, true, true, playingMusic));
        if (serviceNotifier != null) {
            serviceNotifier.notifyService(true);
        }
        trackPlayEnd(true);
    }

    public void pausePlayback() {
        player.play();
        dispatcher.dispatch(new PlayerStateEvent(3, false));
        if (serviceNotifier != null) {
            serviceNotifier.notifyService(true);
        }
    }

    /**
     * When the player activity named below is not alive, stops the player, drops its media,
     * cancels all polling, sets pendingLoad, tells the service false and clears the album;
     * otherwise it only pauses.
     */
    public void closeFloatWindow() {
        dispatcher.dispatch(new PlayerStateEvent(3, true));
        if (!BaseApplication.getInstance().getLifecycleCallbacks()
                .hasActivity("com.ralrobex.musicplayer.ui.activity.MusicNewPlayerActivity")) {
            player.stop();
            player.clearMediaItems();
            mainHandler.removeCallbacksAndMessages(null);
            prepareLoadFlag();
            if (serviceNotifier != null) {
                serviceNotifier.notifyService(false);
            }
            playingInfo.setAlbum(null);
        } else {
            player.pause();
        }
        AppConfig.loggingEnabled = true;
    }

    public void prepareLoadFlag() {
        pendingLoad = true;
        setLoading(true);
    }

    /**
     * Dispatches code 4 with whatever playingInfo.changeMode returns; clearPlayingInfo makes the
     * same call and discards the result.
     */
    public void dispatchPlaylist() {
        dispatcher.dispatch(new PlayerStateEvent(4, playingInfo.changeMode()));
    }

    public void clearPlayingInfo() {
        playingInfo.changeMode();
    }

    public B getPlayingAlbum() {
        return playingInfo.getAlbum();
    }

    public List<M> getPlayingList() {
        return playingInfo.getMusicList();
    }

    /**
     * Only the true branch rebuilds the snapshots, with times "00:00", position 0 and duration 0,
     * and dispatches code 1; false just clears pendingLoad.
     */
    public void setLoading(boolean loading) {
        pendingLoad = loading;
        if (loading) {
            changeMusic.setBaseInfo(playingInfo.getAlbum(), getCurrentMusic());
            if (playMode == 1) {
                clearPlayMode();
            }
            dispatcher.dispatch(new PlayerStateEvent(1, changeMusic));
            playingMusic.setBaseInfo(playingInfo.getAlbum(), getCurrentMusic());
            playingMusic.setNowTime("00:00");
            playingMusic.setAllTime("00:00");
            playingMusic.setPlayerPosition(0);
            playingMusic.setDuration(0);
        }
    }

    public int getPlayingIndex() {
        return playingInfo.getPlayingIndex();
    }

    public Enum<PlayingInfoManager.RepeatMode> getRepeatMode() {
        return playingInfo.getRepeatMode();
    }

    public void togglePlayPause() {
        if (isPlaying()) {
            stopPlayback();
        } else {
            resumeOrPlay();
        }
    }

    public M getCurrentMusic() {
        return playingInfo.getCurrentMusic();
    }

    public PlayerInfoDispatcher getDispatcher() {
        return dispatcher;
    }

    public String getCurrentTimeText() {
        return TimeFormatter.format(player.getCurrentPosition() / 1000);
    }

    public String getTotalTimeText() {
        return TimeFormatter.format(player.getDuration() / 1000);
    }

    /**
     * Uses the same millisecond values as the getters below; the result has no meaning while the
     * duration is still unknown and negative.
     */
    public long getRemainingMillis() {
        return player.getDuration() - player.getCurrentPosition();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void setPlaybackSpeed(float speed) {
        this.playbackSpeed = speed;
        PlaybackParameters param = new PlaybackParameters(speed, 1.0f);
        player.setPlaybackParameters(param);
    }

    /**
     * Mode 0 detaches the listener; any other mode attaches it, so track-end and error callbacks
     * are handled only in those modes.
     */
    public void updatePlayerListener(int playMode) {
        if (playMode == 0) {
            player.removeListener(playerListener);
        } else {
            player.addListener(playerListener);
        }
    }

    Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            Logger.t("PlayerController").d("onPlaybackStateChanged");
            if (state == Player.STATE_ENDED) {
                // A track end counts only when play mode 1 is active and the current track is the
                // one saved in setPlayMode.
                if (isPlayingSameVoice()) {
                    onPlayComplete();
                }
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Sends the error message together with the current track's fields to analytics;
            // playback state is left as it is.
            TrackContentBean trackContentBean = new TrackContentBean();
            trackContentBean.setError_information(error.getMessage());
            fillTrackBean(trackContentBean);
            CommonTrack.getInstance().audioErrorTrack(trackContentBean);
        }
    };

    /**
     * nextInt(size) yields 0 to size-1, and taking it modulo size+1 keeps it unchanged: size 5 and
     * index 3 give 3. An empty list returns before any switch.
     */
    public void playRandom() {
        playingInfo.prepareRandom();
        int size = getPlayingList().size();
        if (size == 0) {
            return;
        }
        SecureRandom random = new SecureRandom();
        int index = random.nextInt(size);
        switchToIndex(index % (size + 0 + 1) + 0);
    }

    public void setSingleCycleMode() {
        playingInfo.setSingleCycleMode();
    }

    public void setListCycleMode() {
        playingInfo.setListCycleMode();
    }

    public void setRandomMode() {
        playingInfo.setRandomMode();
    }

    public void markFirstShown() {
        if (FloatWindow.get() != null) {
            FloatWindow.get().setFirst(true);
        }
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    /**
     * Mode 1 stores a new bean holding only the current track's content bean, URL, object id and
     * relation fields, for isPlayingSameVoice to compare against; other modes or no track clear
     * it.
     */
    public void setPlayMode(int mode) {
        playMode = mode;
        VoicePlayerBean currentBean = (VoicePlayerBean) getCurrentMusic();
        if (currentBean == null) {
            savedBean = null;
        } else {
            if (mode == 1) {
                savedBean = new VoicePlayerBean();
                savedBean.contentBean = currentBean.contentBean;
                savedBean.setUrl(currentBean.getUrl());
                savedBean.setObjectId(currentBean.getObjectId());
                savedBean.setRelType(currentBean.getRelType());
                savedBean.setContentRelId(currentBean.getContentRelId());
            } else {
                savedBean = null;
            }
        }
        updatePlayerListener(mode);
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * Resets the mode to 0 and drops the saved bean but leaves playerListener attached until
     * updatePlayerListener runs again.
     */
    public void clearPlayMode() {
        playMode = 0;
        savedBean = null;
    }

    public boolean isPlayingSameVoice() {
        // False whenever mode is not 1 or nothing was saved; otherwise isSameObject compares the
        // saved bean with the current track.
        return playMode == 1 && savedBean != null && savedBean.isSameObject(getCurrentMusic());
    }
}
