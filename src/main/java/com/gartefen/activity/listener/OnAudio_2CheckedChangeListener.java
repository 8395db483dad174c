/*
 * Handles play and pause taps on a DonutProgress audio control for one news group, and restyles
 * the row around it while the shared DDAudioManager plays. onStateChange drives the player. A
 * STATE_START value pauses the player. A STATE_PAUSE or STATE_STOP value loads the group's music
 * list, plays it from the first item and starts the control by its tag key. onStart, onLooping,
 * onStop and onComplete change the row's look. They set the time text colour from TimeColorConfig
 * by night mode, the divider visibility and the parent background. onLooping also writes elapsed
 * time over the total that is stored in tv_time's tag. The optional OnPreClickListener is called
 * before each start and each pause.
 */
package com.gartefen.activity.listener;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.DonutProgress;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.TimeColorConfig;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.AudioManagerUtils;
import com.gartefen.utils.AudioUtils;

import java.util.ArrayList;

/**
 * 音频播放状态事件
 */
public class OnAudio_2CheckedChangeListener implements DonutProgress.OnStateChangeListener {
    /**
     * Used only in onStop, to look up the listen_default text colour.
     */
    private Context context;

    private DonutProgress progress;
    private TextView tv_time;
    private ImageView iv_line;
    private RelativeLayout rl_parent;
    private GroupData groupData;
    /**
     * When true, a start request with no network shows a toast and plays nothing.
     */
    private boolean showToastWhileNetWorkUnavailable;

    /**
     * Must be non-null, because onStart, onStop and onComplete read it without a check.
     */
    private TimeColorConfig timeColorConfig;

    /**
     * Optional: every call on it is null-checked.
     */
    private OnPreClickListener onPreClickListener;

    /**
     * onPreStop runs before the player is paused and onPreStart runs before a new playback starts,
     * both from onStateChange.
     */
    public interface OnPreClickListener {
        public void onPreStart();

        public void onPreStop();
    }

    /**
     * Static, so it is shared by all instances. onStop and onComplete reassign it before each use,
     * so only its value within those calls matters.
     */
    private static int BG_COLOR_STOP = Color.WHITE;

    /**
     * Both arguments are colour resource ids, not colour values. The night or day one is resolved
     * through the app's resources, depending on StyleManager. Does nothing when there is no time
     * view.
     */
    private void setTimeColor(int dayColor, int nightColor) {
        if (tv_time != null) {
            boolean isNightMode = StyleManager.getInstance().isNightMode();
            if (isNightMode) {
                tv_time.setTextColor(App.getInstance().getResources().getColor(nightColor));
            } else {
                int color = App.getInstance().getResources().getColor(dayColor);
                tv_time.setTextColor(color);
            }
        }
    }

    /**
     * Any view except progress may be null, since every use of them is guarded. progress is used
     * without a check when a start key is built.
     */
    public OnAudio_2CheckedChangeListener(Context context, DonutProgress progress, TextView tv_time, ImageView iv_line, RelativeLayout rl_parent, GroupData groupData, boolean showToastWhileNetWorkUnavailable,
                                          TimeColorConfig timeColorConfig, OnPreClickListener onPreClickListener) {
        this.context = context;
        this.progress = progress;
        this.tv_time = tv_time;
        this.iv_line = iv_line;
        this.rl_parent = rl_parent;
        this.groupData = groupData;
        this.showToastWhileNetWorkUnavailable = showToastWhileNetWorkUnavailable;
        this.timeColorConfig = timeColorConfig;
        this.onPreClickListener = onPreClickListener;
    }

