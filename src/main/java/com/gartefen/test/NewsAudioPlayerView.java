/*
 * A news audio bar built on AudioView that supplies its own layout and controls through the onFind
 * hooks, then keeps them in step with the shared DDAudioManager player. init() sets the inherited
 * ignoreMessage flag, builds and registers the listeners, and redraws the bar; play, resume, stop
 * and complete events from the base class all lead back to initMp3View or refreshMp3View depending
 * on that flag. The play checkbox, the continuous-play checkbox and App.isContinousPlay are shared
 * state that each refresh rewrites with its listener detached. init() dereferences the views, so
 * the onFind hooks must have assigned them first.
 */
package com.gartefen.test;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.activity.widget.AudioView;
import com.gartefen.activity.widget.ProgressWheel;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.base.App;
import com.gartefen.manager.AudioGroupResultManager;
import com.gartefen.manager.MediaDownLoadManager;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.channel.ChannelDataUtils;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.AudioManagerUtils;
import com.gartefen.utils.MLog;

/**
 * 音频展示View
 */
public class NewsAudioPlayerView extends AudioView {
    /**
     * Handles user taps on the mode checkbox; it persists the choice, toggles the manager's
     * go-ahead flag and shows a toast, unlike onContinueChangeListener which only persists and
     * relabels.
     */
    private CompoundButton.OnCheckedChangeListener continueChangeListener;
    private AudioView.OnCompleteListener onCompleteListener;
    private AudioView.OnContinueListener onContinueChangeListener;
    private AudioView.OnPlayListener onPlayListener;
    private AudioView.OnResumeListener onResumeListener;
    private AudioView.OnStopListener onStopListener;
    private TextView tv_audio_title;
    private TextView tv_audio_time;
    private TextView tv_audio_mode;
    private TextView tv_audio_download;
    private CheckBox cb_audio_play;
    private CheckBox cb_audio_mode;
    private ImageView iv_audio_download;
    private ImageView iv_audio_next;
    private LinearLayout ll_audio_download;
    private LinearLayout ll_audio_timer;
    private LinearLayout ll_audio_mode;
    private ProgressWheel mAudioWheel;
    private ImageView ivTimer;
    /**
     * Adjusts the right margin of the download text by the length of each inserted text.
     */
    private TextWatcher textWatcher;
    /**
     * Kept so a second showPopupWindow call while it is showing reuses it instead of stacking
     * another.
     */
    private PopupWindow popupWindow;


