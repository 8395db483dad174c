/*
 * Contract for driving the news detail panel: filling it with a news item, showing or hiding it,
 * and pausing or resuming its animation.
 */
package com.gartefen.activity.ttslayout;

import com.gartefen.entry.VoiceNewsBean;

public interface ShowVNLayoutPresenter {
    void hideNewsDetailLayout();

    void setNewsDetailLayoutVisiable(VoiceNewsBean mNews);

    void setPauseNewsLayout(boolean shouldPlay);

    void showNewsDetailLayout(VoiceNewsBean mNews);
}
