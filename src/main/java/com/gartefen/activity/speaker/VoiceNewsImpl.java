/*
 * Fetches the voice news playlist through DDWebCache with caching turned off, and turns the finish
 * callback into a success or failure call on the listener. The request is keyed as voiceNews and
 * parsed as VoiceNewsResult, and its items arrive as a list of VoiceNewsBean.
 */
package com.gartefen.activity.speaker;

import com.gartefen.DDWebCache.DDRequestConfig;
import com.gartefen.DDWebCache.DDWebCache;
import com.gartefen.DDWebCache.DDWebCacheCallback;
import com.gartefen.entry.Result;
import com.gartefen.entry.VoiceNewsBean;
import com.gartefen.entry.result.VoiceNewsResult;

import java.util.ArrayList;

public class VoiceNewsImpl implements VoiceNews {

    @Override
    public void loadVoiceNews(String url, String httpType, final OnLoadNewsListListener listener) {
        DDWebCache webCache = new DDWebCache();
        DDRequestConfig config = new DDRequestConfig();
        config.setUrl(url);
        config.setHttpType(httpType);
        config.setNeedCache(false);
        webCache.getData("voiceNews", config, VoiceNewsResult.class, new DDWebCacheCallback<ArrayList<VoiceNewsBean>>() {

            // The start and progress callbacks do nothing; only the finish callback reaches the
            // listener.
            @Override
            public void onStart(ArrayList<VoiceNewsBean> result, Source from) {

            }

            @Override
            public void onLoading(ArrayList<VoiceNewsBean> result, Source from) {

            }

            @Override
            public void onFinish(String rawJson, ArrayList<VoiceNewsBean> result, Result rowResult, Source from) {
                // Success is judged by whether raw JSON came back, not by the list, and a failure
                // carries an empty message.
                if(rawJson != null)
                    listener.onSuccess(result, rawJson);
                else
                    listener.onFailure("");
            }
        });
    }

    public interface OnLoadNewsListListener{
        void onSuccess(ArrayList<VoiceNewsBean> voiceNewsLists, String rawJson);

        void onFailure(String msg);
    }
}
