/*
 * Turns the broadcasts from the notification buttons that PlayerService wires up, plus the
 * system's audio-becoming-noisy broadcast, into calls on the shared PlayerManager: play, pause,
 * next, previous, or clear for the close button. The noisy broadcast shares the pause branch, so
 * unplugging headphones pauses playback.
 */
package com.ralrobex.musicplayer.player.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.ralrobex.musicplayer.player.PlayerManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Objects;

/**
 * 控制通知栏播放、暂停、播放上一曲、下一曲
 */
public class PlayerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        
        // An intent without an action makes requireNonNull throw. An action that matches no branch
        // is ignored.
        if (Objects.requireNonNull(intent.getAction()).equals(PlayerService.NOTIFY_PLAY)) {
            PlayerManager.getInstance().playAudio();
        } else if (intent.getAction().equals(PlayerService.NOTIFY_PAUSE) || intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            PlayerManager.getInstance().pauseAudio();
        } else if (intent.getAction().equals(PlayerService.NOTIFY_NEXT)) {
            PlayerManager.getInstance().playNext();
        } else if (intent.getAction().equals(PlayerService.NOTIFY_CLOSE)) {
            PlayerManager.getInstance().clear();
        } else if (intent.getAction().equals(PlayerService.NOTIFY_PREVIOUS)) {
            PlayerManager.getInstance().playPrevious();
        }
    }
}
