/*
 * Builds the VOD overlay from one inflated layout and sends its buttons to host listeners. Back
 * goes to onDismiss, share to onRetry, both play buttons and replay to onPlayStateClick, and the
 * screen-mode button to onClick. The play state, screen mode, can-show flags and lock are kept in
 * fields and reapplied to the views by refreshAllUi, so the setters that take a refresh flag
 * redraw only when asked. The hide timer runs on the main looper and always ends in
 * hideControlsByType with Normal.
 */
package com.ralrobex.player.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.nativeclass.MediaInfo;
import com.ralrobex.daily.lib_library.TimeFormatUtils;
import com.ralrobex.player.R;
import com.ralrobex.player.interfaces.ViewAction;
import com.ralrobex.player.listener.ClickListener;
import com.ralrobex.player.listener.PlayerControlListener;
import com.ralrobex.player.listener.PlayerDismissListener;
import com.ralrobex.player.listener.PlayerRetryListener;
import com.ralrobex.player.widget.AliyunScreenMode;

/**
 * 点播控制栏：标题栏（返回、标题、分享、更多）和控制栏（播放/暂停、当前时间、进度条、总时长、全屏），
 * 以及中间的播放按钮和重播。
 * The seek bar reports a drag to the seek listener as the player views read it: onBrightnessChanged when it
 * starts, onSpeedChanged while it moves, onVolumeChanged with the position where it ends. autoHide shows the
 * bars and hides them 5 s later; each bar shows only while the host allows it.
 */
public class ControlView extends RelativeLayout {

    public enum PlayState {
        Playing,
        NotPlaying
    }

    public interface PlayStateClickListener {
        void onPlayStateClick();
    }

    /**
     * startHideDelay uses this for every scheduled hide, so the bars also stay up this long after
     * a seek drag ends, not just after autoHide.
     */
    private static final int HIDE_DELAY = 5000;

    private final View titleBar;
    private final View controlBar;
    private final TextView titleText;
    private final ImageView playStateButton;
    private final ImageView specialPlayStateButton;
    private final ImageView screenModeButton;
    private final View moreButton;
    private final SeekBar seekBar;
    private final TextView positionText;
    private final TextView durationText;
    private final View replayText;
    /**
     * Bound to the main looper, so the delayed hide touches the views on the UI thread whichever
     * thread schedules it.
     */
    private final Handler hideHandler = new Handler(Looper.getMainLooper());
    /**
     * A single shared Runnable, so removeCallbacks can cancel the pending hide before a new one is
     * posted.
     */
    private final Runnable hideRunnable = () -> hideControlsByType(ViewAction.HideType.Normal);

    private int playResourceType;
    private PlayState playState = PlayState.NotPlaying;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    /**
     * Null until a hide happens or the host sets it; once it is End it stays End through later
     * hides until reset.
     */
    private ViewAction.HideType hideType;
    private boolean titleBarCanShow = true;
    private boolean controlBarCanShow = true;
    private boolean screenLocked;
    /**
     * The last position given to setVideoPosition; seek-bar drags move the bar and the position
     * text but never this field.
     */
    private int videoPosition;

    private PlayStateClickListener playStateClickListener;
    private PlayerControlListener seekListener;
    private ClickListener screenModeClickListener;
    private PlayerDismissListener backClickListener;
    private PlayerRetryListener shareClickListener;

