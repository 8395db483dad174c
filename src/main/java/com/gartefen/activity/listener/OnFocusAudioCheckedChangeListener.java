/*
 * Handles play and pause for an audio control shown in a focus image. The whole group's music is
 * loaded into the shared DDAudioManager and played from its first item. A STATE_START value pauses
 * the control and the player when something is playing. A STATE_PAUSE or STATE_STOP value starts
 * playback with no network check. All four lifecycle callbacks are empty, so the view is never
 * restyled.
 */
package com.gartefen.activity.listener;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.gartefen.activity.widget.DonutProgress;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.utils.AudioUtils;

import java.util.ArrayList;

/**
 * 焦点图里的音频监听
 */
public class OnFocusAudioCheckedChangeListener implements DonutProgress.OnStateChangeListener {
    private DonutProgress progress;
    private GroupData groupData;

    public OnFocusAudioCheckedChangeListener(DonutProgress progress, GroupData groupData) {
        this.progress = progress;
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
                // Replaces the manager's list with this group's music, so index 0 is the group's
                // first item.
                ArrayList<Music> musicList = AudioUtils.getMusicList(groupData);
                DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicList);
                DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
                DDAudioManager.getInstance(App.getInstance()).showNotify(false);

                // The control's tag becomes the start key through concatenation, so a null tag
                // yields "null".
                String key = "" + progress.getTag();
                DonutProgress.start(key);
                break;
            default:
                break;
        }
    }
    /**
     * There is no time label or row to restyle, so the lifecycle callbacks do nothing.
     */
    @Override
    public void onStart() {
    }
    @Override
    public void onLooping(int currentTime, int totalTime) {
    }
    @Override
    public void onStop() {
    }
    @Override
    public void onComplete() {
    }
}
