/*
 * A FrameLayout that plays a stream through the platform VideoView inside an inflated layout with
 * a progress spinner, a play/pause button and a bottom control bar. setUrlPath sets the source and
 * starts playback, while the prepared, error and completion callbacks update the controls and
 * report to the optional PDVideoView owner. Touches toggle the bottom bar while the media
 * controller is enabled, and each showing of the bar schedules it to hide again after three
 * seconds. The pause button icon is kept in step with playback by start, pause, stop and the click
 * handler.
 */
package com.gartefen.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * @Description: 视频播放
 */
public class PDLiveView extends FrameLayout {

    public static final int MODE_ORIGIN = 0; //大小的开始
    public static final int MODE_MIN_SCREEN = 1; //正常尺寸显示
    public static final int MODE_FULL_SCREEN = 2; //全屏显示

    private RelativeLayout bottomLayout;
    private VideoView videoView;
    private ImageButton pause;
    private RelativeLayout centerLayout;
    private ProgressBar progressBar;
    private ImageView playAll;
    private TextView tv_status;
    private String urlPath;
    private String title;
    private Context context;
    private int mode = MODE_ORIGIN;
    private PDVideoView pdVideoView;
    private boolean isEnableMediaController = true;

    public PDLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PDLiveView(Context context, AttributeSet attrs,
                      int defStyle) {

        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public PDLiveView(Context context,PDVideoView pdVideoView) {
        super(context);
        this.pdVideoView = pdVideoView;
        this.context = context;
        init();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN toggles the bar, so one tap toggles it once rather than once per move
        // event; the event still goes on to FrameLayout.
        if (this.isEnableMediaController && event.getAction() == MotionEvent.ACTION_DOWN) {
            bottomStatus();
        }
        return super.onTouchEvent(event);
    }

    private void init() {
        // Inflated without a parent and added at the end of init with centered MATCH_PARENT
        // params.
        FrameLayout view = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.pd_live_media_layout, null);
        centerLayout = (RelativeLayout) view.findViewById(R.id.live_media_layout);
        videoView = (VideoView) view.findViewById(R.id.live_video_view);
        progressBar = (ProgressBar) view.findViewById(R.id.live_video_progress);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.live_video_bottom);
        playAll = (ImageView) view.findViewById(R.id.live_video_play_all);
        pause = (ImageButton) view.findViewById(R.id.live_video_pause);
        tv_status = (TextView) view.findViewById(R.id.video_status);

        videoView.requestFocus();
        // The spinner stays visible until onPrepared or onError hides it.
        progressBar.setVisibility(View.VISIBLE);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                // The owner is notified before stop, which releases the player, so replaying needs
                // setUrlPath again.
                if(pdVideoView != null){
                    pdVideoView.onComplete();
                }
                PDLiveView.this.stop();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int type, int code) {
                progressBar.setVisibility(View.GONE);
                pause.setImageResource(R.drawable.mediacontroller_play);
                stop();
                if(pdVideoView != null){
                    pdVideoView.onError(type, code);
                }
                // Returning true marks the error handled, so VideoView shows no error dialog and
                // does not also call the completion listener.
                return true;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer arg0) {
                progressBar.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                playAll.setVisibility(View.VISIBLE);
                pause.setImageResource(R.drawable.mediacontroller_pause);
                // Controls appear once prepared, and the bottom bar is scheduled to hide in three
                // seconds.
                hideBottom(false);
            }
        });

        pause.requestFocus();

        pause.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    if (!TextUtils.isEmpty(urlPath)) {
                        videoView.start();
                    }
                }
                // The icon follows the state after the toggle: with an empty urlPath, start is
                // skipped, nothing plays and the play icon is shown.
                if (videoView.isPlaying()) {
                    pause.setImageResource(R.drawable.mediacontroller_pause);
                } else {
                    pause.setImageResource(R.drawable.mediacontroller_play);
                }

            }
        });

        LayoutParams p = new LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        p.gravity = Gravity.CENTER;
        addView(view, p);
    }

    public void setUrlPath(String urlPath, String title) {
        this.urlPath = urlPath;
        this.title = title;
        // An empty or null path keeps the previous source and does not start; VideoView.start
        // before preparation only sets the target state, and playback begins once prepared.
        if (!TextUtils.isEmpty(urlPath)) {
            videoView.setVideoURI(Uri.parse(urlPath));
            start();
        }
    }


    public void bottomStatus() {
        // A hidden bar becomes visible and gets a delayed hide; a visible one is hidden at once.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            hideBottom(false);
        }
    }

    public void hideBottom(boolean isNet) {
        // isNet true hides the bar at once; false posts a check 3000 ms later on a Handler bound
        // to the calling thread's looper, so this must run on a thread with a looper such as the
        // UI thread.
        if (!isNet) {
            // 3秒后自动隐藏底部控制栏
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Hides only if still visible, so a bar the user already hid is left as is.
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        bottomLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }, 3000);
        } else {
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isPlaying(){
        return videoView == null ? false: videoView.isPlaying();
    }

    public void start(){
        // Does nothing without a source, so the icon never shows pause for an empty player.
        if(videoView == null || TextUtils.isEmpty(urlPath)){
            return;
        }
        videoView.start();
        pause.setImageResource(R.drawable.mediacontroller_pause);
    }

    public void pause(){
        if(videoView == null){
            return;
        }
        videoView.pause();
        pause.setImageResource(R.drawable.mediacontroller_play);
    }

    public void stop(){
        if(videoView == null){
            return;
        }
        // stopPlayback releases the media player; after it, start does not replay until a new
        // source is set through setUrlPath.
        videoView.stopPlayback();
        pause.setImageResource(R.drawable.mediacontroller_play);
    }

    public long getSeekPosition(){
        // Position in milliseconds, or 0 when no VideoView exists.
        return videoView ==null?0:videoView.getCurrentPosition();
    }

    public ImageView getPlayAll() {
        return playAll;
    }

    public VideoView getVideoView(){
        return videoView;
    }

    public TextView getTv_status(){
        return tv_status;
    }

    public boolean isEnableMediaController() {
        return isEnableMediaController;
    }

    public void setEnableMediaController(boolean isEnableMediaController) {
        this.isEnableMediaController = isEnableMediaController;
    }
}
