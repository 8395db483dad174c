/*
 * Handles play and pause for a DonutProgress audio control in a news row, driving the shared
 * DDAudioManager and restyling the row. A STATE_START value pauses both the control and the
 * player. A STATE_PAUSE or STATE_STOP value first checks the network, unless the item is
 * downloaded. It then logs a play statistic and starts playback in one of two ways, chosen by the
 * control's style. Style 1 finds the group's item in the current list and plays it there. Any
 * other style replaces the list with the group's music and plays from the first item. The
 * lifecycle callbacks set text colours from TimeColorConfig and set divider visibility and
 * backgrounds by night mode. Elapsed time is shown only when isShowRemianTime is set.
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
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.test.NewsAudioPlayerView;
import com.gartefen.utils.AudioUtils;

import java.util.ArrayList;

/**
 * 音频播放状态事件
 */
public class OnAudio_8CheckedChangeListener implements DonutProgress.OnStateChangeListener {
    /**
     * Passed to AudioUtils to find the item's position in the current play list.
     */
    private Context context;

    private DonutProgress progress;
    private TextView tv_time;
    private ImageView iv_line;
    private RelativeLayout rl_parent;
    private GroupData groupData;
    private boolean showToastWhileNetWorkUnavailable;

    private TimeColorConfig timeColorConfig;

    /**
     * Static and shared by all instances, but it is reassigned in onStop and onComplete just
     * before each use.
     */
    private static int BG_COLOR_STOP = Color.WHITE;

    /**
     * Gates onLooping. When false, tv_time keeps the total text from its tag during playback.
     */
    private boolean isShowRemianTime;

    private NewsAudioPlayerView playerView;

    /**
     * Views may be null, because each use checks them. progress, timeColorConfig and groupData are
     * used without checks.
     */
    public OnAudio_8CheckedChangeListener(Context context, DonutProgress progress, TextView tv_time, ImageView iv_line, RelativeLayout rl_parent, GroupData groupData, boolean showToastWhileNetWorkUnavailable,
                                          TimeColorConfig timeColorConfig, boolean isShowRemianTime, NewsAudioPlayerView playerView) {
        this.context = context;
        this.progress = progress;
        this.tv_time = tv_time;
        this.iv_line = iv_line;
        this.rl_parent = rl_parent;
        this.groupData = groupData;
        this.showToastWhileNetWorkUnavailable = showToastWhileNetWorkUnavailable;
        this.timeColorConfig = timeColorConfig;
        this.isShowRemianTime = isShowRemianTime;
        this.playerView = playerView;
    }

    /**
     * Takes colour resource ids and resolves the night or day one through app resources. Does
     * nothing without a time view.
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

    @Override
    public void onStateChange(final DonutProgress.State state) {
        switch (state) {
            case STATE_START:
                // Pauses the control as well as the player, so both leave the playing state
                // together.
                if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
                    progress.pause();
                    DDAudioManager.getInstance(App.getInstance()).pause();
                }
                break;
            case STATE_PAUSE:
            case STATE_STOP:
                // A downloaded item can still start without network, so the toast blocks only
                // items that are not downloaded. The player is paused before returning.
                if (showToastWhileNetWorkUnavailable && !CommonUtils.isNetworkConnected(App.getInstance()) && !progress.isDownloaded()) {
                    DDAudioManager.getInstance(App.getInstance()).pause();
                    ToastUtils.show(App.getInstance(), "网络不给力");
                    return;
                }
                //音频播放统计
                StatisticUtils.setClickDb("AUDIO_NEWS_PLAY_BTN", StatisticsConstants.getPublicParams());

                //样式1:在当前播放列表中定位该音频并播放
                if (1 == progress.getStyle()) {
                    // The current list is kept. The item's index in it comes from AudioUtils, so
                    // playback continues inside the surrounding list instead of a one-group list.
                    Music music = AudioUtils.getMusic(groupData);
                    int currentMusicPositionFromNewList = AudioUtils.getCurrentMusicPositionFromNewList(context, music);
                    DDAudioManager.getInstance(App.getInstance()).playByPosition(currentMusicPositionFromNewList);
                    DDAudioManager.getInstance(App.getInstance()).showNotify(false);
                    String key = "" + progress.getTag();
                    DonutProgress.start(key);

                } else {
                    // Any style other than 1 swaps the manager's list for this group's music and
                    // starts at index 0.
                    ArrayList<Music> musicList = AudioUtils.getMusicList(groupData);
                    DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicList);
                    DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
                    DDAudioManager.getInstance(App.getInstance()).showNotify(false);

                    String key = "" + progress.getTag();
                    DonutProgress.start(key);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        setTimeColor(timeColorConfig.startColor, timeColorConfig.startColorNight);
        if (iv_line != null) {
            iv_line.setVisibility(View.INVISIBLE);
        }
        if (rl_parent != null) {
            // The day start background is #eeeeee. The night one comes from night_bg_color.
            int BG_COLOR_START = Color.parseColor("#eeeeee");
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
        // The shown total is the tag's text, not the totalTime argument.
        if (tv_time != null && isShowRemianTime) {
            tv_time.setText(TimeUtils.toTime(currentTime) + "/" + tv_time.getTag());
        }
    }

    @Override
    public void onStop() {
        if (tv_time != null) {
            tv_time.setText(tv_time.getTag() + "");
        }
        if (iv_line != null)
            iv_line.setVisibility(View.VISIBLE);
        setTimeColor(timeColorConfig.stopColor, timeColorConfig.stopColorNight);
        if (rl_parent != null) {
            // The stopped background is #f6f6f6 by day and night_item_bg_color at night.
            // onComplete uses the same values.
            BG_COLOR_STOP = Color.parseColor("#f6f6f6");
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
        // Resets the row the same way onStop does, and leaves the manager's list in place.
        if (tv_time != null) {
            tv_time.setText(tv_time.getTag() + "");
        }
        setTimeColor(timeColorConfig.stopColor, timeColorConfig.stopColorNight);

        if (iv_line != null)
            iv_line.setVisibility(View.VISIBLE);
        if (rl_parent != null) {
            BG_COLOR_STOP = Color.parseColor("#f6f6f6");
            boolean nightModel = StyleManager.getInstance().isNightMode();
            if (nightModel) {
                BG_COLOR_STOP = App.getInstance().getResources().getColor(R.color.night_item_bg_color);
                rl_parent.setBackgroundColor(BG_COLOR_STOP);
            } else {
                rl_parent.setBackgroundColor(BG_COLOR_STOP);
            }
        }
    }
}
