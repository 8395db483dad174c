/*
 * A process-wide singleton that tracks the one video being played and the PDVideoView showing it.
 * play either reuses the current view when the same video id is already playing, or stops and
 * detaches the current view, creates a new PDVideoView in the given root and starts the video
 * there with the requested seek position and delay. The static OnStateChangeListener is told
 * before each new playback starts, and the query methods report on whichever view is current,
 * returning 0, false or -1 when there is none.
 */
package com.gartefen.video;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

/**
 * Description: 视频的全局管理器
 */
public class PDVideoManager {

    public static final String TEST_URL_MP4 = "http://audio.example/videofile2//AnHuiHD/2015/09/09/AnHuiHD_2500000_20150909_14982616_0_114_android_l.mp4";
    public static final String TEST_URL_RTMP = "rtmp://vlive.example/2010/1-2016-4-12-1430/live_2";
    public static final String TEST_URL_TS = " http://tvplayer.example/hls.php/id/20160510_5871_irer_gbym/type/iphone";
    public static final String TEST_URL_M3U8 = "http://hlslive.example/2010/cctven/hls/live_200.m3u8";

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static PDVideoManager manager;

    private PDVideo pdVideo;//当前播放视频的详情
    private PDVideoView currentVideoView;//当前显示播放界面的VideoView控件
    private static OnStateChangeListener onStateChangeListener;


    public static void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        PDVideoManager.onStateChangeListener = onStateChangeListener;
    }

    public void setCurrentVideoView(PDVideoView currentVideoView){
        this.currentVideoView = currentVideoView;
    }

    private PDVideoManager() {
    }

    public static PDVideoManager getInstance() {
        if (manager == null) {
            manager = new PDVideoManager();
        }
        return manager;
    }

    /**
     * 获取模式
     *
     * @return 模式
     */
    public int getMode() {
        // -1 means there is no current view.
        return this.currentVideoView!=null?this.currentVideoView.getMode():-1;
    }

    private void play(PDVideoView videoView, PDVideo pdVideo, long seekPosition, long delayTime) {
        // A null video starts nothing, and the listener is not told.
        if (pdVideo != null) {
            if (onStateChangeListener != null) {
                onStateChangeListener.onPlay();
            }
            videoView.play(videoView, pdVideo, seekPosition, delayTime);
        }
    }

    /**
     * 当前播放
     *
     * @param videoViewRoot PDVideoView的父容器
     * @param pdVideo 视频详情
     * @param delayTime:延时时间
     */
    public PDVideoView play(Activity activity ,ViewGroup videoViewRoot, PDVideo pdVideo, long delayTime) {
        return play(activity,videoViewRoot, pdVideo, 0, delayTime);
    }

    /**
     * 播放视频
     *
     * @param activity
     * @param videoViewRoot 视频控件的父容器
     * @param pdVideo  视频详情
     * @param seekPosition 开始位置
     * @param delayTime 延时时间
     * @return 返回当前视频控件
     */
    public PDVideoView play(Activity activity,ViewGroup videoViewRoot, PDVideo pdVideo, long seekPosition, long delayTime) {
        // Reuse needs matching ids and a playing view: the same video while paused fails this
        // test, so it is torn down and replayed from seekPosition in a new view.
        PDVideoView videoView = null;
        //如果当前正在播放的是同一个视频，则直接获取当前信息
        if (isSelfPlaying(pdVideo)) {
            videoView = this.currentVideoView;
        } else {
            //如果传进来的详情信息为空，直接返回当前的视频控件
            if (pdVideo == null) {
                // Nothing is stopped; the current view, possibly null, is returned.
                videoView = currentVideoView;
            }else{
                // Must come before the assignment below, since detach clears this.pdVideo.
                stop();
                detach();

                this.pdVideo = pdVideo;
                videoView = addVideoView(activity,videoViewRoot);
                currentVideoView = videoView;
                play(videoView, pdVideo, seekPosition, delayTime);
            }
        }
        return videoView;
    }

    /*
    停止播放
     */
    public void stop() {
        if (this.currentVideoView != null) {
            this.currentVideoView.stop();
        }
    }

    /*
    释放资源
     */
    public void detach() {
        if (this.currentVideoView != null) {
            this.currentVideoView.detach();
        }
        // The video is cleared even when no view exists, which makes isSelfPlaying and
        // isPlayingLive false afterwards.
        this.pdVideo = null;
    }

    public void setMode(int mode) {

    }

    private PDVideoView addVideoView(Activity activity ,ViewGroup root) {
        // Added to root with its default layout params; the caller records it as the current view.
        PDVideoView videoView = new PDVideoView(activity,root);
        root.addView(videoView);
        return videoView;
    }

    /**
     * 是否为自已正在播放的视频
     *
     * @param pdVideo
     * @return
     */
    private boolean isSelfPlaying(PDVideo pdVideo) {
        // A video with an empty URL never counts as already playing.
        return pdVideo != null && !TextUtils.isEmpty(pdVideo.getUrl()) && this.pdVideo != null && isPlaying() && (pdVideo).getId().equals(this.pdVideo.getId());
    }

    public boolean isPlaying() {
        return currentVideoView == null ? false : currentVideoView.isPlaying();
    }

    /**
     * Resume play
     */
    public void resume() {
        if (this.currentVideoView != null) {
            currentVideoView.resume();
        }
    }

    /**
     * Play status
     *
     * @return Is playing the live?
     */
    public boolean isPlayingLive() {
        return pdVideo != null&&isPlaying()&&isLiveVideo(pdVideo.getUrl());
    }

    public long getSeekPosition() {
        return currentVideoView == null ? 0 : currentVideoView.getSeekPosition();
    }

    public PDVideo getPdVideo() {
        return pdVideo;
    }

    public PDVideoView getCurrentVideoView(){
        return this.currentVideoView;
    }


    public interface OnStateChangeListener {
        void onPlay();
    }

    public static boolean isLiveVideo(String url) {
        return url!=null&&(url.contains("rtmp")||url.contains("RTMP")||url.endsWith("m3u8")||url.endsWith("M3U8"));
    }
}
