/*
 * Process-wide facade over a MusicPlayerController typed for MusicAlbum, VoicePlayerBean and
 * TestArtist, where most public methods forward to a single controller call. The singleton's
 * constructor builds the controller and runs init(), which creates an HTTP proxy cache server and
 * hands the controller two callbacks: one starts or stops PlayerService, the other maps each track
 * URL to its proxy URL. Several playback-starting methods first clear the float window's closed
 * flag via setColseed(false). The BaseAlbumItem overloads cast to MusicAlbum and reuse the typed
 * versions, and two plain values, a timer and the seek bar text, are only stored and returned
 * here.
 */
package com.ralrobex.musicplayer.player;

import android.content.Context;
import android.content.Intent;

import com.danikula.videocache.HttpProxyCacheServer;
import com.ralrobex.basemusic.MusicPlayerController;
import com.ralrobex.basemusic.PlayingInfoManager;
import com.ralrobex.basemusic.callback.CacheManager;
import com.ralrobex.basemusic.callback.ServiceNotifier;
import com.ralrobex.basemusic.domain.PlayerInfoDispatcher;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.entity.music.bean.TestArtist;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.entity.music.bean.base.BaseAlbumItem;
import com.ralrobex.entity.music.bean.base.BaseMusicItem;
import com.ralrobex.musicplayer.data.bean.MusicAlbum;
import com.ralrobex.musicplayer.player.helper.PlayerFileNameGenerator;
import com.ralrobex.musicplayer.player.notification.PlayerService;

import java.util.List;

public class PlayerManager {
    /**
     * ***************************************** 常量 ************************************
     */

    private static final PlayerManager sManager = new PlayerManager();

    /**
     * ***************************************** 变量 ************************************
     */

    private final MusicPlayerController<MusicAlbum, VoicePlayerBean, TestArtist> mController;
    /**
     * Assigned in the three-argument init before initPlayer runs, so the URL-mapping lambda given
     * to the controller finds it set when it reads this field.
     */
    private HttpProxyCacheServer mProxy;
    /**
     * Guards only the no-argument init so its setup runs at most once; the three-argument init
     * neither checks nor sets it.
     */
    private boolean mIsInit;

    /**
     * The base-typed accessors wrap the _2 versions, which return the concrete MusicAlbum and
     * VoicePlayerBean types.
     */
    public BaseAlbumItem getAlbum() {
        return getAlbum_2();
    }

    public BaseMusicItem getCurrentPlayingMusic() {
        return getCurrentPlayingMusic_2();
    }

    /**
     * Casts to MusicAlbum, so any other BaseAlbumItem subtype throws ClassCastException here.
     */
    public void loadAlbum(BaseAlbumItem albumItem) {
        loadAlbum((MusicAlbum) albumItem);
    }

    public void loadAlbum(BaseAlbumItem albumItem, int number) {
        loadAlbum((MusicAlbum) albumItem, number);
    }

    /**
     * The static field creates the shared instance when the class loads, and this constructor
     * already calls init(), so BaseApplication.getInstance() must return a usable context before
     * PlayerManager is first touched.
     */
    public PlayerManager() {
        mController = new MusicPlayerController<>();
        init();
    }

    /**
     * Boxed Long that is only stored and returned through setTimer and getTimer; nothing in this
     * class acts on it.
     */
    private Long timing = 0L;

    public String getSeekBarTime() {
        return seekBarTime;
    }

    public void setSeekBarTime(String seekBarTime) {
        this.seekBarTime = seekBarTime;
    }

    /**
     * Seek bar display text, starting at the zero placeholder; it is only held here for callers to
     * share.
     */
    private String seekBarTime = "00:00 / 00:00";

    public static PlayerManager getInstance() {
        return sManager;
    }

    public void init() {
        if (!mIsInit) {
            init(BaseApplication.getInstance(), null, null);
            mIsInit = true;
        }
    }

    public void init(Context context, ServiceNotifier callback, CacheManager mapper) {

        // The ServiceNotifier and CacheManager arguments are not used; the no-argument init passes
        // null for both.
        Context applicationContext = context.getApplicationContext();
        // The size works out as 2 * 1024 * 1024 = 2,097,152 in int, then times 1024L in long =
        // 2,147,483,648 bytes (2 GiB), one more than Integer.MAX_VALUE, which is why the last
        // factor is long.
        mProxy = new HttpProxyCacheServer.Builder(applicationContext)
                .fileNameGenerator(new PlayerFileNameGenerator())
                .maxCacheSize(2 * 1024 * 1024 * 1024L)
                .build();


        // The first lambda gets a boolean from the controller: true starts PlayerService and false
        // stops it. The second routes each source URL through the proxy so playback goes via the
        // cache.
        mController.initPlayer(applicationContext, out -> {
            Intent intent = new Intent(applicationContext, PlayerService.class);
            if (out) {
                applicationContext.startService(intent);
            } else {
                applicationContext.stopService(intent);
            }
        }, url -> mProxy.getProxyUrl(url));
    }

    public void loadAlbum(MusicAlbum musicAlbum) {
        mController.playItem(musicAlbum);
    }

    public void loadAlbum(MusicAlbum musicAlbum, int index) {
        mController.playItemAt(musicAlbum, index);
    }

    public void playAudio() {
        // Clears the float window's closed flag before playback starts; skipped when no float
        // window exists.
        if (FloatWindow.get() != null) {
            FloatWindow.get().setColseed(false);
        }

        mController.resumeOrPlay();
    }

