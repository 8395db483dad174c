/*
 * Loads the voice news playlist and keeps the unread-count badge and its stored preferences in
 * line with the result. loadData sends a GET request, and this object receives the outcome as its
 * own listener. New data goes into the TextToSpeakerUtils singleton only while its voice status is
 * voice_stop; otherwise a fetched list is dropped. An empty list and a failed request take the
 * same fallback path, which reuses what the singleton already holds.
 */
package com.gartefen.activity.speaker;

import android.content.Context;
import android.text.TextUtils;

import com.gartefen.activity.ttslayout.TextToSpeaker;
import com.gartefen.base.App;
import com.gartefen.entry.VoiceNewsBean;
import com.gartefen.pdframework.util.PreferenceNoClearUtils;
import com.gartefen.utils.TextToSpeakerUtils;

import java.util.ArrayList;

public class VoiceNewsPresenterImpl implements VoiceNewsPresenter, VoiceNewsImpl.OnLoadNewsListListener{
    private VoiceNewsImpl voiceNewsImpl;
    private TextToSpeaker tts;
    private Context mcontext;

    public VoiceNewsPresenterImpl(TextToSpeaker tts, Context mcontext){
        this.tts = tts;
        voiceNewsImpl = new VoiceNewsImpl();
        this.mcontext = mcontext;
    }


    @Override
    public void onSuccess(ArrayList<VoiceNewsBean> voiceNewsLists, String rawJson) {
        if(voiceNewsLists.size() > 0){
            // Data is replaced only when playback is stopped, and the unread count is set from the
            // new list before the list itself is stored.
            if(TextToSpeakerUtils.getInstance().getVoiceStatus().equals("voice_stop")){
                TextToSpeakerUtils.getInstance().setNewMessageNum(voiceNewsLists);
                TextToSpeakerUtils.getInstance().setData(voiceNewsLists);

                // A count of "0" shows no badge and leaves the saved JSON as it was; any other
                // count, such as "3", shows the badge and saves the raw response under
                // voice_news_data.
                if(!TextUtils.equals(TextToSpeakerUtils.getInstance().getNewMessageNum(), "0")){
                    tts.showUnReadVoiceNewsNum();

                    PreferenceNoClearUtils.saveStringPreference("voice_news_data", rawJson, App.getInstance());
                }
            }
        }else{
            // This fallback is the same as in onFailure: existing news with status have_new and a
            // nonzero count shows the badge, while a zero count, or no news at all, writes unread
            // count "0" and have_no_unread. Existing news with any other status writes nothing.
            if (TextToSpeakerUtils.getInstance().haveNews()) {
                if (!TextUtils.isEmpty(TextToSpeakerUtils.getInstance().getNewMessageStatus()) &&
                        TextToSpeakerUtils.getInstance().getNewMessageStatus().equals("have_new")) {
                    if (!TextUtils.equals(TextToSpeakerUtils.getInstance().getNewMessageNum(), "0")) {
                        tts.showUnReadVoiceNewsNum();
                    } else {
                        PreferenceNoClearUtils.saveStringPreference("voice_news_unread_num", "0", App.getInstance().getApplicationContext());
                        PreferenceNoClearUtils.saveStringPreference("voice_news_unread", "have_no_unread", App.getInstance().getApplicationContext());
                    }
                }

            } else {
                PreferenceNoClearUtils.saveStringPreference("voice_news_unread_num", "0", App.getInstance().getApplicationContext());
                PreferenceNoClearUtils.saveStringPreference("voice_news_unread", "have_no_unread", App.getInstance().getApplicationContext());

            }
        }
    }

    @Override
    public void loadData() {
        // The result comes back through onSuccess or onFailure on this object.
        voiceNewsImpl.loadVoiceNews("http://voice.newsapi.example:80/content/getplaylist", "GET", this);
    }

    @Override
    public void onFailure(String msg) {
        if (TextToSpeakerUtils.getInstance().haveNews()) {
            if (!TextUtils.isEmpty(TextToSpeakerUtils.getInstance().getNewMessageStatus()) &&
                    TextToSpeakerUtils.getInstance().getNewMessageStatus().equals("have_new")) {
                if (!TextUtils.equals(TextToSpeakerUtils.getInstance().getNewMessageNum(), "0")) {
                    tts.showUnReadVoiceNewsNum();
                } else {
                    PreferenceNoClearUtils.saveStringPreference("voice_news_unread_num", "0", App.getInstance().getApplicationContext());
                    PreferenceNoClearUtils.saveStringPreference("voice_news_unread", "have_no_unread", App.getInstance().getApplicationContext());
                }
            }

        } else {
            PreferenceNoClearUtils.saveStringPreference("voice_news_unread_num", "0", App.getInstance().getApplicationContext());
            PreferenceNoClearUtils.saveStringPreference("voice_news_unread", "have_no_unread", App.getInstance().getApplicationContext());

        }
    }
}
