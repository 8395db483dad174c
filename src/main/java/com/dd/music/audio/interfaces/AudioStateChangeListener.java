/*
 * Callbacks DDSingleAudioBroadCastReceiver calls, one per broadcast state. pos is the index
 * DDAudioManager sent, and it is -1 when no item was current.
 */
package com.dd.music.audio.interfaces;

import com.dd.music.entry.Music;

/**
 * 播放状态的变化：开始、暂停、恢复、结束、切到下一条，以及播放条的显示
 */
public interface AudioStateChangeListener {

    void onPlay(int pos, Music music);

    void onStop(int pos, Music music);

    void onResume(int pos, Music music);

    void onComplete(int pos, Music music);

    void onNext(int pos, Music music, boolean isNeedCancel);

    /** Whether the player bar is to be shown (false: hidden). */
    void showNotify(boolean isShow);
}
