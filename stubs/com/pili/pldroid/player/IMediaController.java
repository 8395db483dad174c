// Stand-in for Qiniu's PLDroidPlayer (com.pili.pldroid.player, not served): the controller a PLVideoView
// shows over the video, and the player controls it drives.
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {
    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long position);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();
    }

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);
}
