/*
 * Hosts one video player inside a caller-supplied root view and switches it between four size
 * modes, numbered 0 to 3. attach picks a playback helper from the URL suffix and snapshots the
 * root's position and layout, and reSize restores that snapshot when it enters mode 0 or 3 (3
 * leaves the full screen that mode 2 sets up through fullScreen). Mode 1 disables the player's
 * controller and shows close, full-screen and play overlays on the inflated frame. Player events
 * arrive through the listener callbacks, update the overlays and are forwarded to an optional
 * outside listener. reSize does nothing until attach has run.
 */
package com.gartefen.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 视频播放视图，对fl_frame的实际操作交给外层的videoViewRoot
 *
 * 4种大小状态的切换
 */

public class PDVideoView extends RelativeLayout implements PDVideoStateChangeListener, OnReSizeListener {

    /**
     * Playback backend chosen by attach and null until then; while it is null, the methods that
     * check it do nothing and isPlaying returns false.
     */
    private PDVideoViewHelper pdVideoViewHelper;
    /**
     * Outer container the player is mounted in. Only the (Context, ViewGroup) constructor sets it,
     * and reSize moves and resizes this container rather than this view.
     */
    private ViewGroup videoViewRoot;
    private FrameLayout frame;
    /**
     * Root of the inflated frame layout, and also the tap target whose click listener each mode
     * replaces or clears.
     */
    private ViewGroup view;
    private ProgressBar progressBar;
    private PDVideoStateChangeListener pdVideoStateChangeListener;
    private Context context;
    private RelativeLayout rl_cover_container;
    private ImageView iv_close;//关闭
    private ImageView iv_fullScreen;//全屏
    private ImageView iv_play;//播放
    private boolean hasCover;
    /**
     * Current size mode, -1 until the first reSize; the play and full-screen buttons act only
     * while it is 1.
     */
    private int currentMode = -1;
    /**
     * Snapshot of the root's layout params and position, taken at attach and again just before
     * entering full screen; modes 0 and 3 restore it.
     */
    private ViewGroup.LayoutParams lastRootLayoutParams;
    private int lastMode = -1;//进入全屏前的模式，退出全屏时用于恢复
    private PDVideo pdVideo;
    private int lastRootX;
    private int lastRootY;
    private FloatingViewHelper floatingViewHelper;
    /**
     * Set true while playing in mode 1 so that a tap pauses once; the play button sets it back to
     * true after resuming.
     */
    private boolean isViewClickable = true;//最小化模式下控制点击view后不重复暂停

    public FloatingViewHelper getFloatingViewHelper() {
        return floatingViewHelper;
    }

    public void setFloatingViewHelper(FloatingViewHelper floatingViewHelper) {
        this.floatingViewHelper = floatingViewHelper;
    }

    public PDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PDVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public PDVideoView(Context context, ViewGroup root) {
        super(context);
        this.videoViewRoot = root;
        this.context = context;
        init();
    }

    public PDVideoStateChangeListener getPdVideoStateChangeListener() {
        return pdVideoStateChangeListener;
    }

    public void setPdVideoStateChangeListener(PDVideoStateChangeListener pdVideoStateChangeListener) {
        this.pdVideoStateChangeListener = pdVideoStateChangeListener;
    }

    public boolean isPlaying() {
        return pdVideoViewHelper == null ? false : pdVideoViewHelper.isPlaying();
    }

    /**
     * Only the first call does anything, so later videos keep the helper picked for the first URL.
     * A URL ending exactly in m3u8 or M3U8 gets the Android helper, and any other ending,
     * including a mixed case such as M3u8, gets the IJK one. The root snapshot taken here is what
     * mode 0 restores.
     */
    public void attach(PDVideo pdVideo) {
        if (pdVideoViewHelper == null) {
            this.pdVideo = pdVideo;
            String url = pdVideo.getUrl();
            Log.i("people", "live attach url=" + url);
            if (url.endsWith("m3u8") || url.endsWith("M3U8")) {
                pdVideoViewHelper = new PDAndroidVideoViewHelper(context, this);
            } else {
                pdVideoViewHelper = new PDIJKVideoViewHelper(context, this);
            }
            pdVideoViewHelper.attach(videoViewRoot, frame);
            lastRootLayoutParams = videoViewRoot.getLayoutParams();
            lastRootX = (int) videoViewRoot.getX();
            lastRootY = (int) videoViewRoot.getY();
        }
    }

