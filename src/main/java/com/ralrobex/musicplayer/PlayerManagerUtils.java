/*
 * Static helpers over the PlayerManager singleton for playback control, plus setup of a floating
 * window. updateInformation dispatches one of the action codes declared at the top. Only
 * BUTTON_PLAY and BUTTON_CLOSE have an effect: the first toggles between pause and play, and the
 * second clears the player.
 */
package com.ralrobex.musicplayer;

import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.musicplayer.player.PlayerManager;
import com.ralrobex.musicplayer.ui.activity.MusicNewPlayerActivity;

public class PlayerManagerUtils {
    public static final int BUTTON_PREV = 0;
    public static final int BUTTON_PLAY = 1;
    public static final int BUTTON_NEXT = 2;
    public static final int BUTTON_CLOSE = 3;
    public static final int CONTENT_CLICK = 4;
    public static final int SHOW_VOICE = 5;
    public static final int HIDDEN_VOICE = 6;

    public static void pauseAudio() {
        PlayerManager.getInstance().pauseAudio();
    }

    public static boolean isDataAvailable() {
        // True when the player reports a current track through getCurrentPlayingMusic_2.
        return PlayerManager.getInstance().getCurrentPlayingMusic_2() != null;
    }

    public static void setTimer(Long second) {
        PlayerManager.getInstance().setTimer(second);
    }

    public static void init(){
        // Registers the floating window with the application instance as context,
        // layout_voice_broadcast_float as its layout and MusicNewPlayerActivity as its filter.
        FloatWindow.with(BaseApplication.getInstance())
                .setLayoutId(R.layout.layout_voice_broadcast_float)
                .setFilter(MusicNewPlayerActivity.class).build();
    }


    public static void clear(){
        PlayerManager.getInstance().clear();
    }

    public static void playAudio() {
        PlayerManager.getInstance().playAudio();
    }

    public static void updateInformation(int variable) {
        // Codes other than BUTTON_PLAY and BUTTON_CLOSE match no case and do nothing.
        switch (variable){
            case PlayerManagerUtils.BUTTON_PLAY:
                updatePlayButton();
                break;
            case PlayerManagerUtils.BUTTON_CLOSE:
                onDestroy();
                break;
        }
    }

    /**
     * The close code ends up here and clears the player, just as clear() does.
     */
    private static void onDestroy() {
        PlayerManager.getInstance().clear();
    }

    public static void updatePlayButton() {
        // A playing player is paused and any other state is told to play, so repeated BUTTON_PLAY
        // codes alternate.
        if (PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().pauseAudio();
        } else {
            PlayerManager.getInstance().playAudio();
        }
    }

}
