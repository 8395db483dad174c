/*
 * Handles play and pause for a SearchAudio control in search results, using the shared
 * DDAudioManager. It changes only the colour and text of the time label. A STATE_START value
 * pauses the control and the player when something is playing. A STATE_PAUSE or STATE_STOP value
 * loads the group's music, plays from the first item, starts the control by its tag key and logs a
 * play-click statistic. onStart turns the time text red. onLooping shows elapsed time over the
 * total stored in the label's tag. onStop and onComplete restore the tag text and the default
 * colour.
 */
package com.gartefen.activity.listener;

import android.content.Context;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.DonutProgress;
import com.gartefen.activity.widget.SearchAudio;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.utils.AudioUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;

/**
 * 音频播放状态事件
 * <p/>
 * 会改变时间文字的颜色
 */
public class OnSearchAudioCheckedChangeListener implements DonutProgress.OnStateChangeListener {
    /**
     * Used only to resolve the red and default time colours.
     */
    private Context context;

    /**
     * Holds a SearchAudio rather than a DonutProgress, and its static SearchAudio.start is called
     * with the tag key.
     */
    private SearchAudio progress;
    private TextView tv_time;

    private GroupData groupData;

    public OnSearchAudioCheckedChangeListener(Context context, SearchAudio progress, TextView tv_time, GroupData groupData) {
        this.context = context;
        this.progress = progress;
        this.tv_time = tv_time;
        this.groupData = groupData;
    }

    @Override
    public void onStateChange(DonutProgress.State state) {
        switch (state) {
            case STATE_START:
                if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
                    progress.pause();
                    DDAudioManager.getInstance(App.getInstance()).pause();
                }
                break;
            case STATE_PAUSE:
            case STATE_STOP:
                // Replacing the list before playByPosition(0) makes playback start at this group's
                // first item.
                ArrayList<Music> musicList = AudioUtils.getMusicList(groupData);
                DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicList);
                DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
                DDAudioManager.getInstance(App.getInstance()).showNotify(false);

                // A null tag becomes the key "null" through concatenation.
                String key = "" + progress.getTag();
                SearchAudio.start(key);
                // The statistic is recorded only after playback has been started, never when
                // pausing.
                StatisticUtils.setClickDb("IFLY_SEARCH_DATA_PLAY_BTN", StatisticsConstants.getPublicParams());
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        MLog.s("searchAuido::onStart");
        if (tv_time != null) {
            // Marks the playing row by colouring its time text with listen_red_time.
            tv_time.setTextColor(context.getResources().getColor(R.color.listen_red_time));
        }
    }

    @Override
    public void onLooping(int currentTime, int totalTime) {
        MLog.s("searchAuido::onLooping" + currentTime);
        if (tv_time != null) {
            // The total is the label's tag text. With a tag of "05:00", the label reads the
            // formatted current time, then "/05:00".
            tv_time.setText(TimeUtils.toTime(currentTime) + "/" + tv_time.getTag());
        } else {
            MLog.s("searchAuido:::::tvtime=null");
        }
    }

    @Override
    public void onStop() {
        MLog.s("searchAuido::onStop");
        if (tv_time != null) {
            // The text is reset before the colour, both back to their pre-playback state.
            tv_time.setText(tv_time.getTag() + "");
        }
        if (tv_time != null) {
            tv_time.setTextColor(context.getResources().getColor(R.color.listen_default));
        }
    }

    @Override
    public void onComplete() {
        // Same reset as onStop, done inside a single null check.
        if (tv_time != null) {
            tv_time.setText(tv_time.getTag() + "");
            tv_time.setTextColor(context.getResources().getColor(R.color.listen_default));
        }
    }
}
