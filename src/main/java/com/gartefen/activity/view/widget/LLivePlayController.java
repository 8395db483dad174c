/*
 * A media controller overlay for a video player, implementing the player library's
 * IMediaController on top of a FrameLayout that inflates its own layout and attaches itself to a
 * parent given through setControllerParent. One Handler drives three recurring jobs: hiding after
 * a timeout, refreshing the seek bar and time labels about once a second, and reporting playback
 * position to an optional callback. The play, full-screen, back and danmu buttons act on the
 * MediaPlayerControl from setMediaPlayer and on the host Activity's requested orientation, so the
 * Context must be an Activity. A nested adapter shows selectable lines with at most one selected
 * after a click, and live mode hides the progress row.
 */
package com.gartefen.activity.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.live.LiveLineBean;
import com.gartefen.activity.listener.interfaces.IDanmaVisibleCallback;
import com.gartefen.activity.listener.interfaces.IDataBinding;
import com.gartefen.activity.listener.interfaces.ILLivePlayController;
import com.gartefen.activity.listener.interfaces.OnDragToEndListener;
import com.gartefen.activity.listener.interfaces.OnItemCustomClickListener;
import com.gartefen.activity.listener.interfaces.OnVideoPlayBtnClickListener;
import com.pili.pldroid.player.IMediaController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 视频直播播放控制器
 */
public class LLivePlayController extends FrameLayout implements IMediaController ,ILLivePlayController{

    /**
     * Message codes for mHandler: 5 hides the controller, 2 refreshes progress, 7 fires the
     * periodic playback callback.
     */
    private static final int SET_CONTROLLER_VISIBLE_GONE = 5;
    private static final int SET_PROGRESS_UPDATE_UI = 2;
    private static final int SET_VIDEO_PLAYING_CALLBACK = 7;

    /**
     * Cast to Activity in the orientation and back-button handling, so it must be an Activity
     * context.
     */
    private Context mContext;

    /**
     * Player being controlled; updatePlayBtnUI and the seek listener call it without a null check,
     * so setMediaPlayer must come before show() or any drag.
     */
    private IMediaController.MediaPlayerControl mController;
    /**
     * Parent chosen through setControllerParent; while it is null, show() returns without doing
     * anything.
     */
    private FrameLayout fraParentLayout;

    /**
     * Last duration read by setProgressToUI, used to turn seek bar progress (0..1000) into
     * milliseconds.
     */
    private long mDuration;
    private boolean isControllerShow;
    private boolean isInputLayoutShow;
    /**
     * Set by orientation changes and the full-screen button; the lines adapter reads it to size
     * each item.
     */
    private boolean isFullScreen = false;

    //UI组件
    private ImageView imgBack;
    private TextView tvTitle;

    private ImageView imgPlay;
    private TextView tvDurationTime;
    private TextView tvCurrentTime;
    private SeekBar skVideoSeek;
    private ImageView imgFullScreen;

    private ImageView imgAddComment;
    private ImageView imgDanmu;
    /**
     * Starts true and flips on each danmu button click; the new value goes to the danmu callback.
     */
    private boolean isDanmuShow = true;

    private TextView tvSmallPlay;
    private OnVideoPlayBtnClickListener onVideoPlayBtnClickListener;

    private RecyclerView rvLines;
    private ControllerLinesAdapter mLinesAdapter;
    private AudioManager mAudioManager;

    /**
     * Delay in ms between playback callbacks; startVideoPlayingCallback raises it to at least 300
     * and stopVideoPlayingCallback resets it to 1000.
     */
    private int mPlayingCallbackSpace = 1000;

    //数据
    private boolean isLivePlay = false;
    /**
     * Backing list for the lines adapter; setLiveLines replaces its contents and item clicks
     * change the selection flags on its elements.
     */
    private ArrayList<LiveLineBean> mLinesData = new ArrayList<>();
    private OnItemCustomClickListener onLinesItemClick;
    /**isVideoPlaying只作为对外播放状态   对内则全部统一直播状态*/
    private boolean isVideoPlaying = true;

    /**
     * Pending delayed seek; each drag step cancels the previous one, so only the position held for
     * 200 ms is sought.
     */
    private Runnable mLastSeekBarRunnable;
    /**
     * True between touch start and release on the seek bar; while set, progress refresh neither
     * reads the player nor reschedules.
     */
    private boolean isDragging = false;
    /**
     * When true, seeks happen during the drag with music audio muted; when false, a single seek is
     * made on release.
     */
    private boolean mInstantSeeking = true;
    private LinearLayout llProgressContainer;
    private IDanmaVisibleCallback onDanmaVisibleCallback;
    private OnLivePlayingCallBack onLivePlaying;
    private OnDragToEndListener mOnDragToEndListener;

