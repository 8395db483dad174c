/*
 * Passes a voice-recognized phrase into the comment editor: for a broadcast with the matching
 * action, the key_word extra goes to the activity's setCommentEd.
 */
package com.gartefen.activity.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartefen.activity.ui.CommentEditActivity;

public class VoiceCommentReceiver extends BroadcastReceiver{
    /**
     * Action string that senders must use; broadcasts with any other action are ignored.
     */
    public static final String VOICE_COMMENT = "com.gartefen.activity.ui.CommentEditActivity.VoiceCommentReceiver";

    private CommentEditActivity mContext;

    public VoiceCommentReceiver(CommentEditActivity context) {
        mContext = context;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(VOICE_COMMENT)){
            String key = intent.getStringExtra("key_word");
            mContext.setCommentEd(key);
        }
    }
}
