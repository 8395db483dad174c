/*
 * Single-method callback for screens that display the count of news items still waiting to be read
 * aloud.
 */
package com.gartefen.activity.ttslayout;

public interface TextToSpeaker {
    /**
     * 显示待朗读新闻数
     */
    void showUnReadVoiceNewsNum();
}
