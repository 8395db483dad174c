/*
 * Runs a player bar for a subject list: it hands its own layout's controls to the AudioView base
 * through the onFind hooks, then keeps them in step with the shared DDAudioManager. Base callbacks
 * for play, stop, resume, completion and continue, and the two checkboxes, all lead to
 * refreshMp3View, checkPlayorNot or checkContinue. The continuous-play choice lives in
 * App.isContinousPlay, is saved through SettingManager and is mirrored into the manager's go-ahead
 * flag. Every player call goes through the DDAudioManager singleton, and a RotateView artwork
 * spins while audio plays and stops when the view detaches.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.manager.AudioGroupResultManager;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.ViewUtils;

public class AudioSubjectListView extends AudioView {

    @Override
    public View onFindBackground(LayoutInflater inflater) {
        // With a null root the layout's top-level layout params are not applied, so the base
        // decides how this view is sized.
        View view = inflater.inflate(R.layout.listen_subjectplayer_layout, null);
        btn_download = (ImageView) view.findViewById(R.id.iv_audio_download);
        tv_download = (TextView) view.findViewById(R.id.tv_audio_download);
        cb_play_mode = (CheckBox) view.findViewById(R.id.cb_play_mode);
        tv_play_mode = (TextView) view.findViewById(R.id.tv_play_mode);
        rotateView = (RotateView) view.findViewById(R.id.rotateview);
        ll_timer = (LinearLayout) view.findViewById(R.id.ll_timer);
        ivTimer = (ImageView) view.findViewById(R.id.iv_timer);
        // Enlarges the download icon's touch area by 20 dp, converted to pixels for the device.
        ViewUtils.expandViewRange(btn_download, DeviceParameter.dip2px(App.getInstance(), 20));

        return view;
    }

    @Override
    public CheckBox onFindCb_playOrStop(View parent) {
        playOrstop = (CheckBox) parent.findViewById(R.id.cb_playOrStop);
        return playOrstop;
    }

    @Override
    public CheckBox onFindCb_goAhead(View parent) {
        // The continuous-play checkbox is passed to the base as its go-ahead control and gets the
        // same 20 dp touch margin.
        cb_play_mode = (CheckBox) parent.findViewById(R.id.cb_play_mode);
        ViewUtils.expandViewRange(cb_play_mode, DeviceParameter.dip2px(App.getInstance(), 20));
        return cb_play_mode;
    }

    @Override
    public ImageView onFindBtn_previous(View parent) {
        btn_previous = (ImageView) parent.findViewById(R.id.player_btn_previous);
        // Starts at alpha 128 of 255, the dimmed look refreshMp3View also uses for a disabled
        // button.
        btn_previous.getBackground().setAlpha(128);
        return btn_previous;
    }

    @Override
    public ImageView onFindBtn_next(View parent) {
        btn_next = (ImageView) parent.findViewById(R.id.player_btn_next);
        btn_next.getBackground().setAlpha(128);
        return btn_next;
    }

    @Override
    public ImageView onFindBtn_more(View parent) {
        // This layout has no more, back or clock view, so these hooks return null.
        return null;
    }

    @Override
    public ImageView onFindBtn_back(View parent) {
        return null;
    }

    @Override
    public TextView onFindTv_time(View parent) {
        return null;
    }

    @Override
    public TextView onFindTv_playtime(View parent) {
        tv_play_time = (TextView) parent.findViewById(R.id.tv_play_time);

        return tv_play_time;
    }

    @Override
    public TextView onFindTv_totaltime(View parent) {
        tv_total_time = (TextView) parent.findViewById(R.id.tv_total_time);

        return tv_total_time;
    }

    @Override
    public SeekBar onFindSeekBar(View parent) {
        seekBar = (SeekBar) parent.findViewById(R.id.seek_bar);
        return seekBar;
    }

    @Override
    public ShareButton onFindBtn_share(View parent) {

        return null;
    }

    @Override
    public void showNotify(boolean isShowNotifyIcon) {
        // 专题列表不显示带头像的通知栏
    }

    /**
     * These fields have no initializers, so the values the onFind hooks assign during super()
     * survive; adding "= null" would clear them after the base constructor returns.
     */
    private CheckBox playOrstop, cb_play_mode;
    private LinearLayout ll_timer;
    private ImageView ivTimer;

    private TextView tv_play_time, tv_total_time;

    private boolean isSubjectList = false;

    public AudioSubjectListView(Context context, AttributeSet attrs) {
        // initListener and initMp3View dereference playOrstop, cb_play_mode, seekBar and
        // tv_download, which only the onFind hooks assign, so both calls rely on those hooks
        // having run inside super().
        super(context, attrs);
        initListener();
        initMp3View();
    }

    private ImageView btn_previous, btn_next;
    private SeekBar seekBar;
    private OnPlayListener onPlayListener;
    private OnCompleteListener onCompleteListener;
    private OnResumeListener onResumeListener;
    private OnStopListener onStopListener;
    private OnContinueListener onContinueChangeListener;
    private CompoundButton.OnCheckedChangeListener continueChangeListener;
    private RotateView rotateView;
    private ImageView btn_download;
    private TextView tv_download, tv_play_mode;

    private TextWatcher textWatcher;

    /**
     * Enables next unless the current track is last in AudioGroupResultManager's full list, and
     * enables previous only when the manager reports a previous track. Disabled buttons are dimmed
     * to 128, enabled ones shown at 255. It then matches the timer icon to the go-ahead flag and
     * the rotation to the playing state.
     */
    public void refreshMp3View() {
        Music mMusic = DDAudioManager.getInstance(App.getInstance()).getCurrentMusic();
        if (btn_next != null) {
            if (AudioGroupResultManager.getInstance().isLastOfTotalMusicList(mMusic)) {
                btn_next.setEnabled(false);
                btn_next.setClickable(false);
                btn_next.getBackground().setAlpha(128);
            } else {
                btn_next.setEnabled(true);
                btn_next.setClickable(true);
                btn_next.getBackground().setAlpha(255);
            }
        }

        if (btn_previous != null) {
            Music previousMusic = DDAudioManager.getInstance(App.getInstance()).getPrevoiusMusic();
            if (previousMusic == null) {
                btn_previous.setEnabled(false);
                btn_previous.setClickable(false);
                btn_previous.getBackground().setAlpha(128);
            } else {
                btn_previous.setEnabled(true);
                btn_previous.setClickable(true);
                btn_previous.getBackground().setAlpha(255);
            }
        }
        if (ivTimer != null) {
            if (DDAudioManager.getInstance(App.getInstance()).isGoAhead()) {
                ivTimer.getBackground().setAlpha(255);
            } else {
                ivTimer.getBackground().setAlpha(128);
            }
        }
        if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
            rotateView.resumeAnim();
        } else {
            rotateView.pauseAnim();
        }
        // The listener is detached first so that setChecked here does not save the setting, log a
        // click or toggle go-ahead.
        cb_play_mode.setOnCheckedChangeListener(null);
        // This reads the saved setting, as initMp3View does.
        cb_play_mode.setChecked(App.isContinousPlay);
        cb_play_mode.setOnCheckedChangeListener(continueChangeListener);
    }

    /**
     * Resets the bar to its starting state: both arrows disabled, progress at 0 and the play box
     * checked.
     */
    public void initMp3View() {

        if (btn_next != null) {
            btn_next.setEnabled(false);
            btn_next.setClickable(false);
            btn_next.getBackground().setAlpha(128);
        }
        if (btn_previous != null) {
            btn_previous.setEnabled(false);
            btn_previous.setClickable(false);
            btn_previous.getBackground().setAlpha(128);
        }
        // 进度条进度设置
        seekBar.setProgress(0);
        // A checked box means paused, since checkPlayorNot(true) pauses. Setting it with the
        // listener removed avoids issuing a pause.
        playOrstop.setOnCheckedChangeListener(null);
        playOrstop.setChecked(true);
        playOrstop.setOnCheckedChangeListener(checkedChangeListener);

        cb_play_mode.setOnCheckedChangeListener(null);
        // Unlike refreshMp3View, the listener is attached before setChecked. If
        // App.isContinousPlay differs from the box, continueChangeListener fires, saving the
        // setting, logging a click and setting go-ahead.
        cb_play_mode.setOnCheckedChangeListener(continueChangeListener);
        cb_play_mode.setChecked(App.isContinousPlay);

        // The box already holds this value, so its setChecked causes no second callback; this call
        // mainly updates the label and timer icon.
        refreshContinueText(App.isContinousPlay);

    }

    /**
     * Builds every listener once, from the constructor, and registers them with the base and with
     * the views.
     */
    private void initListener() {
        checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("fangke", "AudioSubjectListView  on  Checked" + isChecked);
                // Refreshes the arrows and rotation first, then pauses on checked or resumes on
                // unchecked.
                refreshMp3View();
                checkPlayorNot(isChecked);

            }
        };

        onPlayListener = new OnPlayListener() {

            @Override
            public void onPlay(int hashCode, Music currentMusic) {
                onBeforePlay(currentMusic);

            }
        };

        onStopListener = new OnStopListener() {

            @Override
            public void onStop(int hashCode, Music currentMusic) {
                refreshMp3View();

            }
        };
        onResumeListener = new OnResumeListener() {

            @Override
            public void onResume(int hashCode, Music currentMusic) {
                refreshMp3View();

            }
        };
        onCompleteListener = new OnCompleteListener() {

            @Override
            public void onComplete(int hashCode, final Music currentMusic) {
                refreshMp3View();
                // 稍后将播放时间显示重置为 00:00
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        tv_play_time.setText("00:00");
                        tv_total_time.setText("00:00");
                    }
                }, 400);

                // Warns when the finished track is the last in the full group list.
                if (AudioGroupResultManager.getInstance().isLastOfTotalMusicList(currentMusic)) {
                    ToastUtils.show(App.getInstance(), "已经是最后一条新闻了");
                }
            }
        };
        onContinueChangeListener = new OnContinueListener() {

            @Override
            public void onContinue(boolean isPlayComplete) {
                // A continue event from the base goes through the same save-and-label path as a
                // tap on the box.
                checkContinue(isPlayComplete);
            }
        };
        continueChangeListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the choice and updates the label before logging the click and setting
                // go-ahead. ll_timer then accepts taps only while continuous play is on.
                checkContinue(isChecked);
                if (isChecked) {
                    StatisticUtils.setClickDb("AUDIO_SUBJECT_CONTINUE_BTN",
                            StatisticsConstants.getPublicParams());
                    DDAudioManager.getInstance(App.getInstance()).SetGoAhead(true);
                    ll_timer.setClickable(true);
                } else {
                    StatisticUtils.setClickDb("AUDIO_SUBJECT_NOT_CONTINUE_BTN",
                            StatisticsConstants.getPublicParams());
                    DDAudioManager.getInstance(App.getInstance()).SetGoAhead(false);
                    ll_timer.setClickable(false);
                }
            }
        };
        textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is how many characters replaced the old text; for 3, 4 or 5 the right
                // margin becomes 0 dp, and other counts keep the current margin.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv_download.getLayoutParams();

                switch (count) {
                case 3:
                    param.rightMargin = DeviceParameter.dip2px(App.getInstance(), 0);
                    break;
                case 4:
                    param.rightMargin = DeviceParameter.dip2px(App.getInstance(), 0);
                    break;
                case 5:
                    param.rightMargin = DeviceParameter.dip2px(App.getInstance(), 0);
                    break;
                default:
                    break;
                }
                tv_download.setLayoutParams(param);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // The same listener goes to the base and to playOrstop, so a change from either source
        // takes the same path.
        this.setMyOnCheckedChangeListener(checkedChangeListener);
        playOrstop.setOnCheckedChangeListener(checkedChangeListener);
        cb_play_mode.setOnCheckedChangeListener(continueChangeListener);
        tv_download.addTextChangedListener(textWatcher);
        this.setOnPlayListener(onPlayListener);
        this.setOnResumeListener(onResumeListener);
        this.setOnStopListener(onStopListener);
        this.setOnCompleteListener(onCompleteListener);
        this.setOnContinueListener(onContinueChangeListener);

    }

    /**
     * Checked pauses both the animation and the player. Unchecked resumes the animation and, when
     * a current track exists but is not playing, calls rePlay; when a track is already playing,
     * only the animation resumes.
     */
    public void checkPlayorNot(boolean isChecked) {
        MLog.i("GGGG isChecked=" + isChecked);
        if (isChecked) {

            rotateView.pauseAnim();
            DDAudioManager.getInstance(App.getInstance()).pause();
        } else {
            rotateView.resumeAnim();
            if (DDAudioManager.getInstance(App.getInstance()).getCurrentMusic() != null
                    && !DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
                MLog.i("GGGG 1111");
                DDAudioManager.getInstance(App.getInstance()).rePlay();
            } else if (DDAudioManager.getInstance(App.getInstance()).getCurrentMusic() == null) {
                MLog.list("GGGG 2222 list=", DDAudioManager.getInstance(App.getInstance()).getMusicList());
                MLog.i("GGGG 2222 id=" + AudioGroupResultManager.getInstance().getFirstMusicIdOfCurrentGroupMusicList());
                if ((DDAudioManager.getInstance(App.getInstance()).getCurrentMusic() != null)
                        && (CheckUtils.isNoEmptyStr(DDAudioManager.getInstance(App.getInstance()).getCurrentMusic()
                                .getMusicId()))) {
                    DDAudioManager.getInstance(App.getInstance()).playById(
                            DDAudioManager.getInstance(App.getInstance()).getCurrentMusic().getMusicId());
                }

            }

        }

    }

    /**
     * 保存连续播放的设置并更新界面上连续播放的选择状态
     */
    public void checkContinue(boolean isPlayComplete) {
        MLog.s("Audio::listen:isChecked:" + isPlayComplete);
        // Saves the choice through SettingManager before updating the box and label.
        SettingManager.setAudioPlayStatus(isPlayComplete, getContext());
        refreshContinueText(isPlayComplete);
    }

    /**
     * Sets the box, the label (continuous or single) and the timer icon's alpha, 255 or 128.
     * Called from checkContinue while the listener is attached: if onContinue passes a value
     * unlike the box, continueChangeListener fires once more. That runs checkContinue again with
     * an equal value, so the chain stops.
     */
    public void refreshContinueText(boolean isPlayComplete) {
        cb_play_mode.setChecked(isPlayComplete);
        if (isPlayComplete) {
            tv_play_mode.setText("连续播放");
            ivTimer.getBackground().setAlpha(255);
        } else {
            tv_play_mode.setText("单条播放");
            ivTimer.getBackground().setAlpha(128);
        }
    }

    public void onBeforePlay(Music currentMusic) {
        // When the inherited ignoreMessage flag is set, the bar is fully reset instead of
        // refreshed.
        if (ignoreMessage) {
            initMp3View();
        } else {
            refreshMp3View();
        }
        // Only a track with a non-empty id replaces the static
        // AudioGroupResultManager.currentMusicId.
        if (currentMusic != null && CheckUtils.isNoEmptyStr(currentMusic.getMusicId())) {
            AudioGroupResultManager.currentMusicId = currentMusic.getMusicId();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stops parents such as scroll containers from taking the gesture, and returning true
        // consumes every touch on this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * A non-null URL loads artwork through ImageUtils with the wifi-only setting and the default
     * drawable as fallback; null shows the default directly. Either way the rotation resumes.
     */
    public void setRotateView(String imgUrl) {
        if(imgUrl!=null){
            ImageUtils.loadBitmapOnlyWifi(imgUrl, rotateView, App.isOnlyWifiForDetail,
                    R.drawable.audio_subject_rotate_bg);
        }else{
            rotateView.setBackgroundResource(R.drawable.audio_subject_rotate_bg);
        }
        rotateView.resumeAnim();
    }

    public void stopRotateView() {
        rotateView.stopAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the rotation once the view leaves the window.
        stopRotateView();
    }

}
