/*
 * Plays one audio stream, whose path comes in the intent, through PLMediaPlayer, with a play/pause
 * button, a seek bar and elapsed/total time labels. onCreate reads the path and builds the player
 * and audio manager, then binds the views; playback needs audio focus before the asynchronous
 * prepare starts. The prepared callback starts playback, hides the buffering spinner, wires the
 * play button and starts a once-per-second progress loop driven by mHandler. The seek bar runs
 * from 0 to 1000, as thousandths of the duration, and dragging it pauses the loop. Completion, any
 * player error or seeking to the end releases the player and finishes; onDestroy releases it,
 * clears the handler and abandons focus.
 */
package com.gartefen.activity.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;
import java.util.Locale;

/**
 * <b>功能描述:</b>新闻详情点击音频键进入的播放器 <br> <b>使用方法：</b>无<br>
 */

public class LiveDetailAudioShowActivity extends BaseActivity {

    /**
     * Message code for the progress loop run by mHandler.
     */
    private final static int SET_PROGRESS_UPDATE_UI = 7;
    private PLMediaPlayer mPlayer;
    public static final String EXTRA_AUDIO_PATH = "extra_audio_path";
    private String mAudioPath;
    /**
     * True while the user holds the seek bar, so that neither setProgressToUI nor the loop moves
     * the thumb under the finger.
     */
    private boolean isSeekBarDragging = false;
    /**
     * Pending delayed seek used in instant-seek mode; each progress change replaces it, so only
     * the last position is applied.
     */
    private Runnable mLastSeekBarRunnable;
    /**
     * When true, seeks are applied during the drag with a 200 ms delay and the music stream is
     * muted; when false, the seek happens only on release.
     */
    private boolean mInstantSeeking = false;
    private AudioManager mAudioManager;
    // 音频播放区
    private ImageView imgBack;
    private ProgressBar pbProgress;
    private ImageView imgPlay;
    private SeekBar skPosition;
    private TextView tvCurrentTime;
    private TextView tvDurationTime;

