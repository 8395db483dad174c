/*
 * Gets an index, -1 from PlayerView, and whether playback is now paused.
 */
package com.ralrobex.videoplayer.listener;

public interface PlayingFlagListener {
    void onPlayingChanged(int index, boolean paused);
}
