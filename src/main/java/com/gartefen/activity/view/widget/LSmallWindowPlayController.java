/*
 * A pause overlay for a small video window: calling show() pauses the player if it can, reveals
 * the overlay inside the FrameLayout given to setControllerParent, and schedules an automatic hide
 * through mHandler. hide() makes the overlay GONE and restarts playback only if show() was what
 * paused it, with isVideoPlaying recording that. Callers must call setMediaPlayer before show() or
 * hide() can reach the player, and must call setControllerParent before show(timeout) will make
 * anything visible. The close icon and hint text only react through listeners the caller attaches.
 */
package com.gartefen.activity.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.pili.pldroid.player.IMediaController;

/**
 * 视频播放界面播放地址底部弹出操控界面
 */
public class LSmallWindowPlayController extends FrameLayout implements IMediaController {


    /**
     * Message code posted to mHandler; receiving it hides the overlay after the timeout given to
     * show(timeout).
     */
    private static final int SET_CONTROLLER_VISIBLE_GONE = 5;
    private boolean isControllerShow;

    private IMediaController.MediaPlayerControl mController;
    private ImageView imgVideoClose;
    private ImageView imgVideoPlay;
    private TextView tvVideoHint;
    private FrameLayout fraParentLayout;

    /**
     * Starts true and is set false only when show() pauses the player, so hide() resumes only a
     * pause it caused.
     */
    private boolean isVideoPlaying = true;

    public LSmallWindowPlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public LSmallWindowPlayController(Context context, boolean useFastForward) {
        super(context);
        init(context);
    }

    public LSmallWindowPlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LSmallWindowPlayController(Context context) {
        this(context, false);
    }

    private void init(Context context) {
        // The overlay stays invisible until show() has both a parent layout and a hidden state to
        // switch from.
        setVisibility(GONE);
        // Passing this as the root attaches the inflated children directly to this FrameLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_small_video_window_controller, this);
        initView(rootView);
        bindListener();
    }

    private void initView(View rootView) {
        imgVideoClose = (ImageView) rootView.findViewById(R.id.img_layout_small_video_window_controller_close);
        imgVideoPlay = (ImageView) rootView.findViewById(R.id.img_layout_small_video_window_controller_play);
        tvVideoHint = (TextView) rootView.findViewById(R.id.tv_layout_small_video_window_controller_hint);
    }

    private void bindListener() {
    }

    public void setOnHintClickListener(OnClickListener listener) {
        tvVideoHint.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        imgVideoClose.setOnClickListener(listener);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl mediaPlayerControl) {
        mController = mediaPlayerControl;
    }

    @Override
    public void show() {
        // mController is used without a null check, so setMediaPlayer must come first; a stream
        // that cannot pause keeps playing and isVideoPlaying stays true.
        if (mController.isPlaying() && mController.canPause()) {
            mController.pause();//暂停视频
            isVideoPlaying = false;
        }
        imgVideoPlay.setImageResource(R.drawable.video_list_play);
        // 600000 ms is ten minutes before the overlay hides itself and playback resumes.
        show(600000);
    }

    @Override
    public void show(int timeout) {
        if (!isControllerShow) {
            // Without a parent this returns before scheduling the timer, so nothing is shown or
            // queued.
            if (fraParentLayout == null) return;
            setVisibility(VISIBLE);
            if (imgVideoPlay != null)
                imgVideoPlay.requestFocus();
            isControllerShow = true;
        }
        // A timeout of 0 leaves no pending hide, so the overlay stays until hide() is called
        // directly.
        if (timeout != 0) {
            // Dropping any queued hide first keeps only one pending message, so a repeated show
            // restarts the countdown rather than adding a second one.
            mHandler.removeMessages(SET_CONTROLLER_VISIBLE_GONE);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(SET_CONTROLLER_VISIBLE_GONE),
                    timeout);
        }
    }

    @Override
    public void hide() {
        if (isControllerShow) {
            setVisibility(GONE);
            isControllerShow = false;

            // If the user had paused before show(), isVideoPlaying is still true, so their pause
            // is kept.
            if (!isVideoPlaying) {
                mController.start();
                imgVideoPlay.setImageResource(R.drawable.video_list_pause);
                isVideoPlaying = true;
            }
        }
    }

    /**
     * @param parentLayout 如果不指定父容器，则该界面底部控制器不会出现
     */
    public void setControllerParent(FrameLayout parentLayout) {
        if (parentLayout != null) {
            this.fraParentLayout = parentLayout;
            // A View may have only one parent, so it is detached before addView; a null argument
            // leaves the current parent unchanged.
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            fraParentLayout.addView(this);
        }
    }

    @Override
    public boolean isShowing() {
        return isControllerShow;
    }

    @Override
    public void setAnchorView(View view) {

    }

    /*================================================================================
    			播放控制相关区↓↓↓↓
	=================================================================================
	*/
    private OnClickListener mVideoPlayClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mController != null) {
                if (mController.isPlaying()) {
                    mController.pause();
                } else
                    mController.start();
                updatePlayBtnUI();
            }
        }
    };
    /**
     * Reads the player's live state and shows the pause icon while playing, the play icon
     * otherwise.
     */
    private void updatePlayBtnUI() {
        if (mController.isPlaying()) {
            imgVideoPlay.setImageResource(R.drawable.video_list_pause);
        } else {
            imgVideoPlay.setImageResource(R.drawable.video_list_play);
        }

    }

    public boolean isVideoPlaying(){
        return this.isVideoPlaying;
    }

    /*
	=================================================================================
			播放控制相关区↑↑↑↑
	================================================================================
	*/

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the constructing thread's Looper, so hide() runs on the
        // thread that created the view.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_CONTROLLER_VISIBLE_GONE:
                    hide();
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
