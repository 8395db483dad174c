/*
 * Contract for fetching the voice news list and reporting it to a listener.
 */
package com.gartefen.activity.speaker;

public interface VoiceNews {
    void loadVoiceNews(String url, String httpType, VoiceNewsImpl.OnLoadNewsListListener listener);
}
