/*
 * Receives the new video width and height whenever PlayerView's player reports a change.
 */
package com.ralrobex.videoplayer.listener;

public interface VideoSizeChangeListener {
    void onVideoSizeChanged(int width, int height);
}