    public void playAudio(int index) {
        if (FloatWindow.get() != null) {
            FloatWindow.get().setColseed(false);
        }

        //切换音乐
        mController.switchToIndex(index);

    }

    public void playNext() {
        if (FloatWindow.get() != null) {
            FloatWindow.get().setColseed(false);
        }

        //切换到下一首
        mController.playNext(false);
    }

    /**
     * Unlike the other play methods, this one leaves the float window's flag untouched.
     */
    public void playPrevious() {
        //切换到上一首
        mController.playPrevious();
    }

    public void playAgain() {
        //重新播放
        //播放当前音乐
        mController.resetProgress();
    }

    public void packUpPop() {
        //收起浮窗
        mController.packUpFloat();
    }

    public void unfoldAnimation() {
        //展开浮窗
        mController.expandFloat();
    }

    public void pauseAudio() {
        //暂停播放
        mController.stopPlayback();
    }

    public void resumeAudio() {
        //恢复播放
        mController.pausePlayback();
    }

    /**
     * Marks the float window closed, hides it and clears its shown flag before the controller's
     * closeFloatWindow runs; with no float window only the controller call happens.
     */
    public void clear() {
        //隐藏并关闭浮窗
        if (FloatWindow.get() != null) {
            FloatWindow.get().setColseed(true);
            FloatWindow.get().hide();
            FloatWindow.get().setAudioFloatingIsShow(false);
        }

        mController.closeFloatWindow();
    }

    public void changeMode() {
        //改变模式
        mController.dispatchPlaylist();
    }

    public void onlyChangeMode() {
        //只是改变模式不走状态
        mController.clearPlayingInfo();
    }

    public boolean isPlaying() {
        return mController.isPlaying();
    }

    public boolean isPaused() {
        return mController.isPaused();
    }

    /**
     * Reports whether the controller holds playing info, not the mIsInit flag.
     */
    public boolean isInit() {
        return mController.hasPlayingInfo();
    }

    public void requestLastPlayingInfo() {
        mController.pushState();
    }

    public void setSeek(int currentMilliSeconds) {
        //跳转播放进度
        mController.seekTo(currentMilliSeconds);
    }

    public void updateDownCount() {
        //更新下载数量
        mController.dispatchIdle();
    }

    public void setPlaybackSpeed(float currentSpeedRate) {
        //设置播放速度
        mController.setPlaybackSpeed(currentSpeedRate);
    }

    /**
     * Converts a seek bar progress value into display text through the controller's formatTime.
     */
    public String getTrackTime(int seekBarProgress) {
        //根据拖动进度计算播放到的时间
        return mController.formatTime(seekBarProgress);
    }

    public PlayerInfoDispatcher getDispatcher() {
        return mController.getDispatcher();
    }

    public MusicAlbum getAlbum_2() {
        return mController.getPlayingAlbum();
    }

    public List<VoicePlayerBean> getAlbumMusics() {
        return mController.getPlayingList();
    }

    public void setChangingPlayingMusic(boolean isTrue) {
        //标记是否正在切换音频
        mController.setLoading(isTrue);
    }

    public int getAlbumIndex() {
        return mController.getPlayingIndex();
    }

    public Enum<PlayingInfoManager.RepeatMode> getRepeatMode() {
        //获取当前播放模式
        return mController.getRepeatMode();
    }

    public void togglePlay() {
        if (FloatWindow.get() != null) {
            FloatWindow.get().setColseed(false);
        }

        mController.togglePlayPause();
    }

    public VoicePlayerBean getCurrentPlayingMusic_2() {
        return mController.getCurrentMusic();
    }

    public String getNowTime() {
        return mController.getCurrentTimeText();
    }

    public String getAllTime() {
        return mController.getTotalTimeText();
    }

    public int getTotalIntTime() {
        return mController.getDuration();
    }

    public long getCurrentProcess() {
        return mController.getCurrentPosition();
    }

    public long getResidueDuration() {
        return mController.getRemainingMillis();
    }

    public void timingMode(int timingModePlayCount) {
        //添加声音定时
        mController.setPlayMode(timingModePlayCount);
    }

    public int getTimingMode() {
        //获取定时模式
        return mController.getPlayMode();
    }

    public boolean isTimingMode() {
        return mController.isPlayingSameVoice();
    }

    public void randomPlay() {
        if (FloatWindow.get() != null) {
            FloatWindow.get().setColseed(false);
        }

        //随机播放
        mController.playRandom();
    }

    public void singleCyclechange() {
        //单曲循环
        mController.setSingleCycleMode();
    }

    public void singleListChange() {
        //列表循环
        mController.setListCycleMode();
    }

    public void single() {
        //播放一次
        mController.setRandomMode();
    }

    /**
     * Takes a boxed Long, so null can be stored and getTimer then returns null instead of the
     * initial 0.
     */
    public void setTimer(Long integer) {
        timing = integer;
    }

    public Long getTimer() {
        return timing;
    }

    public void changeMusicTextFloatWindow() {
        //更新浮窗
        mController.bindAndRefresh();
    }

    /**
     * Clears the float window flag like the other play methods, then lets the controller record
     * that it was first shown.
     */
    public void setFirstPlayAudio() {
        if (FloatWindow.get() != null) {
            FloatWindow.get().setColseed(false);
        }
        mController.markFirstShown();
    }
}
