/*
 * Builds a landscape full-screen player in code: a FrameLayout holds a video view that fills the
 * screen, with a close button stacked on top. The video from the launching Intent is attached only
 * after the state listener is set. The player is paused when the page leaves the foreground, and
 * it is stopped and detached when the page is destroyed.
 */
package com.gartefen.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Plays an article's video (extra "data", a PDVideo) over the whole screen, turned sideways; the
 * back button closes it and the player is reset when the video ends.
 */
public class PDVideoFullScreenActivity extends Activity {

    private PDVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        videoView = new PDVideoView(this, root);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView back = new ImageView(this);
        back.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Added after the video view so it is drawn over it, at the FrameLayout's default
        // top-start corner.
        back.setOnClickListener(new PDVideoFullScreenBackListener(this));
        root.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Set before attach so the listener is already in place for any state change that attach
        // causes.
        videoView.setPdVideoStateChangeListener(new PDVideoFullScreenStateListener(this, videoView));
        PDVideo video = (PDVideo) getIntent().getSerializableExtra("data");
        // Without the extra, the page stays open with an empty player.
        if (video != null) {
            videoView.attach(video);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stop comes before detach, and both come before super.onDestroy.
        videoView.stop();
        videoView.detach();
        super.onDestroy();
    }
}
