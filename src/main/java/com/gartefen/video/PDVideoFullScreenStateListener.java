/*
 * Reacts to playback events on the full-screen screen; only completion does anything, resetting
 * the given PDVideoView when one was supplied, while the other callbacks are left empty.
 */
package com.gartefen.video;

/**
 * 视频全屏界面的监听器
 */
class PDVideoFullScreenStateListener implements PDVideoStateChangeListener{

    final PDVideoFullScreenActivity activity;
    final PDVideoView pdVideoView;

    PDVideoFullScreenStateListener(PDVideoFullScreenActivity activity,PDVideoView pdVideoView){
        this.activity = activity;
        this.pdVideoView = pdVideoView;
    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onComplete() {
        if(pdVideoView!=null){
            pdVideoView.reset();
        }
    }

    @Override
    public void onError(int what, int extra) {

    }
}
