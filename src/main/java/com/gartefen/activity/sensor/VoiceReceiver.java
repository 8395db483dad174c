/*
 * Turns a voice broadcast into a search: when the action matches, the key_word extra is handed to
 * the activity's doSearch with the literal second argument "1".
 */
package com.gartefen.activity.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartefen.activity.ui.SearchActivity;

public class VoiceReceiver extends BroadcastReceiver{
    public static final String VOICE_ACTION = "com.gartefen.activity.ui.SearchActivity.VoiceReceiver";

    /**
     * The activity given at construction receives every matching broadcast.
     */
    private SearchActivity mContext;

    public VoiceReceiver(SearchActivity context) {
        mContext = context;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(VOICE_ACTION)){
            String key = intent.getStringExtra("key_word");
            mContext.doSearch(key,"1");
        }

    }
}