    public ControlView(Context context, int playResourceType) {
        super(context);
        this.playResourceType = playResourceType;
        // The layout is attached to this view, so every findViewById below searches it and must
        // match its ids.
        LayoutInflater.from(context).inflate(R.layout.alivc_view_control, this, true);
        titleBar = findViewById(R.id.titlebar);
        controlBar = findViewById(R.id.controlbar);
        titleText = findViewById(R.id.alivc_title_title);
        playStateButton = findViewById(R.id.alivc_player_state);
        specialPlayStateButton = findViewById(R.id.alivc_special_player_state);
        screenModeButton = findViewById(R.id.alivc_screen_mode);
        moreButton = findViewById(R.id.alivc_title_more);
        seekBar = findViewById(R.id.alivc_info_seekbar);
        positionText = findViewById(R.id.alivc_info_position);
        durationText = findViewById(R.id.alivc_info_duration);
        replayText = findViewById(R.id.alivc_replay);

        findViewById(R.id.alivc_title_back).setOnClickListener(v -> {
            if (backClickListener != null) {
                backClickListener.onDismiss();
            }
        });
        findViewById(R.id.alivc_title_share).setOnClickListener(v -> {
            if (shareClickListener != null) {
                shareClickListener.onRetry();
            }
        });
        // Both play buttons share one listener, so either reports the same click.
        View.OnClickListener playClick = v -> {
            if (playStateClickListener != null) {
                playStateClickListener.onPlayStateClick();
            }
        };
        playStateButton.setOnClickListener(playClick);
        specialPlayStateButton.setOnClickListener(playClick);
        replayText.setOnClickListener(v -> {
            // Replay hides itself before forwarding, so the host receives it as an ordinary
            // play-state click.
            replayText.setVisibility(GONE);
            playClick.onClick(v);
        });
        screenModeButton.setOnClickListener(v -> {
            if (screenModeClickListener != null) {
                screenModeClickListener.onClick();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Progress set from code, as in setVideoPosition, is ignored here, so only a user
                // drag moves the position text and reaches the listener.
                if (!fromUser) {
                    return;
                }
                positionText.setText(TimeFormatUtils.formatDuration(progress));
                if (seekListener != null) {
                    seekListener.onSpeedChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // The pending hide is cancelled while the finger is down, so the bars cannot
                // vanish mid-drag; onStopTrackingTouch starts the timer again.
                cancelHideDelay();
                if (seekListener != null) {
                    seekListener.onBrightnessChanged(bar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (seekListener != null) {
                    seekListener.onVolumeChanged(bar.getProgress());
                }
                startHideDelay();
            }
        });
        // Applies the initial state: both bars visible, alivc_playstate_play for NotPlaying and
        // alivc_screen_mode_large for Small.
        refreshAllUi();
    }

    public void setOnPlayStateClickListener(PlayStateClickListener listener) {
        playStateClickListener = listener;
    }

    public void setOnSeekListener(PlayerControlListener listener) {
        seekListener = listener;
    }

    public void setOnScreenModeClickListener(ClickListener listener) {
        screenModeClickListener = listener;
    }

    public void setOnBackClickListener(PlayerDismissListener listener) {
        backClickListener = listener;
    }

    public void setOnShareClickListener(PlayerRetryListener listener) {
        shareClickListener = listener;
    }

    public void setPlayState(PlayState playState) {
        this.playState = playState;
        // Playing shows the pause icon and anything else the play icon, set on both buttons so
        // they never disagree.
        int icon = playState == PlayState.Playing ? R.mipmap.alivc_playstate_pause : R.mipmap.alivc_playstate_play;
        playStateButton.setImageResource(icon);
        specialPlayStateButton.setImageResource(icon);
    }

    public void setPlayStateAndRefresh(PlayState playState, boolean refresh) {
        setPlayState(playState);
        if (refresh) {
            refreshAllUi();
        }
    }

    public void setPlayResourceAndRefresh(int playResourceType, boolean refresh) {
        this.playResourceType = playResourceType;
        if (refresh) {
            refreshAllUi();
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setMediaInfo(MediaInfo mediaInfo, String definition) {
        // The bar's max is the media duration, so progress, buffer position and setVideoPosition
        // all use the same unit as MediaInfo.getDuration.
        seekBar.setMax(mediaInfo.getDuration());
        durationText.setText(TimeFormatUtils.formatDuration(mediaInfo.getDuration()));
    }

    public void setVideoPosition(int position) {
        videoPosition = position;
        // Setting progress from code reaches onProgressChanged with fromUser false, so the
        // listener is not told; the position text is set here instead.
        seekBar.setProgress(position);
        positionText.setText(TimeFormatUtils.formatDuration(position));
    }

    public int getVideoPosition() {
        return videoPosition;
    }

    public void setVideoBufferPosition(int bufferPosition) {
        seekBar.setSecondaryProgress(bufferPosition);
    }

    public void setScreenModeStatus(AliyunScreenMode screenMode) {
        this.screenMode = screenMode;
        // Small and REDUCE get the large icon and any other mode the small one; for example, Full
        // shows alivc_screen_mode_small.
        screenModeButton.setImageResource(screenMode == AliyunScreenMode.Small
                || screenMode == AliyunScreenMode.REDUCE ? R.mipmap.alivc_screen_mode_large : R.mipmap.alivc_screen_mode_small);
    }

    /** A vertical video's full-screen button shows the mode it is in (AMPLIFY or REDUCE). */
    public void setVerticalVideoScreenMode(AliyunScreenMode screenMode) {
        setScreenModeStatus(screenMode);
    }

    public View getScreenModeBtn() {
        return screenModeButton;
    }

    public void performScreenModeClick() {
        // Goes through the real click listener, so the host gets the same callback as for a user
        // tap.
        screenModeButton.performClick();
    }

    public void setScreenModeBtnVisible(boolean visible) {
        screenModeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMoreBtnVisible(boolean visible) {
        moreButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSeekbarVisible(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        seekBar.setVisibility(visibility);
        positionText.setVisibility(visibility);
        durationText.setVisibility(visibility);
    }

    public void setPlayStateBtnVisible(boolean visible) {
        playStateButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSpecialPlayStateBtnVisible(boolean visible) {
        specialPlayStateButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRePlayVisible(boolean visible) {
        replayText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleBarCanShow(boolean canShow) {
        titleBarCanShow = canShow;
        // Turning a bar off hides it at once, but turning it back on takes effect only at the next
        // refreshAllUi or autoHide.
        if (!canShow) {
            titleBar.setVisibility(GONE);
        }
    }

    public void setControlBarCanShow(boolean canShow) {
        controlBarCanShow = canShow;
        if (!canShow) {
            controlBar.setVisibility(GONE);
        }
    }

    public void setScreenLockStatus(boolean locked) {
        screenLocked = locked;
        // Locking hides both bars now, and refreshAllUi keeps them hidden while locked; unlocking
        // shows nothing until the next refresh.
        if (locked) {
            hideControlsByType(ViewAction.HideType.Normal);
        }
    }

    /**
     * Reads the bar's own visibility, so it is false while locked or after a hide, even when the
     * can-show flag is true.
     */
    public boolean getControlBarIsShow() {
        return controlBar.getVisibility() == VISIBLE;
    }

    public void setHideType(ViewAction.HideType hideType) {
        this.hideType = hideType;
    }

    /** Shows the bars (unless hidden for good with HideType.End) and hides them again after a while. */
    public void autoHide() {
        // Only reset clears End, so after such a hide every call returns here.
        if (hideType == ViewAction.HideType.End) {
            return;
        }
        setVisibility(VISIBLE);
        refreshAllUi();
        startHideDelay();
    }

    public void startHideDelay() {
        // Removing first leaves at most one hide pending, so each call restarts the 5 s count
        // instead of adding a second hide.
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    public void cancelHideDelay() {
        hideHandler.removeCallbacks(hideRunnable);
    }

    public void hideControlsByType(ViewAction.HideType hideType) {
        // End is sticky: a later Normal hide, such as the timer's, does not overwrite it.
        if (this.hideType != ViewAction.HideType.End) {
            this.hideType = hideType;
        }
        cancelHideDelay();
        titleBar.setVisibility(GONE);
        controlBar.setVisibility(GONE);
    }

    /** Shows what the settings allow: the title bar, the control bar (both not while locked). */
    public void refreshAllUi() {
        titleBar.setVisibility(titleBarCanShow && !screenLocked ? VISIBLE : GONE);
        controlBar.setVisibility(controlBarCanShow && !screenLocked ? VISIBLE : GONE);
        // Reapplies the icons from the stored fields, so a state or mode set while the bars were
        // hidden shows correctly.
        setPlayState(playState);
        setScreenModeStatus(screenMode);
    }

    public void reset() {
        // Clearing hideType lifts an End hide, so autoHide works again for the next video.
        hideType = null;
        replayText.setVisibility(GONE);
        // A max of 0 with position 0 leaves an empty bar, and both time labels show the zero
        // duration.
        seekBar.setMax(0);
        durationText.setText(TimeFormatUtils.formatDuration(0));
        setVideoPosition(0);
        setPlayState(PlayState.NotPlaying);
    }
}
