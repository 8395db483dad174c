/*
 * Binds one shared player view for group-style-3 audio to the DDAudioManager singleton and wires
 * its play/pause, previous/next, download and sleep-timer controls. All state lives in static
 * fields, so initView must run before the other methods. Each call points those fields at the
 * newest holder's player view. The playlist tag "audio8_list" marks when the manager is playing
 * this group's combined list, and the listeners compare against it to decide whether to react. At
 * the first or last track of a group, the holder's changePreviousGroup or changeNextGroup moves
 * between groups. The timer choice and remaining time are mirrored into CountDownTimerManager so
 * they survive a rebind.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.fragment.BaseRecyclerFragment;
import com.gartefen.activity.widget.ActionSheetDialog;
import com.gartefen.activity.widget.AudioView;
import com.gartefen.activity.widget.LocalDialog;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.activity.widget.ProgressWheel;
import com.gartefen.base.App;
import com.gartefen.manager.AudioGroupResultManager;
import com.gartefen.manager.CountDownTimerManager;
import com.gartefen.manager.MediaDownLoadManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.overall.OverAllDataUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.test.NewsAudioPlayerView;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;

/**
 * 功能：新闻群组3播放器布局
 */

public class BaseAudioPlayerViewHolder {


    /**
     * Context from the latest initView call; download hands it to MediaDownLoadManager.
     */
    private static Context mContext;
    /**
     * Player view of the last bound holder; every other view field below is a child found inside
     * it.
     */
    private static  NewsAudioPlayerView mPlayerView;
    private static ProgressWheel mAudioProgress;
    private static CheckBox playOrstop;
    private static MyImageView mIv_image;
    private static TextView tv_time;
    private static TextView mListen_player_title;
    //计时器
    private static CountDownTimer timer;
    /**
     * Shows either the remaining countdown text or the "定时关闭" label.
     */
    private static TextView tv_timer;
    private static ImageView btn_timer;
    private static ImageView btn_download;
    private static TextView tv_download;
    //当前选择的计时器
    private static int timerSelectPos = 0;
    private static CheckBox cb_play_mode;
    private static TextView tv_play_mode;
    private static LinearLayout ll_timer;
    private static LinearLayout ll_download;