    /**
     * Duration in ms, cached by setProgressToUI; the seek listener uses it to turn progress into a
     * position, and it is 0 until the first progress update.
     */
    private long mDuration;
    /**
     * Records a pause chosen by the user, so that resume(), which is called from onResume and on
     * focus gain, does not restart playback.
     */
    private boolean isAudioPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this page is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act_live_show_audio);
        // 初始化页面
        _init();
        // 开始播放
        startAudioPlay();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_act_live_show_audio_back:
                finish();
                break;
            case R.id.img_act_live_show_audio_play:
                // The flag is set before the call because resume() refuses to start while
                // isAudioPause is true.
                if (mPlayer.isPlaying()) {
                    isAudioPause = true;
                    pause();
                } else {
                    isAudioPause = false;
                    resume();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the views are bound only when _initVariable has created a player, because the
     * bind step registers listeners on it.
     */
    private void _init() {
        // 初始化页面
        _initVariable();
        // 音频地址无效时页面已关闭，不再初始化
        if (mPlayer == null) {
            return;
        }
        _initView();
        // 绑定事件
        _bindView();
    }

    /**
     * On API 21 and up, lays the content out under a transparent status bar; on API 19 and 20,
     * adds the translucent-status flag instead.
     */
    private void setTransparentToStateBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                    .SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    localLayoutParams.flags);
        }
    }

    /**
     * Does nothing unless a player exists and audio focus is granted. prepareAsync returns at
     * once, and onPreparedListener carries on when the stream is ready.
     */
    private void startAudioPlay() {
        if (mPlayer != null && requestFocus()) {
            try {
                mPlayer.setDataSource(mAudioPath);
                mPlayer.prepareAsync();
                pbProgress.setVisibility(View.VISIBLE);
                showToast("开始缓冲");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void _initVariable() {
        mAudioPath = getIntent().getStringExtra(EXTRA_AUDIO_PATH);
        // A missing or empty path shows a toast and finishes; mPlayer stays null, which _init and
        // startAudioPlay check.
        if (TextUtils.isEmpty(mAudioPath)) {
            showToast("音频源文件存在异常");
            finish();
        } else {
            mPlayer = new PLMediaPlayer();
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
    }

    private void _initView() {
        imgBack = getViewById(R.id.img_act_live_show_audio_back);
        pbProgress = getViewById(R.id.pb_act_live_show_audio_progress);
        imgPlay = getViewById(R.id.img_act_live_show_audio_play);
        skPosition = getViewById(R.id.sk_act_live_show_audio_position);
        tvCurrentTime = getViewById(R.id.tv_act_live_show_audio_current);
        tvDurationTime = getViewById(R.id.tv_act_live_show_audio_duration);

    }

    private void _bindView() {
        skPosition.setThumbOffset(1);
        // A range of 1000 gives progress in thousandths of the duration. The play button listener
        // is set later, in onPrepared, so the button responds only after preparation.
        skPosition.setMax(1000);
        skPosition.setOnSeekBarChangeListener(mSeekListener);
        mPlayer.setOnPreparedListener(onPreparedListener);
        mPlayer.setOnCompletionListener(onCompletionListener);
        mPlayer.setOnErrorListener(onErrorListener);
        imgBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback when returning to the page, unless the user paused it.
        resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, drops the pending progress messages and seek runnables, and gives
        // up audio focus.
        stop();
    }

    /**
     * Stops, resets and releases the player, then nulls it; once it is null, every player-touching
     * method here does nothing, so a second call, for example on completion followed by onDestroy,
     * has no effect.
     */
    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 申请音频焦点
     */
    private boolean requestFocus() {
        // Asks for lasting focus on the music stream; any result other than granted stops playback
        // from being started.
        int result = mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager
                .AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * 重写焦点改变的监听
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            //焦点变化时进行处理
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                resume();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                mAudioManager.abandonAudioFocus(afChangeListener);
                pause();
            }
        }
    };

    private void resume() {
        if (mPlayer != null && !isAudioPause) {
            mPlayer.start();
            imgPlay.setImageResource(R.drawable.icon_live_detail_audio_show_pause);
        }
    }

    private void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            imgPlay.setImageResource(R.drawable.icon_live_detail_audio_show_play);
        }
    }

    private void stop() {
        releasePlayer();
        // Clears the progress loop and any delayed seek runnable, which would otherwise run after
        // the player is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(afChangeListener);
        }
    }

    PLMediaPlayer.OnPreparedListener onPreparedListener = new PLMediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            // The player may already have been released by an error or by finishing before
            // preparation completes.
            if (mPlayer != null) {
                pbProgress.setVisibility(View.GONE);
                showToast("开始播放");
                mPlayer.start();
                mHandler.sendEmptyMessage(SET_PROGRESS_UPDATE_UI);
                imgPlay.setImageResource(R.drawable.icon_live_detail_audio_show_pause);
                imgPlay.setOnClickListener(LiveDetailAudioShowActivity.this);
            }
        }
    };

    private PLMediaPlayer.OnErrorListener onErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
            // Every error code takes the default branch: toast, release and finish. Returning true
            // reports the error as handled.
            switch (i) {
                default:
                    showToast("网络不稳定，请稍后再试");
                    releasePlayer();
                    finish();
                    return true;
            }
        }
    };

    private PLMediaPlayer.OnCompletionListener onCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            if (mPlayer != null) {
                showToast("播放完毕");
                releasePlayer();
                finish();
            }
        }
    };

    /**
     * Returns the current position in ms, or 0 when the player is gone or the user is dragging.
     * For example, a position of 30000 in a duration of 120000 sets progress 1000*30000/120000 =
     * 250.
     */
    private long setProgressToUI() {
        long position = 0;
        if (mPlayer != null && !isSeekBarDragging) {
            position = mPlayer.getCurrentPosition();
            long duration = mPlayer.getDuration();

            if (skPosition != null) {
                // Skips the thumb update when the duration is unknown (0 or less), to avoid
                // dividing by zero.
                if (duration > 0) {
                    // use long to avoid overflow
                    long pos = 1000L * position / duration;
                    skPosition.setProgress((int) pos);
                }
            }
            mDuration = duration;
            if (tvDurationTime != null) {
                tvDurationTime.setText(generateTime(mDuration));
            }
            if (tvCurrentTime != null) {
                tvCurrentTime.setText(generateTime(position));
            }
        }
        return position;
    }

    /**
     * Formats ms as mm:ss, or hh:mm:ss once an hour is reached: 65000 gives 01:05, and 3725000
     * gives 3725 s, that is 01:02:05. Hours are not capped.
     */
    private static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() : String
                .format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_PROGRESS_UPDATE_UI:
                    long pos = setProgressToUI();
                    if (!isSeekBarDragging) {
                        msg = obtainMessage(SET_PROGRESS_UPDATE_UI);
                        // Schedules the next tick for the next whole second of playback: at
                        // position 2300 the delay is 700 ms, and at 0 it is 1000 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeekBarDragging = true;
            // Stops the loop so that it does not move the thumb during the drag.
            mHandler.removeMessages(SET_PROGRESS_UPDATE_UI);
            if (mInstantSeeking) {
                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignores the setProgress calls made by the progress loop; only user drags update the
            // label or seek.
            if (!fromUser) {
                return;
            }
            // The product is a long and is divided by 1000 before the cast to int.
            final int newPosition = (int) (mDuration * progress / 1000);
            String time = generateTime(newPosition);
            if (mInstantSeeking) {
                // Cancels the previous delayed seek, so a fast drag issues one seekTo after 200 ms
                // of no movement.
                mHandler.removeCallbacks(mLastSeekBarRunnable);
                mLastSeekBarRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mPlayer.seekTo(newPosition);
                    }
                };
                mHandler.postDelayed(mLastSeekBarRunnable, 200);
            }

            if (tvCurrentTime != null) {
                tvCurrentTime.setText(time);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress 1000 gives newposition equal to mDuration, which counts as the end and
            // finishes the page. If mDuration is still 0, newposition is 0 and the page also
            // finishes.
            long time = mDuration * seekBar.getProgress();
            long newposition = time / 1000;
            isSeekBarDragging = false;
            if (!mInstantSeeking) {
                mPlayer.seekTo(newposition);
            }
            if (newposition >= mDuration) {
                mHandler.removeCallbacks(mLastSeekBarRunnable);
                showToast("播放完毕");
                releasePlayer();
                finish();
            } else {
                mHandler.removeMessages(SET_PROGRESS_UPDATE_UI);
                // Restarts the progress loop one second after the drag ends.
                mHandler.sendEmptyMessageDelayed(SET_PROGRESS_UPDATE_UI, 1000);
            }
            // Unmutes the music stream on every release, whether or not it was muted.
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    };
}
