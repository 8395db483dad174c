/*
 * Callback a view implements to refresh its player state on resume.
 */
package com.gartefen.audio;

/**
 * A view that follows the audio player: brought up to date when its screen comes back.
 */
public interface UIHelper {

    void onResume();
}