    @Override
    public void onStateChange(DonutProgress.State state) {
        switch (state) {
            case STATE_START:
                if (onPreClickListener != null) {
                    onPreClickListener.onPreStop();
                }
                // Pauses only when something is actually playing, so a tap while idle changes
                // nothing.
                if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
                    DDAudioManager.getInstance(App.getInstance()).pause();
                }
                break;
            case STATE_PAUSE:
            case STATE_STOP:
                // The network check runs before onPreStart, so a blocked start neither fires the
                // hook nor touches the player.
                if (showToastWhileNetWorkUnavailable && !CommonUtils.isNetworkConnected(App.getInstance())) {
                    ToastUtils.show(App.getInstance(), "网络不给力");
                    return;
                }
                if (onPreClickListener != null) {
                    onPreClickListener.onPreStart();
                }
                // The manager's list is replaced by this group's music before playByPosition(0),
                // so playback always begins at the group's first item.
                ArrayList<Music> musicList = AudioUtils.getMusicList(groupData);
                DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicList);
                DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
                DDAudioManager.getInstance(App.getInstance()).showNotify(false);

                // String concatenation turns the tag into the key, so a null tag gives the key
                // "null".
                String key = "" + progress.getTag();
                DonutProgress.start(key);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        setTimeColor(timeColorConfig.startColor, timeColorConfig.startColorNight);
        if (iv_line != null)
            iv_line.setVisibility(View.INVISIBLE);
        if (rl_parent != null) {
            // Light grey by day. In night mode it is replaced by night_bg_color.
            int BG_COLOR_START = Color.parseColor("#f7f7f7");
            boolean nightModel = StyleManager.getInstance().isNightMode();
            if (nightModel) {
                BG_COLOR_START = App.getInstance().getResources().getColor(R.color.night_bg_color);
                rl_parent.setBackgroundColor(BG_COLOR_START);
            } else {
                rl_parent.setBackgroundColor(BG_COLOR_START);
            }
        }
    }

    @Override
    public void onLooping(int currentTime, int totalTime) {
        if (tv_time != null) {
            // The total part is whatever text the tag holds. For example, a TimeUtils-formatted
            // current time, "/" and a tag of "03:20" shows the elapsed time over "03:20".
            tv_time.setText(TimeUtils.toTime(currentTime) + "/" + tv_time.getTag());
        }
    }

    @Override
    public void onStop() {
        if (tv_time != null) {
            // Restores the plain total shown before playback.
            tv_time.setText(tv_time.getTag() + "");
        }
        if (iv_line != null)
            iv_line.setVisibility(View.VISIBLE);
        if (tv_time != null) {
            tv_time.setTextColor(context.getResources().getColor(R.color.listen_default));
        }
        setTimeColor(timeColorConfig.stopColor, timeColorConfig.stopColorNight);
        if (rl_parent != null) {
            // White by day and night_item_bg_color at night, matching onComplete.
            BG_COLOR_STOP = Color.WHITE;
            boolean nightModel = StyleManager.getInstance().isNightMode();
            if (nightModel) {
                BG_COLOR_STOP = App.getInstance().getResources().getColor(R.color.night_item_bg_color);
                rl_parent.setBackgroundColor(BG_COLOR_STOP);
            } else {
                rl_parent.setBackgroundColor(BG_COLOR_STOP);
            }

        }
    }

    @Override
    public void onComplete() {
        // Empties the manager's queue once the group has finished, before the row is reset.
        DDAudioManager.getInstance(App.getInstance()).cleanList();
        if (tv_time != null) {
            tv_time.setText(tv_time.getTag() + "");
        }
        setTimeColor(timeColorConfig.stopColor, timeColorConfig.stopColorNight);

        if (iv_line != null)
            iv_line.setVisibility(View.VISIBLE);
        if (rl_parent != null) {
            BG_COLOR_STOP = Color.WHITE;
            boolean nightModel = StyleManager.getInstance().isNightMode();
            if (nightModel) {
                BG_COLOR_STOP = App.getInstance().getResources().getColor(R.color.night_item_bg_color);
                rl_parent.setBackgroundColor(BG_COLOR_STOP);
            } else {
                rl_parent.setBackgroundColor(BG_COLOR_STOP);
            }
        }
        // Reports completion to AudioManagerUtils under the "video_prepare" key after the row is
        // back in its stopped look.
        AudioManagerUtils.getInstance().preformFinish("video_prepare");
    }
}