    /**
     * 最小化模式下的处理
     */
    private void minScreen() {
        // Disables the player's controller and sets isViewClickable from the playback state: while
        // playing, the play overlay is hidden and tap-to-pause is armed; while paused, play is
        // shown and taps are ignored.
        pdVideoViewHelper.hideMediaCotroller();
        pdVideoViewHelper.enableMediaCotroller(false);
        iv_close.setVisibility(VISIBLE);
        iv_fullScreen.setVisibility(VISIBLE);
        if (isPlaying()) {
            iv_play.setVisibility(GONE);
            isViewClickable = true;
        } else {
            iv_play.setVisibility(VISIBLE);
            isViewClickable = false;
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Pauses only on the first tap; later taps are ignored until the play button
                // resumes and re-arms the flag.
                if (isViewClickable) {
                    pause();
                    iv_play.setVisibility(VISIBLE);
                    isViewClickable = false;
                }
            }
        });

        // Runs 200 ms later on this thread's looper, so it reads currentMode after reSize has set
        // it; for example, case 1 assigns currentMode = 1 only after minScreen returns, and the
        // floating helper still receives 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (floatingViewHelper != null) {
                    floatingViewHelper.onScreenChange(currentMode);
                }
            }
        }, 200);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    /**
     * 切换到最小化
     */
    private void switchMinScreen() {
        // Unlike minScreen, every tap pauses here, with no isViewClickable gate and no
        // floating-helper notification.
        pdVideoViewHelper.hideMediaCotroller();
        pdVideoViewHelper.enableMediaCotroller(false);
        iv_close.setVisibility(VISIBLE);
        iv_fullScreen.setVisibility(VISIBLE);
        if (isPlaying()) {
            iv_play.setVisibility(GONE);
        } else {
            iv_play.setVisibility(VISIBLE);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                pause();
                iv_play.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * 切换到原始尺寸的小屏模式
     */
    private void switchOraginScreen() {
        // Same overlay reset that mode 0 performs in reSize, but without restoring the root's
        // layout.
        pdVideoViewHelper.enableMediaCotroller(true);
        iv_close.setVisibility(GONE);
        iv_fullScreen.setVisibility(GONE);
        iv_play.setVisibility(GONE);
        view.setOnClickListener(null);
    }

    /**
     * 切换到全屏
     */
    private void switchFullScreen() {
        pdVideoViewHelper.enableMediaCotroller(true);
        iv_close.setVisibility(GONE);
        iv_fullScreen.setVisibility(GONE);
        iv_play.setVisibility(GONE);
        view.setOnClickListener(null);
    }

    //切换各种模式
    public void reSize(final boolean isUserClick, final int mode) {
        // Each mode changes the requested orientation only when it differs and casts context to
        // Activity, so the view needs an Activity context. Modes 0, 1 and 3 take effect at once,
        // while mode 2 finishes 300 ms later.
        if (pdVideoViewHelper != null) {
            Log.i("people", "reSize111 lastMode=" + lastMode);
            Log.i("people", "reSize111 mode=" + mode);
            switch (mode) {
                case 0:
                    if (((Activity) context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    // Puts the root back to the snapshot taken at attach or at the last entry into
                    // full screen.
                    if (lastRootLayoutParams != null) {
                        videoViewRoot.setLayoutParams(lastRootLayoutParams);
                        videoViewRoot.setX(lastRootX);
                        videoViewRoot.setY(lastRootY);
                    }
                    pdVideoViewHelper.enableMediaCotroller(true);
                    iv_close.setVisibility(GONE);
                    iv_fullScreen.setVisibility(GONE);
                    iv_play.setVisibility(GONE);
                    view.setOnClickListener(null);
                    if (floatingViewHelper != null) {
                        floatingViewHelper.onScreenChange(mode);
                    }

                    pdVideoViewHelper.reSize(mode);
                    currentMode = mode;
                    break;
                case 1:
                    if (((Activity) context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    minScreen();
                    pdVideoViewHelper.reSize(mode);
                    currentMode = mode;
                    break;
                case 2:
                    // 全屏模式
                    if (floatingViewHelper != null) {
                        floatingViewHelper.onScreenChange(mode);
                    }
                    if (((Activity) context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
                    }

                    pdVideoViewHelper.enableMediaCotroller(true);
                    // Remembers the mode being left so that mode 3 can return to it; for example,
                    // entering from 1 sets lastMode to 1, and leaving full screen re-enters the
                    // minimized layout.
                    lastMode = currentMode;
                    // The snapshot and the switch run 300 ms later, so until then currentMode
                    // still holds the old mode and the root keeps its old size; the snapshot taken
                    // inside is what mode 3 restores.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            iv_close.setVisibility(GONE);
                            iv_fullScreen.setVisibility(GONE);
                            iv_play.setVisibility(GONE);
                            view.setOnClickListener(null);

                            lastRootX = (int) videoViewRoot.getX();
                            lastRootY = (int) videoViewRoot.getY();
                            currentMode = mode;
                            lastRootLayoutParams = videoViewRoot.getLayoutParams();
                            fullScreen();
                            pdVideoViewHelper.reSize(mode);
                        }
                    }, 300);
                    break;
                case 3:
                    if (((Activity) context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
                    }
                    if (lastRootLayoutParams != null) {
                        videoViewRoot.setLayoutParams(lastRootLayoutParams);
                        videoViewRoot.setX(lastRootX);
                        videoViewRoot.setY(lastRootY);
                    }
                    // Returns to the minimized layout when full screen was entered from mode 1:
                    // currentMode becomes 1, although the helper is still passed 3. Any other
                    // previous mode leaves currentMode at 3.
                    if (lastMode == 1) {
                        minScreen();
                        currentMode = lastMode;
                        pdVideoViewHelper.reSize(mode);
                    } else {
                        pdVideoViewHelper.enableMediaCotroller(true);
                        iv_close.setVisibility(GONE);
                        iv_fullScreen.setVisibility(GONE);
                        iv_play.setVisibility(GONE);
                        view.setOnClickListener(null);
                        if (floatingViewHelper != null) {
                            floatingViewHelper.onScreenChange(mode);
                        }
                        pdVideoViewHelper.reSize(mode);
                        currentMode = mode;
                    }

                    break;
            }
        }
    }

    /**
     * Removes this view from the root before letting the helper detach from the frame; the helper
     * reference is kept, so a later attach reuses it instead of choosing a new one.
     */
    public void detach() {
        if (videoViewRoot != null) {
            videoViewRoot.removeView(this);
        }
        if (pdVideoViewHelper != null) {
            pdVideoViewHelper.dettach(frame);
        }
    }

    /**
     * Inflates the frame without a parent, finds its children, wires the three overlay buttons,
     * then adds the frame to this view.
     */
    private void init() {
        //加载视频框架布局
        view = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_video_frame, null);
        frame = (FrameLayout) view.findViewById(R.id.fl_frame);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        rl_cover_container = (RelativeLayout) view.findViewById(R.id.rl_cover_container);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close goes through the PDVideoManager singleton, stopping and then detaching,
                // instead of acting on this view directly.
                NBSEventTrace.onClickEvent(v);
                //关闭播放器
                PDVideoManager.getInstance().stop();
                PDVideoManager.getInstance().detach();
            }
        });
        iv_fullScreen = (ImageView) view.findViewById(R.id.iv_fullscreen);
        iv_fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                //由最小化切换到最大化
                if (currentMode == 1) {
                    reSize(true, 2);
                }
            }
        });

        iv_play = (ImageView) view.findViewById(R.id.iv_play);
        iv_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Resumes only in mode 1, then hides play and re-arms tap-to-pause, mirroring the
                // frame's click handler in minScreen.
                if (currentMode == 1) {
                    resume();
                    iv_play.setVisibility(GONE);
                    isViewClickable = true;
                }
            }
        });
        // -1 is MATCH_PARENT for both sides, so the frame fills this view.
        addView(view, -1, -1);
    }

    /**
     * Uses the helper without a null check, so call it only after attach; getSeekPosition, reset
     * and setOnFullScreenClickListener have the same requirement.
     */
    public void setStatusImage(int res, String text) {
        pdVideoViewHelper.setStatusImage(res, text);
    }

    public void pause() {
        if (pdVideoViewHelper != null) {
            pdVideoViewHelper.pause();
        }
    }

    //继续播放
    public void resume() {
        if (pdVideoViewHelper != null) {
            pdVideoViewHelper.resume();
        }
    }

    public void fullScreen() {
        // Moves the root to the origin and makes it fill its parent; LayoutParams here resolves to
        // RelativeLayout's own class because this view extends RelativeLayout.
        videoViewRoot.setX(0);
        videoViewRoot.setY(0);
        videoViewRoot.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public long getSeekPosition() {
        return pdVideoViewHelper.getSeekPosition();
    }

    /**
     * Attaches, then hides the cover and plays from seekPosition only when delayTime is zero or
     * positive; a negative value attaches without playing, and the value is not used as a delay.
     */
    public void play(PDVideoView pdVideoView, PDVideo pdVideo, long seekPosition, final long delayTime) {
        // Proceeds only when the video is non-null and has a non-empty URL.
        if (pdVideo != null && !TextUtils.isEmpty(pdVideo.getUrl())) {
            attach(pdVideo);
            if (delayTime >= 0) {
                hideCover();
                pdVideoViewHelper.play(pdVideo, seekPosition);
            }
        }
    }

    public void stop() {
        if (pdVideoViewHelper != null) {
            pdVideoViewHelper.pause();
        }
    }

    @Override
    public void onPlay() {
        // Clears the play overlay and the loading spinner before forwarding the event.
        iv_play.setVisibility(GONE);
        hideLoading();
        if (pdVideoStateChangeListener != null) {
            pdVideoStateChangeListener.onPlay();
        }
    }

    @Override
    public void onPause() {
        iv_play.setVisibility(VISIBLE);
        if (pdVideoStateChangeListener != null) {
            pdVideoStateChangeListener.onPause();
        }
    }

    @Override
    public void onStop() {
        if (pdVideoStateChangeListener != null) {
            pdVideoStateChangeListener.onStop();
        }
    }

    @Override
    public void onComplete() {
        if (pdVideoStateChangeListener != null) {
            pdVideoStateChangeListener.onComplete();
        }
    }

    @Override
    public void onError(int framework_err, int impl_err) {
        showError();
        if (pdVideoStateChangeListener != null) {
            pdVideoStateChangeListener.onError(framework_err, impl_err);
        }
    }

    public void reset() {
        pdVideoViewHelper.reset();
    }


    private void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    private void hideLoading() {
        progressBar.setVisibility(GONE);
    }

    public void showCover() {
        rl_cover_container.setVisibility(View.VISIBLE);
    }

    /**
     * The cover hides 500 ms after this call, so a showCover made within that window is undone by
     * the pending hide.
     */
    public void hideCover() {
        //延迟隐藏封面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rl_cover_container.setVisibility(View.INVISIBLE);
            }
        }, 500);
    }

    public void setCover(View cover) {
        // A view can have only one parent, so the cover is removed from its old one before being
        // added. Earlier covers are cleared, and hasCover stays true from then on.
        if (cover.getParent() != null) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
        hasCover = true;
        rl_cover_container.removeAllViews();
        rl_cover_container.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean hasCover() {
        return hasCover;
    }

    public void setCoverClickListener(OnClickListener onClickListener) {
        rl_cover_container.setOnClickListener(onClickListener);
    }

    public void showError() {
    }

    @Override
    public void onReSize(boolean isUserClick, int state) {
        // Size-change requests from outside take the same path as this view's own buttons.
        reSize(isUserClick, state);
    }

    public int getMode() {
        return currentMode;
    }

    public void setOnFullScreenClickListener(OnClickListener onClickListener) {
        pdVideoViewHelper.setOnFullScreenClickListener(onClickListener);
    }
}
