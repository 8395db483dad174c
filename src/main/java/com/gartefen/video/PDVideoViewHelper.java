/*
 * Contract that each playback backend implements so the video view can attach it into a frame,
 * drive playback and seeking, toggle its media controller and follow size-mode changes.
 */
package com.gartefen.video;

import android.view.View;
import android.view.ViewGroup;

public interface PDVideoViewHelper {

    void attach(ViewGroup root, ViewGroup parent);

    void dettach(ViewGroup parent);

    void pause();

    void resume();

    void stop();

    void hideMediaCotroller();

    void enableMediaCotroller(boolean enable);

    void reSize(int mode);

    void setStatusImage(int resID, String text);

    long getSeekPosition();

    void play(PDVideo pdVideo, long seekPosition);

    void reset();

    boolean isPlaying();

    void setOnFullScreenClickListener(View.OnClickListener onClickListener);
}