    /**
     * Constructors used for XML inflation leave isLivePlay false, so the progress row is shown.
     */
    public LLivePlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context);
    }

    public LLivePlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    /**构造方法默认为直播*/
    public LLivePlayController(Context context) {
        this(context,true);
    }

    /**
     * isLivePlay must be assigned before init, because bindView reads it to decide whether the
     * progress row is hidden.
     */
    public LLivePlayController(Context context, boolean isLive) {
        super(context);
        this.mContext = context;
        this.isLivePlay = isLive;
        init(context);
    }

    /**
     * The controller starts hidden; the order matters because bindView uses the views from
     * initView and the adapter from initVariable.
     */
    private void init(Context context){
        setVisibility(GONE);
        initView();
        initVariable();
        bindView();
    }

    private void initView(){
        // Inflating with this as root attaches the layout's views directly as children of this
        // controller.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_controller,this);
        imgBack = (ImageView) rootView.findViewById(R.id.img_layout_live_controller_back);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_layout_live_controller_title);

        imgPlay = (ImageView) rootView.findViewById(R.id.img_layout_live_controller_play);
        imgFullScreen = (ImageView) rootView.findViewById(R.id.img_layout_live_controller_screen_change);

        imgAddComment = (ImageView) rootView.findViewById(R.id.img_layout_live_controller_add_comment);
        imgDanmu = (ImageView) rootView.findViewById(R.id.img_layout_live_controller_danmu);
        tvSmallPlay = (TextView) rootView.findViewById(R.id.tv_layout_live_controller_small_play);

        llProgressContainer = (LinearLayout) rootView.findViewById(R.id.ll_layout_live_controller_position_container);
        tvCurrentTime = (TextView) rootView.findViewById(R.id.tv_layout_live_controller_current);
        tvDurationTime = (TextView) rootView.findViewById(R.id.tv_layout_live_controller_duration);
        skVideoSeek = (SeekBar) rootView.findViewById(R.id.sk_layout_live_controller_drag);

        rvLines = (RecyclerView)rootView.findViewById(R.id.rv_layout_live_controller_lines);
    }

    private void initVariable(){
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mLinesAdapter = new ControllerLinesAdapter();
    }

    private void bindView(){
        rvLines.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        rvLines.setAdapter(mLinesAdapter);

        // Shown at first; setLiveLines hides it again when fewer than two lines are given.
        rvLines.setVisibility(VISIBLE);
        llProgressContainer.setVisibility(isLivePlay?GONE:VISIBLE);
        tvTitle.setVisibility(GONE);

        // The seek bar works in parts per thousand of the duration; setProgressToUI and the seek
        // listener convert with mDuration.
        skVideoSeek.setThumbOffset(1);
        skVideoSeek.setMax(1000);
        skVideoSeek.setOnSeekBarChangeListener(mSeekListener);

        imgBack.setOnClickListener(mBackBtnClick);
        imgPlay.setOnClickListener(mPlayBtnClick);
        imgDanmu.setOnClickListener(mDanmuBtnClick);
        imgFullScreen.setOnClickListener(mFullScreenBtnClick);

        // Reads the Activity's requested orientation; only the two fixed orientations change the
        // icons.
        updateScreenChangeUI();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent;
        if (!isInputLayoutShow){
            onTouchEvent  = super.onTouchEvent(event);
        }else {
            onTouchEvent = super.onTouchEvent(event);
        }
        return onTouchEvent;
    }

    /**
     * 追加到视图中控制器
     * @param parentLayout 追加目标
     */
    @Override
    public void setControllerParent(FrameLayout parentLayout){
        // A null parent is ignored and any current attachment stays as it is.
        if (parentLayout == null)return;
        // The controller is added only when the parent changes; it is removed from a previous
        // parent first.
        if (fraParentLayout == null || (fraParentLayout!=null && fraParentLayout != parentLayout)){
            // Detaching first avoids the IllegalStateException that addView throws when the view
            // already has a parent.
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            fraParentLayout = parentLayout;
            fraParentLayout.addView(this);
        }
    }

    @Override
    public void setTitle(String title){
        // A null or empty title leaves the title hidden as bindView set it, and an earlier title
        // stays on screen.
        if (!TextUtils.isEmpty(title) && tvTitle != null){
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }
    }

    @Override
    public void setLiveState(boolean isLivePlaying) {
        // Only toggles the progress row; a running refresh loop sees the new isLivePlay on its
        // next tick.
        this.isLivePlay = isLivePlaying;
        llProgressContainer.setVisibility(isLivePlay?GONE:VISIBLE);
    }

    @Override
    public void setLiveLines(List<LiveLineBean> list){
        // A null or empty list is ignored, so the previous lines remain; this method cannot clear
        // them.
        if (list == null || list.size() == 0)return;
        mLinesData.clear();
        mLinesData.addAll(list);
        if (mLinesAdapter != null)mLinesAdapter.notifyDataSetChanged();
        // With two or more lines the list is shown; with exactly one it is hidden.
        if (mLinesData.size()>1){
            rvLines.setVisibility(VISIBLE);
        }else {
            rvLines.setVisibility(GONE);
        }
    }

    @Override
    public void setOnAddCommentBtnClickListener(View.OnClickListener listener){
        // A null listener is ignored, so an existing click listener cannot be removed this way.
        if (listener==null || imgAddComment == null)return;
        imgAddComment.setOnClickListener(listener);
    }

    @Override
    public void setOnSmallPlayBtnClickListener(View.OnClickListener listener){
        if (listener==null || tvSmallPlay == null)return;
        tvSmallPlay.setOnClickListener(listener);
    }

    @Override
    public void setOnLinesItemClickListener(OnItemCustomClickListener listener){
        if (listener==null)return;
        onLinesItemClick = listener;
    }

    @Override
    public void setOnDanmaVisibleBtnClickListener(IDanmaVisibleCallback listener) {
        if (listener==null)return;
        onDanmaVisibleCallback = listener;
    }

    @Override
    public void setOnVideoPlayBtnClickListener(OnVideoPlayBtnClickListener listener) {
        // Unlike the other setters, null is accepted here and clears the listener.
        onVideoPlayBtnClickListener = listener;
    }

    @Override
    public void setOnDragToEndListener(OnDragToEndListener listener) {
        mOnDragToEndListener = listener;
    }

    @Override
    public boolean isVideoPlaying() {
        return isVideoPlaying;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape counts as full screen and reveals the add-comment button; rebinding the lines
        // afterwards resizes every item through isFullScreen.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
            imgAddComment.setVisibility(VISIBLE);
        }else {
            imgAddComment.setVisibility(GONE);
            isFullScreen = false;
        }
        rvLines.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl mediaPlayerControl) {
        this.mController = mediaPlayerControl;
    }

    @Override
    public boolean isShowing() {
        return isControllerShow;
    }

    /**
     * Placement comes from setControllerParent instead of an anchor view.
     */
    @Override
    public void setAnchorView(View view) {
        //no_op
    }

    @Override
    public void show() {
        // Default auto-hide after 3000 ms.
        show(3000);
    }

    @Override
    public void show(int timeout) {
        // Setup runs only on the first show; with no parent the whole call returns here, so no
        // refresh or timer starts.
        if (!isControllerShow){
            if (fraParentLayout == null)return;
            setVisibility(VISIBLE);
            if (imgPlay != null) imgPlay.requestFocus();
            // Runs before isControllerShow is set, so a player that cannot pause disables the play
            // button on first show.
            disableUnsupportedButtons();
            isControllerShow = true;
        }

        // Runs on every call, so a repeated show() refreshes the icons and restarts the timer.
        updatePlayBtnUI();
        updateScreenChangeUI();

        // Starts the refresh loop at once; each tick reschedules itself while the controller is
        // visible.
        mHandler.sendEmptyMessage(SET_PROGRESS_UPDATE_UI);
        // A timeout of 0 means no auto-hide, but a hide already queued by an earlier call stays
        // queued because this return comes before removeMessages.
        if (timeout == 0)return;
        mHandler.removeMessages(SET_CONTROLLER_VISIBLE_GONE);
        // Replaces any pending hide, so only the latest timeout counts.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(SET_CONTROLLER_VISIBLE_GONE),timeout);
    }

    @Override
    public void hide() {
        if (!isControllerShow)return;
        // Stops the refresh loop; hide messages still queued do nothing because hide() returns
        // early once hidden.
        mHandler.removeMessages(SET_PROGRESS_UPDATE_UI);
        setVisibility(GONE);
        isControllerShow = false;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            long position;
            switch (msg.what){
                case SET_CONTROLLER_VISIBLE_GONE:
                    hide();
                    break;
                case SET_PROGRESS_UPDATE_UI:
                    position = setProgressToUI();
                    // Reschedules only while shown and not dragging, so hide() or a drag ends the
                    // loop; releasing the seek bar restarts it.
                    if (!isDragging && isControllerShow){
                        msg = obtainMessage(SET_PROGRESS_UPDATE_UI);
                        // Aligns the next tick to the next whole second of playback: at 2350 ms
                        // the delay is 1000 - 350 = 650 ms; in live mode position is 0, so the
                        // delay is 1000.
                        sendMessageDelayed(msg,1000 - position % 1000);
                        updatePlayBtnUI();
                    }
                    break;

                case SET_VIDEO_PLAYING_CALLBACK:
                    // With no listener this returns before super.handleMessage and does not
                    // reschedule, so the periodic callback stops.
                    if (onLivePlaying == null){
                        return;
                    }else{
                        // With no player the loop ends without rescheduling until
                        // startVideoPlayingCallback is called again.
                        if (mController == null)break;

                        long playingPos = mController.getCurrentPosition();
                        long duration = mController.getDuration();
                        // playing is 1 or 0; while paused, position and duration are both reported
                        // as 0.
                        int playing = mController.isPlaying()?1:0;
                        if (mController.isPlaying()){
                            onLivePlaying.onLivePlaying(playingPos,duration,playing);
                        }else {
                            onLivePlaying.onLivePlaying(0,0,playing);
                        }
                        sendEmptyMessageDelayed(SET_VIDEO_PLAYING_CALLBACK,mPlayingCallbackSpace);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Disables the play button when the player cannot pause; an IncompatibleClassChangeError from
     * the canPause call is ignored and the button stays as it was.
     */
    private void disableUnsupportedButtons(){
        try {
            if (imgPlay != null && mController != null && !mController.canPause()) imgPlay.setEnabled(false);
        }catch (IncompatibleClassChangeError ex){

        }
    }

    private void updatePlayBtnUI(){
        if (mController.isPlaying()){
            imgPlay.setImageResource(R.drawable.video_list_pause);
        }else {
            imgPlay.setImageResource(R.drawable.video_list_play);
        }
    }

    private void updateScreenChangeUI(){
        // Any other requested orientation, such as unspecified, leaves the icons and buttons
        // unchanged.
        switch (((Activity)mContext).getRequestedOrientation()){
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                screenHorizontalSet();
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                screenVerticalSet();
                break;
        }
    }

    /**
     * The lines list is only ever shown here, never hidden, and only when there are at least two
     * lines.
     */
    private void screenVerticalSet(){
        imgFullScreen.setImageResource(R.drawable.video_list_full_screen);
        imgDanmu.setVisibility(GONE);
        tvSmallPlay.setVisibility(VISIBLE);
        if (mLinesData.size()>1){
            rvLines.setVisibility(VISIBLE);
        }
    }

    private void screenHorizontalSet(){
        imgFullScreen.setImageResource(R.drawable.video_list_small_screen);
        imgDanmu.setVisibility(VISIBLE);
        tvSmallPlay.setVisibility(GONE);
        if (mLinesData.size()>1){
            rvLines.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the position in ms, or 0 when live, dragging or without a player; the handler uses
     * it to align the next tick.
     */
    private long setProgressToUI(){
        long position = 0;
        if (mController!=null && !isDragging && !isLivePlay) {
            position = mController.getCurrentPosition();
            long duration = mController.getDuration();
            if (skVideoSeek != null) {
                // A zero or unknown duration leaves the main progress as it was, avoiding division
                // by zero.
                if (duration > 0) {
                    //use long to avoid overflow
                    long pos = 1000L * position / duration;
                    // Example: position 30000 of duration 120000 gives 1000 * 30000 / 120000 =
                    // 250.
                    skVideoSeek.setProgress((int) pos);
                }
                int percent = mController.getBufferPercentage();
                // Buffer percentage 0..100 is multiplied by 10 to match the 0..1000 range.
                skVideoSeek.setSecondaryProgress(percent * 10);
            }

            mDuration = duration;
            if (tvDurationTime != null)tvDurationTime.setText(generateTime(mDuration));
            if (tvCurrentTime != null)tvCurrentTime.setText(generateTime(position));
        }
        return position;
    }

    /**
     * Truncates to whole seconds and adds hours only when nonzero: 3725000 ms gives "01:02:05",
     * 65000 ms gives "01:05".
     */
    private String generateTime(long position){
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString()
                : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    //********************************监听器区域  START
    private View.OnClickListener mBackBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This local shadows the field and is read fresh from the Activity: in landscape, back
            // returns to portrait; in any other orientation it finishes the Activity.
            boolean isFullScreen = ((Activity)mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            if (isFullScreen){
                ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                updateScreenChangeUI();
            }else {
                ((Activity)mContext).finish();
            }
        }
    };

    private View.OnClickListener mPlayBtnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks are ignored until a player is set; the external listener is notified only
            // after the state has changed.
            if (mController != null) {
                if (mController.isPlaying()) {
                    mController.pause();
                    isVideoPlaying = false;
                } else {
                    mController.start();
                    isVideoPlaying = true;
                }
                updatePlayBtnUI();
                if (onVideoPlayBtnClickListener!=null)onVideoPlayBtnClickListener.setOnVideoPlayBtnClick();
            }
        }
    };

    private View.OnClickListener mDanmuBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The icon is chosen from the state before toggling, so turning danmu off shows the
            // closed icon.
            if (isDanmuShow){
                imgDanmu.setImageResource(R.drawable.icon_live_controller_bottom_danmu_close);
            }else {
                imgDanmu.setImageResource(R.drawable.icon_live_controller_bottom_danmu);
            }

            isDanmuShow = !isDanmuShow;

            if (onDanmaVisibleCallback!=null)onDanmaVisibleCallback.setDanmaVisible(isDanmuShow);
        }
    };

    private View.OnClickListener mFullScreenBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no player nothing happens; for orientations other than the two fixed ones the
            // UI is still refreshed but unchanged.
            if (mController != null) {
                switch (((Activity)mContext).getRequestedOrientation()){
                    case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                        ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        isFullScreen = false;
                        break;
                    case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                        ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        isFullScreen = true;
                        break;
                }
                updateScreenChangeUI();
                // Rebinds the lines so items take the size that matches the new isFullScreen.
                rvLines.getAdapter().notifyDataSetChanged();
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

        // Shows for 3600000 ms (one hour) so the controller stays up while dragging, and stops the
        // refresh so labels are not overwritten.
        public void onStartTrackingTouch(SeekBar bar) {
            isDragging = true;
            show(3600000);
            mHandler.removeMessages(SET_PROGRESS_UPDATE_UI);
            if (mInstantSeeking){
                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Changes made by setProgressToUI arrive with fromuser false and are ignored.
            if (!fromuser) return;

            long arg = Long.parseLong(String.valueOf(progress));
            // Example: progress 250 with mDuration 120000 gives 120000 * 250 / 1000 = 30000 ms.
            long newposition = (mDuration * arg)/ 1000;
            String time = generateTime(newposition);
            if (mInstantSeeking){
                mHandler.removeCallbacks(mLastSeekBarRunnable);
                final long pos = newposition;
                mLastSeekBarRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mController.seekTo(pos);
                    }
                };
                mHandler.postDelayed(mLastSeekBarRunnable, 200);
            }
            // The label updates immediately, before the delayed seek runs.
            if (tvCurrentTime != null)tvCurrentTime.setText(time);
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // Recomputes the target from the final progress; progress 1000 gives pos equal to
            // mDuration, which counts as dragging to the end.
            long timeWidth =  mDuration;
            long place =  timeWidth * bar.getProgress();
            long pos =  place / 1000L;
            isDragging = false;
            if (!mInstantSeeking) mController.seekTo(pos);

            // Only with a listener set does dragging to the end notify it, cancel the pending seek
            // and hide; without one the normal path runs.
            if (pos >= timeWidth && mOnDragToEndListener!=null){
                mOnDragToEndListener.onDragToEnd(pos);
                mHandler.removeCallbacks(mLastSeekBarRunnable);
                hide();
            }else {
                // Restarts the 3 s auto-hide that replaces the one-hour timeout set at touch
                // start.
                show(3000);
                // 重新安排一次进度刷新
                mHandler.removeMessages(SET_PROGRESS_UPDATE_UI);
                mHandler.sendEmptyMessageDelayed(SET_PROGRESS_UPDATE_UI,1000);
            }
            // Unmutes on every release, whether or not the drag muted.
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    };
    //********************************监听器区域  END


    //*********************************UTIL区域  START
    public int sp2px( float spValue) {
        // Adds 0.5 before truncating to round: 10 sp at scaled density 1.75 gives 17.5 + 0.5 = 18
        // px.
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);

    }
    //*********************************UTIL区域  END

    //*********************************直播播放回调区域  START
    public void startVideoPlayingCallback(OnLivePlayingCallBack listener, int callbackSpace){
        if(listener!=null) {
            // Values under 300 are raised to 300, so 100 becomes 300 and 500 stays; the first
            // callback fires immediately.
            mPlayingCallbackSpace = callbackSpace >= 300 ? callbackSpace : 300;
            onLivePlaying = listener;
            if (mHandler != null)mHandler.sendEmptyMessage(SET_VIDEO_PLAYING_CALLBACK);
        }
    }

    public void stopVideoPlayingCallback(){
        // Pending callbacks are removed only when a listener was set; the interval and listener
        // are reset in every case.
        if (mHandler!= null && onLivePlaying != null)mHandler.removeMessages(SET_VIDEO_PLAYING_CALLBACK);
        mPlayingCallbackSpace = 1000;
        onLivePlaying = null;
    }

    public interface OnLivePlayingCallBack{
        /**
         * playing is 1 while the player plays and 0 otherwise.
         */
        void onLivePlaying(long current,long duration,int playing);
    }
    //*********************************直播播放回调区域  END

    class ControllerLinesAdapter extends RecyclerView.Adapter<ControllerLinesAdapter.LinesViewHolder>{

        @Override
        public ControllerLinesAdapter.LinesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_controller_lines,parent,false);
            ControllerLinesAdapter.LinesViewHolder holder = new ControllerLinesAdapter.LinesViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ControllerLinesAdapter.LinesViewHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            // Reads the shared mLinesData, so callers must notify the adapter after changing it.
            return mLinesData.size();
        }

        class LinesViewHolder extends RecyclerView.ViewHolder implements IDataBinding{
            private LinearLayout llContainer;
            private TextView tvTitle;
            private TextView tvContent;

            public LinesViewHolder(View itemView) {
                super(itemView);
                llContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_live_controller_lines_container);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_item_live_controller_lines_title);
                tvContent = (TextView) itemView.findViewById(R.id.tv_item_live_controller_lines_content);
            }

            @Override
            public void bindData(final int position) {
                // The selected line gets the highlight colour, others the plain colour; the
                // selection flag lives on the bean itself.
                final LiveLineBean bean = mLinesData.get(position);
                boolean isSelector = bean.isSelector();

                if (isSelector){
                    tvTitle.setTextColor(getResources().getColor(R.color.people_daily_DF0A20_EA6D68));
                    tvContent.setTextColor(getResources().getColor(R.color.people_daily_DF0A20_EA6D68));
                }else {
                    tvTitle.setTextColor(getResources().getColor(R.color.people_daily_C2C2C2_58554F));
                    tvContent.setTextColor(getResources().getColor(R.color.people_daily_C2C2C2_58554F));
                }

                ViewGroup.LayoutParams vlp = llContainer.getLayoutParams();
                // Items take the larger dimension pair in full screen and the smaller one
                // otherwise, set on each bind.
                if (isFullScreen){
                    vlp.width = (int) getResources().getDimension(R.dimen.dp_150);
                    vlp.height = (int) getResources().getDimension(R.dimen.dp_80);
                }else {
                    vlp.width = (int) getResources().getDimension(R.dimen.dp_80);
                    vlp.height = (int) getResources().getDimension(R.dimen.dp_55);
                }
                llContainer.setLayoutParams(vlp);

                tvTitle.setText(bean.getUp_title());
                tvContent.setText(bean.getDown_title());

                // The click uses the position captured at bind time: it clears every selection,
                // marks this line, rebinds all items, then notifies the listener with position and
                // bean.
                llContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetSelector();
                        mLinesData.get(position).setSelector(true);
                        notifyDataSetChanged();

                        if (null!=onLinesItemClick) {
                            onLinesItemClick.onItemCustomClick(position, bean);
                        }
                    }
                });
            }

            /**
             * Clears the flag on every line so exactly the clicked line is selected afterwards.
             */
            private void resetSelector(){
                int N = mLinesData.size();
                for (int i = 0 ; i < N ; i++){
                    mLinesData.get(i).setSelector(false);
                }
            }
        }
    }
}