    public NewsAudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // True when nothing is playing or the player's current tag is not "audio8_list", meaning
        // the player is busy with something other than this list; e.g. playing with tag
        // "audio8_list" gives false.
        ignoreMessage = !DDAudioManager.getInstance(App.getInstance()).isPlaying()
                || !DDAudioManager.getInstance(App.getInstance()).getCurrentTag().equals("audio8_list");
        MLog.e("*****", "init -------------- ignoreMessage =  " + ignoreMessage);
        initListener();
        initMp3View();
        refreshMp3View();
    }

    public void initMp3View() {
        tv_audio_title.setText("");
        tv_audio_time.setText("");
        // The listener is detached so the programmatic setChecked below does not run
        // checkPlayorNot and pause or start playback.
        cb_audio_play.setOnCheckedChangeListener(null);
        // An unchecked play box shows the playing state; checked means paused, matching
        // checkPlayorNot.
        if (DDAudioManager.getInstance(App.getInstance()).isPlaying() && DDAudioManager.getInstance(App.getInstance()).getCurrentTag().equals("audio8_list")) {
            cb_audio_play.setChecked(false);
            MLog.e("*****", "initMp3View -------------- cb_audio_play =  false ");
        } else {
            cb_audio_play.setChecked(true);
            MLog.e("*****", "initMp3View -------------- cb_audio_play = true ");
        }
        cb_audio_play.setOnCheckedChangeListener(checkedChangeListener);

        cb_audio_mode.setOnCheckedChangeListener(null);
        cb_audio_mode.setChecked(App.isContinousPlay);
        cb_audio_mode.setOnCheckedChangeListener(continueChangeListener);

        // The mode label is only rewritten while the mode checkbox is enabled.
        if (cb_audio_mode.isEnabled()) {
            refreshContinueText(App.isContinousPlay);
        }
    }

    /**
     * Redraws the bar from the manager's current state; this is the path used when ignoreMessage
     * is false.
     */
    public void refreshMp3View() {
        MLog.e("*****", "------------  refreshMp3View ");
        Music currentMusic = DDAudioManager.getInstance(App.getInstance()).getCurrentMusic();
        if (iv_audio_next != null) {
            // Half alpha (128 of 255) plus disabled marks the next button as unavailable when the
            // current music is last in the whole list.
            if (AudioGroupResultManager.getInstance().isLastOfTotalMusicList(currentMusic)) {
                iv_audio_next.setEnabled(false);
                iv_audio_next.setClickable(false);
                iv_audio_next.getBackground().setAlpha(128);
            } else {
                iv_audio_next.setEnabled(true);
                iv_audio_next.setClickable(true);
                iv_audio_next.getBackground().setAlpha(255);
            }
        }
        if (ivTimer != null) {
            // The timer icon mirrors the manager's go-ahead flag: full alpha when on, half when
            // off.
            if (DDAudioManager.getInstance(App.getInstance()).isGoAhead()) {
                ivTimer.getBackground().setAlpha(255);
            } else {
                ivTimer.getBackground().setAlpha(128);
            }
        }
        // Runs after the last-item check so that a different current tag always leaves next
        // disabled, overriding the enable above.
        if (!"audio8_list".equals(DDAudioManager.getInstance(App.getInstance()).getCurrentTag()) && iv_audio_next != null) {
            iv_audio_next.setEnabled(false);
            iv_audio_next.setClickable(false);
            iv_audio_next.getBackground().setAlpha(128);
        }
        // A null track or an empty name blanks both title and time instead of showing stale text.
        if (currentMusic == null || !CheckUtils.isNoEmptyStr(currentMusic.getMusicName())) {
            tv_audio_title.setText("");
            tv_audio_time.setText("");
        } else {
            tv_audio_title.setVisibility(View.VISIBLE);
            tv_audio_title.setText(currentMusic.getMusicName());
        }


        // Time text is fully opaque white while playing and half-transparent white when not, so a
        // paused position stays visible but dimmed.
        if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
            tv_audio_time.setTextColor(Color.argb(255, 255, 255, 255));
            tv_audio_time.setVisibility(View.VISIBLE);
        } else {
            tv_audio_time.setTextColor(Color.argb(128, 255, 255, 255));
        }
        cb_audio_mode.setOnCheckedChangeListener(null);
        cb_audio_mode.setChecked(App.isContinousPlay);
        cb_audio_mode.setOnCheckedChangeListener(continueChangeListener);

        if (cb_audio_mode.isEnabled()) {
            refreshContinueText(App.isContinousPlay);
        }
    }


    /**
     * Lighter refresh used on attach: it syncs the play box only when a track exists and leaves
     * the title untouched when the name is empty.
     */
    public void updateMp3UI() {
        MLog.e("*****", "------------  updateMp3UI ");
        Music currentMusic = DDAudioManager.getInstance(App.getInstance()).getCurrentMusic();
        if (currentMusic != null) {
            if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
                cb_audio_play.setOnCheckedChangeListener(null);
                cb_audio_play.setChecked(false);
                cb_audio_play.setOnCheckedChangeListener(checkedChangeListener);
            } else {
                cb_audio_play.setOnCheckedChangeListener(null);
                cb_audio_play.setChecked(true);
                cb_audio_play.setOnCheckedChangeListener(checkedChangeListener);

            }
        }
        // Empty branch on purpose: with no usable name the previous title text is left as is.
        if (currentMusic == null || !CheckUtils.isNoEmptyStr(currentMusic.getMusicName())) {
        } else {
            tv_audio_title.setVisibility(View.VISIBLE);
            tv_audio_title.setText(currentMusic.getMusicName());
        }
        // Unlike refreshMp3View this ignores the current tag, so next is enabled whenever the
        // track is not last.
        if (AudioGroupResultManager.getInstance().isLastOfTotalMusicList(currentMusic)) {
            iv_audio_next.setEnabled(false);
            iv_audio_next.setClickable(false);
            iv_audio_next.getBackground().setAlpha(128);
        } else {
            iv_audio_next.setEnabled(true);
            iv_audio_next.setClickable(true);
            iv_audio_next.getBackground().setAlpha(255);
        }
    }

    /**
     * All listeners are created before any are registered, since the setters at the end pass these
     * field values to the views and the base class.
     */
    private void initListener() {
        checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkPlayorNot(isChecked);
            }
        };
        onPlayListener = new OnPlayListener() {
            @Override
            public void onPlay(int pos, Music currentMusic) {
                onBeforePlay(currentMusic);
            }
        };
        onStopListener = new OnStopListener() {

            @Override
            public void onStop(int pos, Music currentMusic) {
                // When the event is not for this list, initMp3View resets to the idle view rather
                // than showing the other source's track.
                if (ignoreMessage) {
                    initMp3View();
                } else {
                    refreshMp3View();
                }
            }
        };
        onResumeListener = new OnResumeListener() {
            @Override
            public void onResume(int pos, Music currentMusic) {
                if (ignoreMessage) {
                    initMp3View();
                } else {
                    refreshMp3View();
                }
            }
        };
        onCompleteListener = new OnCompleteListener() {
            @Override
            public void onComplete(final int pos, Music currentMusic) {
                if (ignoreMessage) {
                    initMp3View();
                } else {
                    refreshMp3View();
                }

                // The handler is created on the calling thread, which must have a Looper; 400 ms
                // later the time text is cleared only if playback stayed stopped on the same
                // position, so an auto-advanced next track keeps its time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 延时400毫秒之后，将文本状态重置
                        DDAudioManager manager = DDAudioManager.getInstance(App.getInstance());
                        if (manager.isPlaying() || manager.getCurrentMusicPosition() != pos) {
                            return;
                        }
                        tv_audio_time.setText("00:00 / 00:00");
                        tv_audio_time.setVisibility(View.INVISIBLE);
                    }
                }, 400);

                // Tells the user the list has ended when the finished item was the last one.
                if (AudioGroupResultManager.getInstance().isLastOfTotalMusicList(currentMusic)) {
                    ToastUtils.show(App.getInstance(), "已经是最后一条新闻了");
                }
            }
        };
        // Registered with the base class; it only saves the setting and relabels, without the
        // toast, statistics or go-ahead change of the checkbox path.
        onContinueChangeListener = new OnContinueListener() {
            @Override
            public void onContinue(boolean isChecked) {
                checkContinue(isChecked);
            }
        };
        continueChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkContinue(isChecked);
                // Checked means continuous play: the timer icon goes to full alpha and the manager
                // continues to the next item.
                if (isChecked) {
                    ivTimer.getBackground().setAlpha(255);
                    StatisticUtils.setClickDb("AUDIO_SUBJECT_CONTINUE_BTN", StatisticsConstants.getPublicParams());
                    DDAudioManager.getInstance(App.getInstance()).SetGoAhead(true);
                    Toast.makeText(App.getInstance(), "连续播放", Toast.LENGTH_SHORT).show();
                } else {
                    ivTimer.getBackground().setAlpha(128);
                    StatisticUtils.setClickDb("AUDIO_SUBJECT_NOT_CONTINUE_BTN", StatisticsConstants.getPublicParams());
                    DDAudioManager.getInstance(App.getInstance()).SetGoAhead(false);
                    Toast.makeText(App.getInstance(), "单条播放", Toast.LENGTH_SHORT).show();
                }
            }
        };
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In onTextChanged, count is the number of characters just inserted; for a setText
                // replacing everything it is the new length, so a four-character text sets a 5 dp
                // margin.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv_audio_download.getLayoutParams();
                // Lengths other than 3, 4 or 5 leave the previous margin in place.
                switch (count) {
                    case 3:
                        param.rightMargin = DeviceParameter.dip2px(App.getInstance(), 10);
                        break;
                    case 4:
                        param.rightMargin = DeviceParameter.dip2px(App.getInstance(), 5);
                        break;
                    case 5:
                        param.rightMargin = DeviceParameter.dip2px(App.getInstance(), 3);
                        break;
                }
                tv_audio_download.setLayoutParams(param);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // The same play listener is given to the base class and to the checkbox, so both paths end
        // in checkPlayorNot.
        setMyOnCheckedChangeListener(checkedChangeListener);
        cb_audio_play.setOnCheckedChangeListener(checkedChangeListener);
        cb_audio_mode.setOnCheckedChangeListener(continueChangeListener);
        tv_audio_download.addTextChangedListener(textWatcher);

        setOnPlayListener(onPlayListener);
        setOnResumeListener(onResumeListener);
        setOnStopListener(onStopListener);
        setOnCompleteListener(onCompleteListener);
        setOnContinueListener(onContinueChangeListener);
    }

    /**
     * Checked pauses; unchecked first calls toBeAudio("sound_audio_news") and then resumes a
     * paused track, or starts the first track of the current group when there is none; if a track
     * exists and is already playing nothing more happens.
     */
    public void checkPlayorNot(boolean isChecked) {
        if (isChecked) {
            DDAudioManager.getInstance(App.getInstance()).pause();
        } else {
            AudioManagerUtils.getInstance().toBeAudio("sound_audio_news");
            if (DDAudioManager.getInstance(App.getInstance()).getCurrentMusic() != null && !DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
                DDAudioManager.getInstance(App.getInstance()).rePlay();
            } else if (DDAudioManager.getInstance(App.getInstance()).getCurrentMusic() == null) {
                DDAudioManager.getInstance(App.getInstance()).playById(AudioGroupResultManager.getInstance().getFirstMusicIdOfCurrentGroupMusicList());
            }
        }
    }

    /**
     * Records the id of the track about to play in the static
     * AudioGroupResultManager.currentMusicId, skipping null or empty ids, then redraws.
     */
    public void onBeforePlay(Music currentMusic) {
        AudioManagerUtils.getInstance().toBeAudio("sound_audio_news");
        if (currentMusic != null && CheckUtils.isNoEmptyStr(currentMusic.getMusicId())) {
            AudioGroupResultManager.currentMusicId = currentMusic.getMusicId();
        }
        if (ignoreMessage) {
            initMp3View();
        } else {
            refreshMp3View();
        }
    }

    /**
     * Persists the continuous-play choice through SettingManager so the settings page shows the
     * same value.
     */
    private void checkContinue(boolean isChecked) {
        // 保存用户的选择到设置页面
        SettingManager.setAudioPlayStatus(isChecked, getContext());
        if (cb_audio_mode.isEnabled()) {
            refreshContinueText(isChecked);
        }
    }

    @Override
    public View onFindBackground(LayoutInflater inflater) {
        // Inflated with no parent, so layout params from the XML root are not applied here; the
        // views looked up below fill fields that the other hooks and refresh methods rely on.
        View view = inflater.inflate(R.layout.news_audio_player, null);
        tv_audio_title = (TextView) view.findViewById(R.id.audio_play_title);
        tv_audio_time = (TextView) view.findViewById(R.id.audio_play_time);
        tv_audio_mode = (TextView) view.findViewById(R.id.tv_play_mode);
        iv_audio_download = (ImageView) view.findViewById(R.id.iv_audio_download);
        tv_audio_download = (TextView) view.findViewById(R.id.tv_audio_download);
        ll_audio_download = (LinearLayout) view.findViewById(R.id.ll_download);
        ll_audio_timer = (LinearLayout) view.findViewById(R.id.ll_timer);
        ll_audio_mode = (LinearLayout) view.findViewById(R.id.ll_play_mode);
        mAudioWheel = (ProgressWheel) view.findViewById(R.id.progressBar);
        ivTimer = (ImageView) view.findViewById(R.id.iv_timer);
        return view;
    }

    /**
     * This checkbox's checked state drives pause and play through checkPlayorNot.
     */
    @Override
    public CheckBox onFindCb_playOrStop(View parent) {
        cb_audio_play = (CheckBox) parent.findViewById(R.id.cb_playOrStop);
        return cb_audio_play;
    }

    @Override
    public CheckBox onFindCb_goAhead(View parent) {
        cb_audio_mode = (CheckBox) parent.findViewById(R.id.cb_play_mode);
        return cb_audio_mode;
    }

    /**
     * Each hook that returns null is a control this bar does not provide.
     */
    @Override
    public ImageView onFindBtn_previous(View parent) {
        return null;
    }

    @Override
    public ImageView onFindBtn_next(View parent) {
        iv_audio_next = (ImageView) parent.findViewById(R.id.audio_play_next);
        return iv_audio_next;
    }

    @Override
    public ImageView onFindBtn_more(View parent) {
        return null;
    }

    @Override
    public ImageView onFindBtn_back(View parent) {
        return null;
    }

    @Override
    public TextView onFindTv_time(View parent) {
        // Assigns tv_audio_time again from the given parent, replacing the value set in
        // onFindBackground.
        tv_audio_time = (TextView) parent.findViewById(R.id.audio_play_time);
        return tv_audio_time;
    }

    @Override
    public TextView onFindTv_playtime(View parent) {
        return null;
    }

    @Override
    public TextView onFindTv_totaltime(View parent) {
        return null;
    }

    @Override
    public SeekBar onFindSeekBar(View parent) {
        return null;
    }

    @Override
    public ShareButton onFindBtn_share(View parent) {
        return null;
    }

    /**
     * Left empty, so this bar does nothing when asked to show a notification.
     */
    @Override
    public void showNotify(boolean play) {
    }

    /**
     * Label texts are the same strings the mode toasts show.
     */
    public void refreshContinueText(boolean isChecked) {
        if (isChecked) {
            tv_audio_mode.setText("连续播放");
        } else {
            tv_audio_mode.setText("单条播放");
        }
    }

    public PopupWindow showPopupWindow(View convertView) {
        // A new popup is built only when none exists or the previous one is no longer showing;
        // otherwise the showing one is returned unchanged.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View downloadView = LayoutInflater.from(getContext()).inflate(R.layout.audio_download_dialog, null);
            // The true focusable argument is overridden by setFocusable(false) below.
            popupWindow = new PopupWindow(downloadView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            Button btnStop = (Button) downloadView.findViewById(R.id.audio_download_stop);
            btnStop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    // Dismisses first, then stops the download through
                    // MediaDownLoadManager.getInStance(10).stopDownload(1).
                    popupWindow.dismiss();
                    MediaDownLoadManager.getInStance(10).stopDownload(1);

                }
            });
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            // A color value of 0 is fully transparent, giving the popup a see-through background.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Anchored to the root view at the bottom-left, lifted 40 dp converted to pixels for
            // the device density.
            popupWindow.showAtLocation(convertView.getRootView(), Gravity.BOTTOM | Gravity.LEFT, 0, DeviceParameter.dip2px(getContext(), 40));
        }
        return popupWindow;
    }

    public ImageView getBtn_download() {
        return iv_audio_download;
    }

    public TextView getTv_download() {
        return tv_audio_download;
    }

    public TextView getAudioTitle() {
        return tv_audio_title;
    }

    public ImageView getAudioNext() {
        return iv_audio_next;
    }

    /**
     * Every touch is consumed and the parent is told not to intercept, so a scrolling container
     * does not take gestures that start on this bar.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * Returns the current top channel's category id, or an empty string when there is no current
     * top channel.
     */
    private String getCategoryId() {

        return ChannelDataUtils.getInstance().getCurrentTopChannel() != null ?
                ChannelDataUtils.getInstance().getCurrentTopChannel().getCategory_id() : "";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only while something is playing; the 400 ms delay lets the view finish attaching before
        // the UI is synced.
        if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When the event is not for this list, the channel category is not "5", or
                    // HomeActivity is paused, the bar updates only if the current track id belongs
                    // to the visible group; otherwise it always updates.
                    if (ignoreMessage || !"audio8_list".equals(DDAudioManager.getInstance(App.getInstance()).getCurrentTag())
                            || !"5".equals(getCategoryId()) ||
                            HomeActivity.isPause) {
                        if (AudioGroupResultManager.getInstance().isInVisiableGroup(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())) {
                            updateMp3UI();
                            MLog.e("******", "--------------------onAttachedToWindow");
                        }
                    } else {
                        updateMp3UI();
                        MLog.e("******", "--------------------onAttachedToWindow");
                    }
                }
            }, 400);
        }
    }


}
