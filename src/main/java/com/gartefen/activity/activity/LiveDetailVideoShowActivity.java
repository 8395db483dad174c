/*
 * Plays one video, whose path comes from the launching intent, in a container with an on-screen
 * controller, and closes the screen when playback completes, fails, or the user drags to the end.
 * onCreate reads the extras and builds the controller, looks up the views, configures and binds
 * the player, then starts it. When auto-play is off, the player is held paused, a frame decoded on
 * a worker thread is shown as the thumbnail, and the controller is displayed. onPause and onResume
 * share the isVideoPause flag, and the player is muted while paused. Rotation changes the
 * container height, the controller margins, the display aspect mode and the fullscreen window
 * flag.
 */
package com.gartefen.activity.activity;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.listener.interfaces.OnDragToEndListener;
import com.gartefen.activity.view.widget.LMediaController;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.HashMap;

/**
 * desc : 直播详情视频播放界面
 */
public class LiveDetailVideoShowActivity extends BaseActivity
        implements LMediaController.OnVideoPlayBtnClickListener {
    /**
     * Intent extra key for the video path or URL; _initVariable shows a toast and calls finish()
     * when it is empty.
     */
    public static final String EXTRA_VIDEO_PATH = "extra_video_play_path";
    /**
     * Intent extra key for whether playback starts right away; a missing extra counts as true.
     */
    public static final String EXTRA_VIDEO_AUTO_PLAY = "extra_video_auto_play";
    private ImageView imgBack;
    private FrameLayout fraLoadingView;//帧布局 loading bar
    private FrameLayout fraVideoContainer;
    private PLVideoView videoView;
    private String mVideoPath;
    private ImageView imgThumbnail;
    /**
     * Set in onPause and cleared in onResume, so the resume logic runs only after a real pause and
     * not on the first resume after onCreate.
     */
    private boolean isVideoPause = false;
    /**
     * Created in _initVariable before _bindVideoView attaches it to the player, so that call order
     * must be kept.
     */
    private LMediaController mController;//视频播放控制器
    /**
     * Read from EXTRA_VIDEO_AUTO_PLAY; when false, _startVideoPlay starts the player and then
     * pauses it at once.
     */
    private boolean isAutoPlaying = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**屏幕常亮*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act_live_show_video);
        // Must run before _startVideoPlay, because start() needs videoView looked up and bound to
        // the path and options.
        _init();
        _startVideoPlay();


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_act_live_show_video_back:
                // Passes a null event so onKeyUp can tell this button from a hardware key; in
                // portrait only the null event closes the screen.
                onKeyUp(KeyEvent.KEYCODE_BACK, null);
                break;

        }
    }

    /**
     * 开始视频播放
     */
    private void _startVideoPlay() {
        videoView.start();//开始视频播放
        if (!isAutoPlaying) {
            //如果不自动播放，设置视频首帧为占位图
            imgThumbnail.setVisibility(View.VISIBLE);
            // Decoding runs on a background thread and the bitmap arrives through mHandler, so the
            // thumbnail appears some time after this call.
            setVideoFirstFrameToPlaceHolder();
            //停止Loading动画
            fraLoadingView.setVisibility(View.GONE);
            //暂停播放
            videoView.pause();
            //显示视频控制器面板，显示时间：30秒
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Posted with a 500 ms delay, so this runs after onCreate has returned; the
                    // argument 1000 * 30 is 30000 ms.
                    mController.show(1000 * 30);
                }
            }, 500);

        }
    }

    /**
     * Order matters: _initVariable reads the path and creates the controller, _initView looks up
     * videoView and the containers, and binding needs both.
     */
    private void _init() {
        _initVariable();
        _initView();
        _bindVideoView();
    }

    private void setTransparentToStateBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow()
                    .getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            WindowManager.LayoutParams lp = getWindow()
                    .getAttributes();
            lp.flags |= WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * finish() does not return from this method, so on an empty path the remaining setup still
     * runs.
     */
    private void _initVariable() {
        mVideoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        if (TextUtils.isEmpty(mVideoPath)) {
            showToast("播放地址异常");
            finish();
        }
        isAutoPlaying = getIntent().getBooleanExtra(EXTRA_VIDEO_AUTO_PLAY, true);
        mController = new LMediaController(this);
        mController.setOnVideoPlayBtnClickListener(this);
        // Dragging the progress bar to the end is handled by mOnDragToEndListener in the same way
        // as natural completion.
        mController.setOnDragToEndListener(mOnDragToEndListener);

    }

    private void _initView() {
        imgBack = (ImageView) getViewById(R.id.img_act_live_show_video_back);
        // This loading view is hidden by mVideoInfoListener on the first rendered frame, or by
        // _startVideoPlay when auto-play is off.
        fraLoadingView = (FrameLayout) getViewById(R.id.fra_act_live_show_video_loading);
        fraVideoContainer = (FrameLayout) getViewById(R.id.fra_act_live_show_video_container);
        videoView = (PLVideoView) getViewById(R.id.video_act_live_show_video_core);
        imgThumbnail = (ImageView) getViewById(R.id.img_act_live_show_video_thumbnail);

        //设置Loading动画可见
        fraLoadingView.setVisibility(View.VISIBLE);
        //设置事件监听
        imgBack.setOnClickListener(this);
    }

    private void _bindVideoView() {
        //设置播放器配置
        AVOptions options = new AVOptions();
        //解码方式选择：1-硬解 0-软解
        options.setInteger("mediacodec", 0);
        //超时时间：5s 单位ms
        options.setInteger("timeout", 5000);
        //获取视频帧数据的超时：5s 单位ms
        options.setInteger("get-av-frame-timeout", 5000);
        // live-streaming
        options.setInteger("live-streaming", 0);
        //延迟优化
        options.setInteger("delay-optimization", 1);
        //设置播放器的缓冲区时间大小，单位ms
        options.setInteger("cache-buffer-duration", 2000);
        //设置播放器的最大缓冲区时间大小，单位ms
        options.setInteger("max-cache-buffer-duration", 4000);
        //首次准备好之后是否开始播放
        options.setInteger("start-on-prepared", 0);
        videoView.setAVOptions(options);
        // Portrait display mode: horizontalScreenSet switches it to 2 and verticalScreenSet
        // restores 1.
        videoView.setDisplayAspectRatio(1);
        // The player also uses the loading view as its buffering indicator, alongside the manual
        // hide in mVideoInfoListener.
        videoView.setBufferingIndicator(fraLoadingView);
        // 设置视频控制器
        videoView.setMediaController(mController); //注册视频控制器
        //设置播放监听
        videoView.setOnCompletionListener(mVideoCompletionListener);
        videoView.setOnErrorListener(mVideoErrorListener);
        videoView.setOnInfoListener(mVideoInfoListener);
        //设置视频路径
        videoView.setVideoPath(mVideoPath);
        //设置控制器布局参数
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        // getDimension returns pixels for the current density, and the cast truncates them; for
        // example 52.5 px becomes a 52 px bottom margin.
        layoutParams.setMargins(0, 0, 0, (int) (getResources().getDimension(R.dimen.dp_20)));//设置外边距，避免占据底部进度条按钮

        // Uses the same margins as verticalScreenSet, so the first layout matches portrait.
        mController.setControllerParent(fraVideoContainer, layoutParams);
    }

    private PLMediaPlayer.OnErrorListener mVideoErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
            // Every error code reaches the default branch, which shows a toast, stops playback and
            // closes the screen; the method returns true in all cases.
            switch (i) {
                default:
                    showToast("网络不稳定，请稍后再试");
                    videoView.stopPlayback();
                    finish();
                    break;
            }
            return true;
        }
    };
    private PLMediaPlayer.OnCompletionListener mVideoCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            // Completion ends the session when videoView exists; nothing rewinds or loops.
            if (videoView != null) {
                showToast("播放完毕");
                videoView.stopPlayback();
                finish();
            }

        }
    };

    /**
     * 播放状态监听
     */
    private PLMediaPlayer.OnInfoListener mVideoInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int i1) {
            switch (what) {
                case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    // Hides the loading view once the first video frame renders; false is returned
                    // for every info code.
                    if (fraLoadingView.getVisibility() == View.VISIBLE) {
                        fraLoadingView.setVisibility(View.GONE);
                    }
                    break;
            }
            return false;
        }
    };
    private OnDragToEndListener mOnDragToEndListener = new OnDragToEndListener() {
        @Override
        public void onDragToEnd(long currentPosition) {

            // currentPosition is not used; reaching the end by dragging stops playback and
            // finishes the screen, as onCompletion does.
            if (videoView != null) {
                showToast("播放完毕");
                videoView.stopPlayback();
                finish();
            }


        }
    };

    private void setVideoFirstFrameToPlaceHolder() {
        // With an empty path nothing is decoded, and the thumbnail view keeps whatever image it
        // had.
        if (!TextUtils.isEmpty(mVideoPath)) {
            //开启子线程解析视频
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The retriever may block on file or network reads, which is why this runs off
                    // the main thread; the result can be null.
                    Bitmap videoBitmap = createVideoThumbnail(mVideoPath, 300, 300);
                    Message message = new Message();
                    message.obj = videoBitmap;
                    // The message carries the bitmap to mHandler, whose callback runs on the
                    // thread that created that handler.
                    mHandler.sendMessage(message);
                }
            }).start();

        }
    }

    /**
     * Built in a field initializer, so the handler belongs to the activity's creating thread, and
     * handleMessage can set the ImageView; a null bitmap clears the image. onResume also posts its
     * delayed pause here, and onDestroy empties its queue.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            imgThumbnail.setImageBitmap((Bitmap) message.obj);

            return true;
        }
    });

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int kind = MediaStore.Video.Thumbnails.MINI_KIND;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Passing an empty header map selects the overload that takes a URL as well as a
                // local path.
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            // The no-argument getFrameAtTime lets the retriever choose the frame; any exception
            // above leaves bitmap null.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                // Release runs in finally, so the retriever is freed whether or not decoding
                // succeeded; errors from release are ignored.
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                // Ignore failures while cleaning up.
            }
        }

        if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the container height changes, between MATCH_PARENT in landscape and the dp_250
        // dimension in portrait; the width keeps its value.
        ViewGroup.LayoutParams layoutParams = fraVideoContainer.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;//全屏播放
            fraVideoContainer.setLayoutParams(layoutParams);
            horizontalScreenSet();
        } else {
            layoutParams.height = (int) (getResources().getDimension(R.dimen.dp_250));//居中播放
            fraVideoContainer.setLayoutParams(layoutParams);
            verticalScreenSet();
        }

        // Landscape sets FLAG_FULLSCREEN to hide the status bar; portrait clears it by AND-ing
        // with the complement, which leaves the other flags intact.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏隐藏状态栏
            WindowManager.LayoutParams attrs =
                    getWindow()
                            .getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow()
                    .setAttributes(attrs);
        } else if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attrs =
                    getWindow()
                            .getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow()
                    .setAttributes(attrs);
        }
    }

    /**
     * 竖直状态
     */
    private void verticalScreenSet() {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.setMargins(0, 0, 0, (int) (getResources().getDimension(R.dimen.dp_20)));//设置外边距，避免占据底部进度条按钮
        // Updates the parent that _bindVideoView registered through setControllerParent; the
        // bottom margin keeps the controller clear of the progress bar.
        mController.setLayoutParamsToControllerParent(layoutParams);
        videoView.setDisplayAspectRatio(1);
    }

    /**
     * 水平状态
     */
    private void horizontalScreenSet() {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        // Zero margins in landscape, where the container fills the screen.
        layoutParams.setMargins(0, 0, 0, 0);
        mController.setLayoutParamsToControllerParent(layoutParams);
        videoView.setDisplayAspectRatio(2);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // In landscape any back key, hardware or on-screen, rotates to portrait and is consumed.
        // In portrait only a null event finishes here; a real key event goes to super.onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //横屏转竖屏
            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else if (event == null) {//退出播放
                finish();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
            // The player is muted as well as paused, so the volume stays 0 until onResume or the
            // play button sets it back to 1.
            videoView.setVolume(0, 0);
            isVideoPause = true;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && isVideoPause) {//如果暂停过
            videoView.start();
            // The controller's state decides the outcome. If it reports playing, the volume comes
            // back. Otherwise the player is started and then paused again after 200 ms, the
            // controller is shown so the user can resume, and the volume stays 0.
            if (mController.isVideoPlaying()) {
                videoView.setVolume(1.0f, 1.0f);

            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoView.pause();
                    }
                }, 200);
                mController.show();//显示视频播放控制面板
            }
            isVideoPause = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed pause from onResume and any pending thumbnail message, so neither
        // reaches the views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.stopPlayback();
            // Stops the controller's playback callback along with the player.
            mController.stopVideoPlayingCallback();
        }
    }

    @Override
    public void setOnVideoPlayBtnClick() {
        // Hides the thumbnail shown by _startVideoPlay and restores the volume that onPause muted.
        if (imgThumbnail.getVisibility() == View.VISIBLE) {
            imgThumbnail.setVisibility(View.GONE);
        }
        videoView.setVolume(1.0f, 1.0f);
    }
}
