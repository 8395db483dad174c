/*
 * Turns audio-focus changes from AudioManager into four abstract hooks that a subclass implements:
 * lower volume, pause, stop, or focus regained. Each change code is logged first. Codes other than
 * the four handled ones fall through the switch and call no hook.
 */
package com.gartefen.activity.listener;

import android.media.AudioManager;

import com.gartefen.activity.constants.Constants;

public abstract class MyAudioFocusStateCallback implements AudioManager.OnAudioFocusChangeListener {


    @Override
    public void onAudioFocusChange(int focusChange) {

        Constants.print("onAudioFocusChange", focusChange + "");
        // Example: AUDIOFOCUS_LOSS_TRANSIENT reaches onNeedPause and nothing else.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                onNeedDownVulum();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                onNeedPause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                onNeedStop();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                onSuccess();
                break;
        }
    }


    public abstract void onSuccess();

    public abstract void onNeedDownVulum();

    public abstract void onNeedPause();

    public abstract void onNeedStop();


}
