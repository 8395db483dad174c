/*
 * Entry point a screen calls to start loading voice news.
 */
package com.gartefen.activity.speaker;

public interface VoiceNewsPresenter{
    void loadData();
}
