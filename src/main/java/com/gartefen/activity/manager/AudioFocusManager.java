/*
 * Process-wide holder of the system AudioManager that requests and abandons STREAM_MUSIC focus for
 * a MyAudioFocusStateCallback. The same callback object passed to the request must be passed to
 * releaseFocus so the system can match it and drop it.
 */
package com.gartefen.activity.manager;

import android.content.Context;
import android.media.AudioManager;

import com.gartefen.activity.listener.MyAudioFocusStateCallback;

public class AudioFocusManager {


    AudioManager audioManager;
    private static AudioFocusManager audioFocusManager;


    private AudioFocusManager(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    }

    /**
     * Lazy singleton without locking; only the first caller's context is kept, and later contexts
     * are ignored.
     */
    public static AudioFocusManager getInstance(Context context) {
        if (audioFocusManager == null) {
            audioFocusManager = new AudioFocusManager(context);
        }
        return audioFocusManager;
    }


    public boolean resuestAudioFocus(MyAudioFocusStateCallback myAudioFocusStateCallback) {
        audioManager.requestAudioFocus(myAudioFocusStateCallback, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return false;
    }

    public void releaseFocus(MyAudioFocusStateCallback myAudioFocusStateCallback) {

        audioManager.abandonAudioFocus(myAudioFocusStateCallback);
    }
}
