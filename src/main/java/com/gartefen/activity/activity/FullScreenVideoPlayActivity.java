/*
 * Plays one video, whose path comes from the launching intent, in a PLVideoView driven by an
 * LMediaController, with an optional thumbnail shown until the play button is pressed. onCreate
 * reads the extras, builds the image options, views and player options, then starts playback,
 * pausing at once when auto-play is off. Once the player is prepared, the controller reports
 * position, duration and status every 1000 ms. Those reports fill string fields that statVideo
 * hands to statPlayMedia on each pause and once when progress rounds to 1.0. Completion, error,
 * back and the full-screen button all finish the activity, and onDestroy stops playback.
 */
package com.gartefen.activity.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.view.widget.LMediaController;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 全屏播放视频的界面
 */
public class FullScreenVideoPlayActivity extends BaseActivity implements LMediaController.OnVideoPlayBtnClickListener {
    /**
     * Intent extra keys read in _initVariable; path and id are strings, auto-play is a boolean
     * defaulting to true, and the thumbnail is an image URI.
     */
    public static final String EXTRA_VIDEO_PATH = "extra_video_play_path";
    public static final String EXTRA_VIDEO_ID = "extra_video_play_id";
    public static final String EXTRA_VIDEO_AUTO_PLAY = "extra_video_auto_play";
    public static final String EXTRA_VIDEO_THUMBNAIL = "extra_video_thumbnail";

    //播放器核心区域
    private PLVideoView videoView;
    private FrameLayout fraLoadingView;//视频加载容器
    private ImageView imgThumbnail; //视频缩略
    private FrameLayout fraVideoContainer;//视频容器
    //播放器控制器
    private LMediaController mController;