    /**
     * Rebinds all static view fields to this holder's player view, loads the default cover,
     * installs the listeners, then restores play state, title and timer from the singleton
     * managers. A later call for another holder replaces the fields. A countdown already running
     * then updates the new views, and it is restarted below in any case.
     */
    public static void initView(final Context context, BaseRecyclerFragment fragment, final BaseTypeGroup3ViewHolder group3ViewHolder, final View convertView) {

        mContext=context;
        mPlayerView=group3ViewHolder.mAudioPlayer;

        mIv_image=(MyImageView)mPlayerView.findViewById(R.id.listen_player_img);
        mListen_player_title=(TextView)mPlayerView.findViewById(R.id.audio_play_title);
        playOrstop = (CheckBox) mPlayerView.findViewById(R.id.cb_playOrStop);
        tv_time = (TextView) mPlayerView.findViewById(R.id.audio_play_time);
        ll_timer = (LinearLayout) mPlayerView.findViewById(R.id.ll_timer);
        ll_download = (LinearLayout) mPlayerView.findViewById(R.id.ll_download);
        tv_timer = (TextView) mPlayerView.findViewById(R.id.tv_timer);
        btn_timer = (ImageView) mPlayerView.findViewById(R.id.iv_timer);
        mAudioProgress = (ProgressWheel) mPlayerView.findViewById(R.id.progressBar);
        btn_download = (ImageView) mPlayerView.findViewById(R.id.iv_audio_download);
        tv_download = (TextView) mPlayerView.findViewById(R.id.tv_audio_download);
        cb_play_mode = (CheckBox) mPlayerView.findViewById(R.id.cb_play_mode);
        tv_play_mode = (TextView) mPlayerView.findViewById(R.id.tv_play_mode);

        // The cover load is skipped when the global params are null, leaving the layout's own
        // image.
        if (OverAllDataUtils.getInstance(App.getInstance()).getAllParam() != null) {
            ImageUtils.loadBitmapOnlyWifi(OverAllDataUtils.getInstance(App.getInstance()).getAllParam().getAudio_default_image(),mIv_image,false, R.drawable.audio_player_bg_normal);
        }

        // Shared by the checkbox and the player view: checked means pause, unchecked means play.
        // isMusic_group is read before the list refresh, so it tells whether this group's list was
        // already active.
        CompoundButton.OnCheckedChangeListener checkedChangeListener=new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ArrayList<Music> playList=AudioGroupResultManager.getInstance().getTotalGroupStyle3MusicList();
                boolean isMusic_group="audio8_list".equals(DDAudioManager.getInstance(App.getInstance()).getCurrentTag());
                // Only on a play request with a non-empty group list is the manager's list
                // replaced under "audio8_list" and the continuous-play flag re-applied, so that
                // playback runs through the combined group list.
                if(!CheckUtils.isEmptyList(playList)&&!isChecked){
                    DDAudioManager.getInstance(App.getInstance()).refreshMusicListByTag(playList,"audio8_list");
                    DDAudioManager.getInstance(App.getInstance()).setEnterTag("audio8_list");
                    DDAudioManager.getInstance(App.getInstance()).SetGoAhead(App.isContinousPlay);
                }
                if (isChecked) {
                    DDAudioManager.getInstance(App.getInstance()).pause();
                } else {
                    // If a track is current, this list was already active and nothing is playing,
                    // it resumes. If no track is current or another list was active, it starts the
                    // current group's first track. A track already playing in this list matches
                    // neither branch, so nothing happens.
                    if(DDAudioManager.getInstance(App.getInstance()).getCurrentMusic()!=null&&!DDAudioManager.getInstance(App.getInstance()).isPlaying()&&isMusic_group){
                        DDAudioManager.getInstance(App.getInstance()).rePlay();
                    } else if(DDAudioManager.getInstance(App.getInstance()).getCurrentMusic()==null||!isMusic_group) {
                        DDAudioManager.getInstance(App.getInstance()).playById(AudioGroupResultManager.getInstance().getFirstMusicIdOfCurrentGroupMusicList());
                    }
                }
            }
        };
        // The same listener goes on both controls, so either one drives the same pause/play logic.
        playOrstop.setOnCheckedChangeListener(checkedChangeListener);
        mPlayerView.setMyOnCheckedChangeListener(checkedChangeListener);
        ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // If every track of the current group is already downloaded, a toast is shown and
                // no download starts.
                if (MediaDownLoadManager.getInStance(10).isListDownloaded(AudioGroupResultManager.getInstance().getCurrentGroupStyle3MusicList())) {
                    ToastUtils.show(App.getInstance(), "本组已下载完成");
                    return;
                }
                startDownload(context,convertView);
            }
        });

        ll_timer.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The timer dialog opens only while continuous play is on; the btn_timer alpha set
                // in initView reflects the same flag.
                if (DDAudioManager.getInstance(App.getInstance()).isGoAhead()) {
                    showTimerDialog(context);
                }
            }
        });

        mPlayerView.setOnPreviousClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                doPrevious(group3ViewHolder,context);

            }
        });

        mPlayerView.setOnNextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                doClickNext(group3ViewHolder,context);

            }
        });
        // When another list is active, ignoreMessage is set to true, so the player view disregards
        // events that do not belong to this group.
        mPlayerView.setOnPlayListener(new AudioView.OnPlayListener() {
            @Override
            public void onPlay(int position, Music music) {
                MLog.e("********","------------setOnPlayListener");
                //播放列表不是本组的，所以这里不做处理
                if("audio8_list".equals(DDAudioManager.getInstance(App.getInstance()).getCurrentTag())){
                    mPlayerView.setIgnoreMessage(false);
                }else{
                    mPlayerView.setIgnoreMessage(true);
                }

                mPlayerView. onBeforePlay(music);



            }
        });
        mPlayerView.setOnResumeListener(new AudioView.OnResumeListener() {
            @Override
            public void onResume(int position, Music music) {

                // Same tag check as in onPlay, repeated because a resume can follow a switch to
                // another list.
                if("audio8_list".equals(DDAudioManager.getInstance(App.getInstance()).getCurrentTag())){
                    mPlayerView.setIgnoreMessage(false);
                }else{
                    mPlayerView.setIgnoreMessage(true);
                }


                mPlayerView. onBeforePlay(music);


                // If the previous track was the last of the current group and the new track lies
                // outside it, the manager has crossed forward, so the holder moves to the next
                // group. If the next track is the first of the group and the new track lies
                // outside it, the manager has crossed backward. Both checks are skipped while
                // ignoreMessage is true.
                if(!mPlayerView.ignoreMessage&&AudioGroupResultManager.getInstance().isLastOfCurrentMusicList(DDAudioManager.getInstance(App.getInstance()).getPrevoiusMusic()) && !AudioGroupResultManager.getInstance().isInCurrentGroupMusiclist(music)){
                    group3ViewHolder.changeNextGroup(context);
                }else if(!mPlayerView.ignoreMessage&&AudioGroupResultManager.getInstance().isFirstOfCurrentMusicList(DDAudioManager.getInstance(App.getInstance()).getNextMusic()) && !AudioGroupResultManager.getInstance().isInCurrentGroupMusiclist(music)){
                    group3ViewHolder.changePreviousGroup(context);
                }
            }
        });
        // While this list is active, a detected group change jumps to the first track of the new
        // current group. An empty first id plays nothing.
        mPlayerView.setOnNextListener(new AudioView.OnNextListener() {
            @Override
            public void onNext(int position, Music music, boolean isNatrue) {
                MLog.e("********","------------setOnPlayListener");
                //播放列表不是本组的，所以这里不做处理
                if("audio8_list".equals(DDAudioManager.getInstance(App.getInstance()).getCurrentTag())){
                    if(AudioGroupResultManager.getInstance().checkIsGroupChanged()){
                        if(CheckUtils.isNoEmptyStr(AudioGroupResultManager.getInstance().getCurrentGroupStyle3MusicFirstId())){
                            DDAudioManager.getInstance(App.getInstance()).playById(AudioGroupResultManager.getInstance().getCurrentGroupStyle3MusicFirstId());
                        }
                    }
                }
            }
        });


        // The continuous-play flag is pushed from App.isContinousPlay on every bind.
        DDAudioManager.getInstance(App.getContext()).SetGoAhead(App.isContinousPlay);

        // Selection mirrors the not-playing state. Selection differs from the checked state, so
        // the change listener is not fired here.
        if(DDAudioManager.getInstance(App.getInstance()).isPlaying()){
            playOrstop.setSelected(false);
        }else{
            playOrstop.setSelected(true);
        }

        //设置时间
        if (DDAudioManager.getInstance(App.getInstance()).isPlaying() && "audio8_list".equals(DDAudioManager.getInstance(App.getInstance()).getCurrentTag())) {
            // Full white time text and the current title appear only while this group's list is
            // playing. Otherwise alpha 128 (about half of 255) is used and both texts are cleared.
            tv_time.setTextColor(Color.argb(255, 255, 255, 255));
            mListen_player_title.setText(DDAudioManager.getInstance(App.getInstance()).getCurrentMusic() == null ? "" : DDAudioManager.getInstance(App.getInstance()).getCurrentMusic().getMusicName());
        } else {
            tv_time.setTextColor(Color.argb(128, 255, 255, 255));
            tv_time.setText("");
            mListen_player_title.setText("");
        }

        //定时器设置
        timerSelectPos = CountDownTimerManager.getInstance().getTimerSelectPos();
        // Position 0 means no timer, so the label is reset. Any other position restarts the
        // countdown from the remaining milliseconds saved by the last tick. Example: a 15-minute
        // timer rebound with 6 minutes left restarts at 360000 ms, not 900000.
        if (CountDownTimerManager.getInstance().getTimerSelectPos() == 0) {
            resetTimer(true);
        } else {
            startTimer(CountDownTimerManager.getInstance().getCountdownInterval());
        }
        // Background alpha 255 shows the timer as usable and 128 dims it, matching the isGoAhead
        // check in the ll_timer click handler.
        if (btn_timer != null) {
            if (DDAudioManager.getInstance(App.getInstance()).isGoAhead()) {
                btn_timer.getBackground().setAlpha(255);
            } else {
                btn_timer.getBackground().setAlpha(128);
            }
        }
    }



    /**
     * 显示定时器dialog
     *
     * @param context
     */
    private static void showTimerDialog( Context context) {
        // Five items map to positions 0 to 4: off, then the 10, 15, 20 and 30 minute durations
        // passed to startTimer below. All items are coloured by night mode, and the item at
        // timerSelectPos is recoloured red.
        String text_0 = context.getResources().getString(R.string.listen_timer0);
        String text_1 = context.getResources().getString(R.string.listen_timer10);
        String text_2 = context.getResources().getString(R.string.listen_timer15);
        String text_3 = context.getResources().getString(R.string.listen_timer20);
        String text_4 = context.getResources().getString(R.string.listen_timer30);
        ActionSheetDialog.SheetItemColor sheetItemColor0;
        ActionSheetDialog.SheetItemColor sheetItemColor1;
        ActionSheetDialog.SheetItemColor sheetItemColor2;
        ActionSheetDialog.SheetItemColor sheetItemColor3;
        ActionSheetDialog.SheetItemColor sheetItemColor4;
        if (StyleManager.getInstance().isNightMode()) {
            sheetItemColor0 = ActionSheetDialog.SheetItemColor.Night;
            sheetItemColor1 = ActionSheetDialog.SheetItemColor.Night;
            sheetItemColor2 = ActionSheetDialog.SheetItemColor.Night;
            sheetItemColor3 = ActionSheetDialog.SheetItemColor.Night;
            sheetItemColor4 = ActionSheetDialog.SheetItemColor.Night;
        } else {
            sheetItemColor0 = ActionSheetDialog.SheetItemColor.BLACK;
            sheetItemColor1 = ActionSheetDialog.SheetItemColor.BLACK;
            sheetItemColor2 = ActionSheetDialog.SheetItemColor.BLACK;
            sheetItemColor3 = ActionSheetDialog.SheetItemColor.BLACK;
            sheetItemColor4 = ActionSheetDialog.SheetItemColor.BLACK;
        }
        // Position 0 (off) is never highlighted, so its case leaves every colour at the default.
        switch (timerSelectPos) {
            case 0:
                break;
            case 1:
                sheetItemColor1 = ActionSheetDialog.SheetItemColor.Red;
                break;
            case 2:
                sheetItemColor2 = ActionSheetDialog.SheetItemColor.Red;
                break;
            case 3:
                sheetItemColor3 = ActionSheetDialog.SheetItemColor.Red;
                break;
            case 4:
                sheetItemColor4 = ActionSheetDialog.SheetItemColor.Red;
                break;
        }
        // Items are appended in position order, and that order must match the switch above and the
        // positions saved in each handler. The tip uses size 14 and a night-mode colour.
        ActionSheetDialog mTimerDialog = new ActionSheetDialog(context).builder().setCancelable(false).setCancelClickable(false)
                .setCanceledOnTouchOutside(true)
                .setTip(context.getResources().getString(R.string.listen_timer_tip), 14, StyleManager.getInstance().isNightMode() ? context.getResources().getColor(R.color.night_setting_text_color):context.getResources().getColor(R.color.home_gray))
                .addSheetItem(text_0, sheetItemColor0, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Choosing off always resets, even when no timer runs, which also
                        // refreshes the label.
                        timerSelectPos = 0;
                        CountDownTimerManager.getInstance().setTimerSelectPos(0);
                        resetTimer(true);
                    }
                })
                .addSheetItem(text_1, sheetItemColor1, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Choosing the running duration returns early so the countdown is not
                        // restarted. Durations are in milliseconds, for example 10 * 60 * 1000 =
                        // 600000.
                        if (timerSelectPos == 1) return;
                        timerSelectPos = 1;
                        startTimer(10 * 60 * 1000L);
                        CountDownTimerManager.getInstance().setTimerSelectPos(1);
                    }
                })
                .addSheetItem(text_2, sheetItemColor2, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Same early return for position 2; 15 * 60 * 1000 = 900000 ms.
                        if (timerSelectPos == 2) return;
                        timerSelectPos = 2;
                        startTimer(15 * 60 * 1000L);
                        CountDownTimerManager.getInstance().setTimerSelectPos(2);
                    }
                })
                .addSheetItem(text_3, sheetItemColor3, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Same early return for position 3; 20 * 60 * 1000 = 1200000 ms.
                        if (timerSelectPos == 3) return;
                        timerSelectPos = 3;
                        startTimer(20 * 60 * 1000L);
                        CountDownTimerManager.getInstance().setTimerSelectPos(3);
                    }
                })
                .addSheetItem(text_4, sheetItemColor4, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Same early return for position 4; 30 * 60 * 1000 = 1800000 ms.
                        if (timerSelectPos == 4) return;
                        timerSelectPos = 4;
                        startTimer(30 * 60 * 1000L);
                        CountDownTimerManager.getInstance().setTimerSelectPos(4);
                    }
                });
        mTimerDialog.show();
    }

    /**
     * 启动定时器
     *
     * @param time
     */
    private static void startTimer(final long time) {
        // Any earlier countdown is cancelled first, so only one runs. This reset reads the
        // previously saved position for its label, since the handlers save the new position after
        // this call.
        resetTimer(true);

        // Ticks every 1000 ms. Each tick writes the remaining time to the label and to
        // CountDownTimerManager, which initView uses to resume.
        timer = new CountDownTimer(time, 1000L) {

            @Override

            public void onTick(long millisUntilFinished) {

                if (time != 0) {
                    mAudioProgress.setVisibility(View.GONE);
                    // Example with time = 600000: there are 600 s, so 0.6 degrees per second. At
                    // millisUntilFinished = 540000, the long division gives 60000 / 1000 = 60
                    // whole seconds, so the progress is 36. Partial seconds are truncated before
                    // the float conversion.
                    float degreePerSec = 360.0f / (time / 1000);
                    float finished = (time - millisUntilFinished) / 1000;
                    int progress = (int) (finished * degreePerSec);
                    mAudioProgress.setProgress(progress);

                    tv_timer.setText(TimeUtils.toTime(millisUntilFinished));
                    CountDownTimerManager.getInstance().setCountdownInterval(millisUntilFinished);
                }

            }

            @Override

            public void onFinish() {
                // On expiry, playback is paused, the time text hidden and the off label shown.
                // Both saved values are cleared, so the next initView takes the no-timer path.
                mAudioProgress.setVisibility(View.GONE);
                DDAudioManager.getInstance(App.getInstance()).pause();
                if (DDAudioManager.getInstance(App.getInstance()).isPlaying() != true) {
                    DDAudioManager.getInstance(App.getInstance()).pause();
                }
                tv_time.setVisibility(View.GONE);
                tv_timer.setText("定时关闭");
                timerSelectPos = 0;
                CountDownTimerManager.getInstance().setCountdownInterval(0);
                CountDownTimerManager.getInstance().setTimerSelectPos(0);

            }
        }.start();
    }

    /**
     * Cancels and drops the countdown and zeroes the progress wheel. The null checks let it run
     * before initView has bound the views.
     */
    public static void resetTimer(boolean resttvTImer) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mAudioProgress != null) {
            mAudioProgress.setProgress(0);
            mAudioProgress.setVisibility(View.GONE);
        }
        if (tv_timer != null && resttvTImer) {
            // The label follows the position saved in CountDownTimerManager, not the
            // timerSelectPos field. A non-zero position blanks it until the next tick fills in the
            // time.
            if (CountDownTimerManager.getInstance().getTimerSelectPos() == 0) {
                tv_timer.setText("定时关闭");
            } else {
                tv_timer.setText("");
            }
        }
    }

    /**
     * With no network, a toast is shown. On mobile data, a confirm dialog is shown and its left
     * button downloads. Otherwise the download starts at once. The dialog is built even when it is
     * never shown.
     */
    private static void startDownload(Context context, final View convertView) {
        //下载先判断网络
        if (!CommonUtils.isNetworkConnected(App.getInstance())) {
            ToastUtils.show(App.getInstance(), "无网络连接");
        } else {
            //建立Dialog
            final LocalDialog dialog = new LocalDialog(context, R.style.dm_alert_dialog);
            final Button left_btn = dialog.getLeft_btn();
            final Button right_btn = dialog.getRight_btn();
            dialog.getTitle().setText("当前非WIFI网络,下载可能消耗较多流量，是否继续");
            left_btn.setText("继续");
            right_btn.setText("取消");
            left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    //执行下载
                    download(convertView);
                    dialog.dismiss();
                }
            });
            right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    dialog.dismiss();
                }
            });
            if (CommonUtils.isMobileNetworkConnected(App.getInstance())) {
                // The isShowing check stops a repeated tap from showing the same dialog twice.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                //执行下载
                download(convertView);
            }

        }

    }
    /**
     * 下载
     */
    private static void download(View convertView) {

        // The popup comes from the player view anchored to convertView. If a batch is already
        // downloading, the request is queued. Otherwise the first download starts with the popup
        // and the download icon and text, so the manager can update them.
        PopupWindow pp = mPlayerView.showPopupWindow(convertView);

        if (MediaDownLoadManager.getInStance(10).isDownloadingList()) {
            //添加到下载列表里面
            MediaDownLoadManager.getInStance(10).addDownloadList();
            return;
        } else {
            //第一次启动
            MediaDownLoadManager.getInStance(10).download(pp, btn_download, tv_download, mContext);
        }
    }


    /**
     * Inside a group, this only calls previous(). At the group's first track, the holder switches
     * to the previous group first and then calls previous(), so the manager steps across the
     * boundary in the combined list.
     */
    private static void doPrevious(BaseTypeGroup3ViewHolder group3Holder,Context context) {
        if (!AudioGroupResultManager.getInstance().isFirstOfCurrentMusicList(DDAudioManager.getInstance(App.getInstance()).getCurrentMusic())) {
            DDAudioManager.getInstance(App.getInstance()).previous();
        } else {
            group3Holder. changePreviousGroup(context);
            DDAudioManager.getInstance(App.getInstance()).previous();
        }
    }

    /**
     * Not at the last track: if a group change is pending, it jumps to the current group's first
     * track, otherwise next(true). At the last track, the holder first advances to the next group
     * and the same check follows. An empty first id plays nothing.
     */
    private static void doClickNext(BaseTypeGroup3ViewHolder group3Holder,Context context) {
        //最后一首
        if (!AudioGroupResultManager.getInstance().isLastOfCurrentMusicList(DDAudioManager.getInstance(App.getInstance()).getCurrentMusic())) {
            if (AudioGroupResultManager.getInstance().checkIsGroupChanged()) {
                if(CheckUtils.isNoEmptyStr(AudioGroupResultManager.getInstance().getCurrentGroupStyle3MusicFirstId()))
                    DDAudioManager.getInstance(App.getInstance()).playById(AudioGroupResultManager.getInstance().getCurrentGroupStyle3MusicFirstId());
            } else {
                DDAudioManager.getInstance(App.getInstance()).next(true);
            }
        } else {
            group3Holder. changeNextGroup(context);
            if (AudioGroupResultManager.getInstance().checkIsGroupChanged()) {
                if(CheckUtils.isNoEmptyStr(AudioGroupResultManager.getInstance().getCurrentGroupStyle3MusicFirstId()))
                    DDAudioManager.getInstance(App.getInstance()).playById(AudioGroupResultManager.getInstance().getCurrentGroupStyle3MusicFirstId());


            } else {
                DDAudioManager.getInstance(App.getInstance()).next(true);
            }
        }
    }
}
