/*
 * Shows a full-screen dialog that first presents a sized thumbnail with a show button. Tapping the
 * button hides that card and reveals the core image, or plays a video that fades into the core
 * image when it completes. onCreate fixes the order: _dialogSetting stores the window size before
 * _bindView reads the width, and _initView looks up the views before they are bound or given the
 * video listener. The fade animator built in _initVariable is shared with the video completion
 * listener. Each time the dialog is created it also sends a broadcast that carries a hide request
 * for the small window.
 */
package com.gartefen.activity.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.utills.ImageShowUtils;

public class ActivityShowDialog extends Dialog implements View.OnClickListener {

    private LinearLayout llShowContainer;

    private ImageView imgThumbnail;
    private ImageView imgCore;
    private TextView tvBtnShow;
    private VideoView videoView;
    /**
     * Fade-out animator for the video view, created in _initVariable and started only by the
     * completion listener.
     */
    private ValueAnimator mAminator;


    /**
     * Screen size in pixels, filled by _dialogSetting; until then it is 0, which would give the
     * thumbnail a 0 by 0 size in _bindView.
     */
    private int width = 0;
    private int height = 0;

    /**
     * Image URIs handed to ImageLoader: the thumbnail on the first card and the core image shown
     * after the button is tapped.
     */
    private String mActivityThumbnail = "";
    private String mActivityLink = "";
    /**
     * When null, goActionShow skips the video and shows the core image at once.
     */
    private Uri mVideoPath;

    public ActivityShowDialog(Context context, String activityThumbnail, String activityLink) {
        super(context, R.style.dialog_transparent_background);
        this.mActivityThumbnail = activityThumbnail;
        this.mActivityLink = activityLink;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_open);

        dismiss();

        setTransparentToStateBar();
        _dialogSetting();
        _initVariable();
        _initView();
        _bindView();

        _bindVideoView();

        sendHideSmallWindowBroadcast();
    }

    /**
     * Broadcasts action action_small_window_visibility with extra window_visibility set to gone.
     */
    private void sendHideSmallWindowBroadcast() {
        Intent intent = new Intent("action_small_window_visibility");
        intent.putExtra("window_visibility", "gone");
        getContext().sendBroadcast(intent);
    }

    private void _initVariable() {
        // Alpha runs from 1 to 0 over 300 ms with no repeat; each frame's value is copied to the
        // video view, and at the end the view is set GONE so it no longer takes space or input.
        mAminator = ValueAnimator.ofFloat(1.0f, 0.0f);
        mAminator.setDuration(300);
        mAminator.setRepeatCount(0);
        mAminator.addUpdateListener(animator -> {

            float value = (float) animator.getAnimatedValue();
            videoView.setAlpha(value);

        });

        mAminator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                videoView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * On playback end, playback is stopped, the core image is made visible and the fade starts, so
     * the video dissolves into the image over 300 ms.
     */
    private MediaPlayer.OnCompletionListener mVideoCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (videoView != null) {
                videoView.stopPlayback();
                imgCore.setVisibility(View.VISIBLE);
                mAminator.start();
            }
        }
    };

    private void _bindVideoView() {
        // Match-parent size plus all four ALIGN_PARENT rules pin the video to every edge of its
        // RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        videoView.setLayoutParams(layoutParams);

        // The listener is attached here, before goActionShow can start playback, so the fade-out
        // always has a trigger.
        videoView.setOnCompletionListener(mVideoCompletionListener);
        videoView.setVideoURI(mVideoPath);
    }

    private void _initView() {
        llShowContainer = (LinearLayout) findViewById(R.id.ll_dialog_activity_show_container);
        imgThumbnail = (ImageView) findViewById(R.id.img_dialog_activity_open_thumbnail);
        imgCore = (ImageView) findViewById(R.id.img_dialog_activity_open_core);
        tvBtnShow = (TextView) findViewById(R.id.tv_dialog_activity_open_show);
        videoView = (VideoView) findViewById(R.id.pltv_dialog_activity_video);
    }

    private void _bindView() {
        // Thumbnail is half the screen width with a 187:229 width-to-height ratio; width 1080
        // gives w = 540 and h = 540 / 187 * 229 ≈ 661.28, truncated to 661. width / 2 is integer
        // division, so an odd width drops half a pixel.
        float w = width / 2;
        float h = w / 187f * 229;
        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) imgThumbnail.getLayoutParams());
        layoutParams.width = (int) w;
        layoutParams.height = (int) h;

        imgThumbnail.setLayoutParams(layoutParams);
        // The thumbnail uses ImageShowUtils options built around bg_action_show_def, while the
        // core image is loaded with ImageLoader's default options.
        ImageLoader.getInstance().displayImage(mActivityThumbnail, imgThumbnail, ImageShowUtils.options(R.drawable.bg_action_show_def));

        ImageLoader.getInstance().displayImage(mActivityLink, imgCore);

        tvBtnShow.setOnClickListener(this);
    }

    private void _dialogSetting() {
        // 设置可以被取消
        setCanceledOnTouchOutside(true);

        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The display size is written into the window attributes and also kept in the fields that
        // _bindView reads for the thumbnail size.
        width = lp.width = display.getWidth();
        height = lp.height = display.getHeight();
    }

    /**
     * Hides the thumbnail card, then branches on mVideoPath: with no URI the core image shows
     * directly; otherwise the video is made visible and started, and the completion listener
     * reveals the core image later.
     */
    private void goActionShow() {
        llShowContainer.setVisibility(View.GONE);
        if (mVideoPath == null) {
            videoView.setVisibility(View.GONE);
            imgCore.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.VISIBLE);
            videoView.start();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_dialog_activity_open_show) {
            goActionShow();
        }
    }

    private void setTransparentToStateBar() {
        // From API 21 the layout extends under the status bar and the bar colour is set
        // transparent; on API 19 and 20 the translucent-status flag is set instead; older versions
        // keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//>=Android 5.0
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//>=Android4.4
            //通过设置全屏属性将状态栏设置为透明
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

    }
}
