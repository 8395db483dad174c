/*
 * Adapts a PDVideoPlayView player to the PDVideoViewHelper contract: attach creates the player
 * inside the given frame and wires its full-screen button and completion callback, the playback
 * calls forward to it, and dettach stops, releases and removes it. The isFullScreen flag is
 * written only by reSize(int) and read by the click, completion and dettach paths to choose which
 * resize request to send back to pdVideoView. reSize and the controller methods use pdPlayerView
 * without a null check, so they expect attach to have run first.
 */
package com.gartefen.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zenmero.media.PDVideoPlayView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * @Description: 封装人民视频
 */
public class PDIJKVideoViewHelper implements PDVideoViewHelper {

    private Context context;
    private PDVideoPlayView pdPlayerView;
    private PDVideoView pdVideoView;
    private boolean isFullScreen;


    public PDIJKVideoViewHelper(Context context,PDVideoView pdVideoView){
        this.context = context;
        this.pdVideoView = pdVideoView;
    }

    @Override
    public void attach(ViewGroup videoViewRoot, ViewGroup frame) {
        pdPlayerView = new PDVideoPlayView(context);
        pdPlayerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(pdPlayerView);
        // Toggles: when isFullScreen is set it asks pdVideoView to resize with mode 3, otherwise
        // with mode 2, the value reSize(int) treats as full screen.
        pdPlayerView.getMediaController().getPlayFull().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if(isFullScreen){
                    pdVideoView.reSize(true,3);
                }else{
                    pdVideoView.reSize(true,2);
                }
            }
        });
        pdPlayerView.setCompletionListener(new PDVideoPlayView.CompletionListener() {
            @Override
            public void completion(IMediaPlayer mPlayer) {
                // Leaves full screen before playback ends, then stops and detaches through the
                // global manager, which also clears the manager's current video.
                if(isFullScreen){
                    pdVideoView.reSize(true,3);
                }
                PDVideoManager.getInstance().stop();
                PDVideoManager.getInstance().detach();
            }
        });
    }

    @Override
    public void dettach(ViewGroup frame) {
        if(pdPlayerView!=null){
            // Restores the non-full-screen size first; the player is then stopped, released and
            // removed, in that order.
            if(isFullScreen){
                pdVideoView.reSize(true,3);
            }
            pdPlayerView.stop();
            pdPlayerView.release();
            frame.removeView(pdPlayerView);
        }
    }

    @Override
    public void play(PDVideo pdVideo, long seekPosition) {
        if(pdPlayerView!=null){
            pdPlayerView.start(pdVideo.getUrl());
        }
    }

    @Override
    public void pause() {
        if(pdPlayerView!=null){
            pdPlayerView.pause();
        }
    }

    @Override
    public void resume() {
        if(pdPlayerView!=null){
            pdPlayerView.reStart();
        }
    }

    @Override
    public void stop() {
        if(pdPlayerView!=null){
            pdPlayerView.stop();
        }
    }

    @Override
    public long getSeekPosition() {
        return pdPlayerView==null?0: pdPlayerView.getSeekPosition();
    }

    @Override
    public boolean isPlaying() {
        return pdPlayerView==null?false:pdPlayerView.isPlay();
    }

    @Override
    public void reSize(int mode) {
        // Mode 2 marks full screen and swaps the button to the shrink icon; any other mode clears
        // the flag and shows the expand icon.
        if(mode == 2){
            isFullScreen = true;
            pdPlayerView.getPlayFull().setImageResource(R.drawable.video_list_small_screen);
        }else{
            isFullScreen = false;
            pdPlayerView.getPlayFull().setImageResource(R.drawable.video_list_full_screen);
        }
        // Posted so the relayout and focus request run from the view's message queue after this
        // call returns.
        pdPlayerView.post(new Runnable() {
            @Override
            public void run() {
                pdPlayerView.doOnConfigurationChanged(true);
                pdPlayerView.requestFocus();
            }
        });

    }

    @Override
    public void reset() {

    }

    @Override
    public void setStatusImage(int resId, String message) {

    }

    @Override
    public void setOnFullScreenClickListener(View.OnClickListener listener) {

    }

    @Override
    public void hideMediaCotroller(){
        pdPlayerView.hideController(true);
    }

    @Override
    public void enableMediaCotroller(boolean show){
        pdPlayerView.getMediaController().setShowContoller(show);
    }
}
