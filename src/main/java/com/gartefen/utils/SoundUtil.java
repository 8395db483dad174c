/*
 * Plays one bundled sound through a lazily created shared instance. loadMusic must run before
 * play, and it must run again after freeSound because sp still holds the released pool.
 */
package com.gartefen.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.gartefen.activity.R;

/**
 * 音频
 */
public class SoundUtil {
    private Context mcontext;
    public SoundPool sp;
    public int music;
    public static final int TYPE_BELL_RINGING = 110;
    private static SoundUtil instance;

    /**
     * 播放音频
     */
    public void play() {
        // Full volume on both channels, priority 0, no looping, normal rate.
        sp.play(music, 1, 1, 0, 0, 1);
    }

    public static SoundUtil getInstance() {
        if (instance == null) {
            instance = new SoundUtil();
        }
        return instance;
    }

    public void loadMusic(Context context) {
        mcontext = context;
        // Allows up to 10 simultaneous streams on the music stream; load returns the sound id that
        // play uses.
        sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        music = sp.load(mcontext, R.raw.sound_read_news_divider, 1);
    }

    public void freeSound() {
        if (sp != null) {
            sp.release();
        }
    }
}
