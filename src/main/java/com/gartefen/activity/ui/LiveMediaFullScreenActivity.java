/*
 * Plays a video full-screen from a URL passed in the launching intent, with a title bar and a
 * bottom control bar that hide themselves after a delay. onCreate reads the "video_url",
 * "video_title" and "video_state" extras, pauses the shared audio player if it is playing, and
 * starts the VideoView with this activity as its prepared, completion and error listener. Taps on
 * the center area toggle both bars, and showing the bottom bar schedules them to hide again three
 * seconds later. Both completion and errors leave through back(), which pauses the video before
 * the base class closes the screen, while the start and resume callbacks restart playback whenever
 * a URL is present.
 */
package com.gartefen.activity.ui;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dd.music.audio.DDAudioManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.pdframework.util.CheckUtils;

public class LiveMediaFullScreenActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public static final String TAG = "VideoPlayer";
    private VideoView mVideoView;
    private String videoUrl1;

    private LinearLayout titlebar;
    private ImageView back;
    private TextView tv_title;

    private String title;
    /**
     * Filled from the "video_state" extra (default true), but nothing in this class reads it
     * afterwards.
     */
    private boolean isPlaying = true;
    private ProgressBar pb;
    private RelativeLayout bottomLayout, centerLayout;
    private ImageButton pause;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, because Android rejects
        // requestWindowFeature once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.live_media_detail);
        videoUrl1 = getIntent().getStringExtra("video_url");
        title = getIntent().getStringExtra("video_title");
        isPlaying = getIntent().getBooleanExtra("video_state", true);
        titlebar = (LinearLayout) this.findViewById(R.id.titlebar);
        back = (ImageView) this.findViewById(R.id.back);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        mVideoView = (VideoView) findViewById(R.id.live_video_view);
        pb = (ProgressBar) findViewById(R.id.live_video_progress);
        centerLayout = (RelativeLayout) findViewById(R.id.live_media_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.live_video_bottom);
        pause = (ImageButton) findViewById(R.id.live_video_pause);
        tv_title.setText(title);
        // Shared music is paused only if it is actually playing, and nothing here resumes it when
        // the video closes.
        if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
            DDAudioManager.getInstance(App.getInstance()).pause();
        }
        mVideoView.requestFocus();
        mVideoView.setVideoPath(videoUrl1);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        // Calling start before the source is prepared only records that playback is wanted;
        // playing begins after preparation, when onPrepared swaps the icon and hides the spinner.
        mVideoView.start();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                LiveMediaFullScreenActivity.this.back();
            }
        });

        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                bottomStatus();
            }
        });
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    mVideoView.start();
                }
                // The icon is picked from isPlaying read after the toggle, so if start cannot take
                // effect yet (for example while still preparing) the play icon stays.
                if (mVideoView.isPlaying()) {
                    pause.setImageResource(R.drawable.mediacontroller_pause);
                } else {
                    pause.setImageResource(R.drawable.mediacontroller_play);
                }
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        // On first launch onCreate, onStart and onResume all call start; onStart, onResume and
        // onRestart together restart playback on every return to the foreground, as long as a URL
        // was supplied.
        if (CheckUtils.isNoEmptyStr(videoUrl1))
            mVideoView.start();
    }

    @Override
    public void onPause() {
        // Pausing before super.onPause stops the video whenever the activity leaves the
        // foreground.
        mVideoView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (!CheckUtils.isEmptyStr(videoUrl1))
            mVideoView.start();
        super.onResume();
    }

    @Override
    public void back() {
        // The video is paused first, so sound stops even before the base class finishes closing
        // the screen.
        mVideoView.pause();
        super.back();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!CheckUtils.isEmptyStr(videoUrl1))
            mVideoView.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        // Any playback error hides the spinner, shows the play icon and closes the screen through
        // videoStop; returning false means the error is not reported as handled.
        pb.setVisibility(View.GONE);
        pause.setImageResource(R.drawable.mediacontroller_play);
        videoStop();
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        pause.setImageResource(R.drawable.mediacontroller_pause);
        hideBottom();
        pb.setVisibility(View.GONE);
    }

    public void hideBottom() {
        // The Handler is bound to the looper of the calling thread (the UI thread here). After
        // 3000 ms it hides whichever bars are still visible, using INVISIBLE. Earlier posts are
        // never cancelled, so a hide scheduled by an earlier tap can fire less than three seconds
        // after the latest one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.INVISIBLE);
                }
                if (titlebar.getVisibility() == View.VISIBLE) {
                    titlebar.setVisibility(View.INVISIBLE);
                }
            }
        }, 3000);
    }

    /**
     * The two bars toggle independently, so when only one is showing a tap swaps them: bottom
     * visible and title gone becomes bottom invisible and title visible. The title bar is hidden
     * with GONE here but with INVISIBLE in hideBottom.
     */
    private void bottomStatus() {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            hideBottom();
        }
        if (titlebar.getVisibility() == View.VISIBLE) {
            titlebar.setVisibility(View.GONE);
        } else {
            titlebar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The end of playback closes the screen the same way as the back button.
        back();
    }

    /**
     * videoPause and videoStart are direct calls on the VideoView with no icon or bar updates.
     */
    public void videoPause() {
        mVideoView.pause();
    }

    public void videoStart() {
        mVideoView.start();
    }

    public void videoStop() {
        back();
    }
}
