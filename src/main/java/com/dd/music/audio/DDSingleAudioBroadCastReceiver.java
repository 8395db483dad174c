/*
 * Abstract BroadcastReceiver that unpacks the extras DDAudioManager puts into its broadcasts and
 * dispatches on the state code to the AudioStateChangeListener methods a subclass implements.
 */
package com.dd.music.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dd.music.audio.interfaces.AudioStateChangeListener;
import com.dd.music.entry.Music;

/**
 * Receives the player's broadcasts (action {@link DDAudioManager#ACTION}) and hands each state to
 * its method.
 */
public abstract class DDSingleAudioBroadCastReceiver extends BroadcastReceiver implements AudioStateChangeListener {

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the default for a missing extra and matches no case, so an intent without a state
        // falls through to default and is ignored.
        int state = intent.getIntExtra(DDAudioManager.EXTRA_STATE, -1);
        int pos = intent.getIntExtra(DDAudioManager.EXTRA_POSITION, -1);
        // The Music extra may be null, for example on a NOTIFY sent while no item is current, so
        // listener methods can receive null.
        Music music = (Music) intent.getSerializableExtra(DDAudioManager.EXTRA_MUSIC);
        switch (state) {
            case DDAudioManager.STATE_PLAY:
                onPlay(pos, music);
                break;
            case DDAudioManager.STATE_STOP:
                onStop(pos, music);
                break;
            case DDAudioManager.STATE_RESUME:
                onResume(pos, music);
                break;
            case DDAudioManager.STATE_COMPLETE:
                onComplete(pos, music);
                break;
            case DDAudioManager.STATE_NEXT:
                // Only NEXT and NOTIFY read the flag. For NEXT it is isNeedCancel, and for NOTIFY
                // it says whether to show the bar.
                onNext(pos, music, intent.getBooleanExtra(DDAudioManager.EXTRA_FLAG, false));
                break;
            case DDAudioManager.STATE_NOTIFY:
                showNotify(intent.getBooleanExtra(DDAudioManager.EXTRA_FLAG, false));
                break;
            default:
                break;
        }
    }
}