    private String mVideoPath;//视频播放地址
    private String mVideoId;//视频Id
    private String mVideoThumbnail;//视频缩略图地址
    /**
     * Set only when onPause paused a playing video, so onResume restarts only what onPause
     * stopped.
     */
    private boolean isVideoPause = false;//播放状态的标记
    private boolean isAutoPlaying = true;//是否点击视频自动播放
    private DisplayImageOptions mOptions;//图片加载配置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_full_screen_video_play);
        _init();
        _startVideoPlay();
        //让屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 开始播放视频
     */
    private void _startVideoPlay() {
        // start() is issued even when auto-play is off, then paused at once, so the player still
        // opens the source.
        videoView.start();
        //不自动播放时，一进入播放状态，主动暂停
        if (!isAutoPlaying) {
            fraLoadingView.setVisibility(View.GONE);
            videoView.pause();
            // After 500 ms the controller is shown for 30000 ms so the paused video offers its
            // play button.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mController.show(30000);
                }
            }, 500);
        }
    }

    /*--------------------------------------初始化公用逻辑-----------------------------------------*/

    /**
     * 初始化
     */
    private void _init() {
        // Order matters: _initVariable sets mVideoThumbnail, mVideoPath and mController, and
        // _initImageLoaderOption sets mOptions, all before _initView and _bindVideoView read them.
        _initVariable();
        _initImageLoaderOption();
        _initView();
        _bindVideoView();
    }

    /**
     * 初始化变量
     */
    private void _initVariable() {
        mVideoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        // A null or empty path closes the activity.
        if (TextUtils.isEmpty(mVideoPath)) {
            //视频地址为空，直接结束
            finish();
        }
        mVideoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
        isAutoPlaying = getIntent().getBooleanExtra(EXTRA_VIDEO_AUTO_PLAY, true);
        mVideoThumbnail = getIntent().getStringExtra(EXTRA_VIDEO_THUMBNAIL);
        //控制台
        mController = new LMediaController(this);
        //设置全屏按钮监听
        mController.setFullScreenBtnClickListener(mFullScreenBtnClickListener);
        //播放键被点击事件
        mController.setOnVideoPlayBtnClickListener(this);
    }

    /**
     * 初始化图片加载配置
     */
    private void _initImageLoaderOption() {
        // Thumbnails are cached in memory and on disc; an empty URI or a failed load shows the
        // default picture.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .showImageForEmptyUri(R.drawable.pic_default_new)
                .showImageOnFail(R.drawable.pic_default_new)
                .build();
    }

    /**
     * 初始化视图
     */
    private void _initView() {
        fraLoadingView = getViewById(R.id.fra_act_full_video_loading);
        fraVideoContainer = getViewById(R.id.fra_act_full_video_container);
        videoView = getViewById(R.id.act_full_video_view);
        imgThumbnail = getViewById(R.id.img_act_full_video_thumbnail);
        // No thumbnail URI hides the image view; otherwise it stays visible until
        // setOnVideoPlayBtnClick hides it.
        if (TextUtils.isEmpty(mVideoThumbnail)) {
            imgThumbnail.setVisibility(View.GONE);
        } else {
            imgThumbnail.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mVideoThumbnail, imgThumbnail, mOptions);
        }
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * 绑定视频播放器
     */
    private void _bindVideoView() {
        AVOptions options = new AVOptions();
        // 是否开启 MediaCodec 硬件解码
        options.setInteger(AVOptions.KEY_MEDIACODEC, 0);
        // Both timeouts are 10 * 1000 = 10000 ms; the cache buffer settings are 2000 and 4000 ms.
        options.setInteger(AVOptions.KEY_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        options.setInteger(AVOptions.KEY_DELAY_OPTIMIZATION, 1);
        options.setInteger(AVOptions.KEY_CACHE_BUFFER_DURATION, 2000);
        options.setInteger(AVOptions.KEY_MAX_CACHE_BUFFER_DURATION, 4000);
        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);
        videoView.setAVOptions(options);
        //设置缓冲区容器
        videoView.setBufferingIndicator(fraLoadingView);
        //综合控制器
        videoView.setMediaController(mController);
        //播放结束，错误，解码器准备监听
        videoView.setOnCompletionListener(mVideoCompletionListener);
        videoView.setOnErrorListener(mVideoErrorListener);
        videoView.setOnPreparedListener(mVideoPlayPrepareListener);
        //设置视频路径
        videoView.setVideoPath(mVideoPath);
        //设置父容器
        mController.setControllerParent(fraVideoContainer);
    }

    /*-----------------------生命周期-------------------------*/

    @Override
    protected void onPause() {
        // Every pause reports statistics, even when the video was already paused.
        super.onPause();
        //正在播放就暂停视频
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            isVideoPause = true;
        }
        statVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && isVideoPause) {
            videoView.start();
            isVideoPause = false;
        }
    }

    /**
     * 重置统计
     */
    private void resetPlay() {
        current_percent = "0";
        max_percent = "0";
        end_time = "0";
        start_time = "0";
        isPlayed = false;
    }

    boolean isPlayed = false;
    private boolean isEndStated = false;

    /**
     * 视频播放中统计回调
     *
     * @param currentPosition 当前播放位置
     * @param mDuration       视频总时长
     * @param mPlayStatus     视频播放状态
     */
    private void playPreparedListener(long currentPosition, long mDuration, int mPlayStatus) {
        // Example: position 45000 of duration 90000 gives 0.5, formatted "0.5"; 46000 of 90000 is
        // 0.511, which also rounds to "0.5". Locale.US keeps the decimal point a '.', so
        // parseFloat can read it.
        float out = (float) (currentPosition / (double) mDuration);
        DecimalFormat fnum = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US));
        float c_percent = 0.0f;
        // If parsing throws, c_percent stays 0.0 and matches none of the tenths below.
        try {
            c_percent = Float.parseFloat(fnum.format(out));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("根据视频状态", "mPlayStatus =" + mPlayStatus+",c_percent="+c_percent);
        // Float values are compared with float literals, so every rounded tenth can match and
        // max_percent moves at each of them.
        if (c_percent == 0.1f ||
                c_percent == 0.2f ||
                c_percent == 0.3f ||
                c_percent == 0.4f ||
                c_percent == 0.5f ||
                c_percent == 0.6f ||
                c_percent == 0.7f ||
                c_percent == 0.8f ||
                c_percent == 0.9f ||
                c_percent == 1.0f) {
            // Assigned, not compared, so max_percent holds the tenth most recently reached as a
            // string such as "0.5".
            max_percent = "" + c_percent;
        }
        // Status 0 marks the video as played; until then statVideo sends nothing.
        if(mPlayStatus == 0){
            isPlayed = true;
        }

        // At position 0, or on status 1 after status 0 has been seen, the raw position (not a
        // percentage) goes into current_percent and start_time restarts at the current time.
        if (currentPosition == 0||(isPlayed&&mPlayStatus==1)){//开始或者再次开启的时候
            current_percent = "" + currentPosition;
            start_time = "" + BaseTimeUtil.getCurrentTime();
        }

        Log.i("播放完毕","提交统计 --"+(c_percent == 1.0f));
        // isEndStated is never cleared, so reaching 1.0 reports at most once per activity, however
        // many callbacks round to 1.0.
        if (c_percent == 1.0f && !isEndStated) {
            isEndStated = true;
            Log.i("播放完毕", "提交统计");
            statVideo();
        }
    }

    /**
     * 提交统计
     */
    private void statVideo() {
        // end_time is stamped now and passed as both the second and last arguments of
        // statPlayMedia.
        if (isPlayed) {
            end_time = "" + BaseTimeUtil.getCurrentTime();
            statPlayMedia(mVideoId, end_time, max_percent, current_percent, start_time, end_time);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped and the progress callback cancelled whether playing or paused.
        if (videoView != null) {
            // The null check skips this when the full-screen button has already stopped and
            // cleared videoView.
            videoView.stopPlayback();//退出播放
            mController.stopVideoPlayingCallback();//停止回调
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕不常亮
    }

    /*--------------------------------------对外部暴露的方法代理-----------------------------------*/

    /**
     * 全屏按钮点击监听
     */
    private View.OnClickListener mFullScreenBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stops only a playing video, then nulls videoView so the onPause, completion and
            // onDestroy checks skip it afterwards.
            if (videoView != null && videoView.isPlaying()) {
                videoView.stopPlayback();//释放系统资源
                videoView = null;
            }
            finish();
        }
    };

    /**
     * 视频播放中异常监听
     */
    private PLMediaPlayer.OnErrorListener mVideoErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
            String toast;
            // Three known error codes get specific messages; any other code gets a general
            // message.
            switch (i) {
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    toast = "网络异常";
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
                    toast = "连接超时";
                    break;
                case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
                    toast = "与服务器连接断开";
                    break;
                default:
                    toast = "播放状态异常";
            }
            //提示
            showToast(toast);
            videoView.stopPlayback();
            finish();
            // Returning true marks the error as handled after the toast, stop and finish.
            return true;
        }
    };

    /**
     * 播放完成监听
     */
    private PLMediaPlayer.OnCompletionListener mVideoCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            // Skipped when the full-screen button has already cleared videoView.
            if (videoView != null) {
                showToast("播放完毕");
                videoView.stopPlayback();//释放系统资源
                finish();
            }
        }
    };

    /**
     * 视频控制器解码准备完成回调
     */
    private PLMediaPlayer.OnPreparedListener mVideoPlayPrepareListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            if (mController != null) {
                // The periodic callback, every 1000 ms, feeds playPreparedListener until onDestroy
                // calls stopVideoPlayingCallback.
                mController.startVideoPlayingCallback(new LMediaController.OnVideoPlayingCallBack() {
                    @Override
                    public void onVideoPlaying(long currentPosition, long mDuration, int mPlayStatus) {
                        playPreparedListener(currentPosition, mDuration, mPlayStatus);
                    }
                }, 1000);
            }
        }
    };

    @Override
    public void setOnVideoPlayBtnClick() {
        // The first press of play removes the thumbnail; later presses change nothing.
        if (imgThumbnail.getVisibility() == View.VISIBLE) {
            imgThumbnail.setVisibility(View.GONE);
        }
    }


    /**
     * Statistic values kept as strings for statPlayMedia; current_percent actually holds a
     * playback position. resetPlay sets all four to "0".
     */
    private String current_percent = "0";
    private String max_percent = "0";
    private String end_time = "";
    private String start_time = "";

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first; the back view then closes the activity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
