/*
 * Shows up to four audio clips of the current group in one list row and keeps each clip's progress
 * control in step with the shared audio manager. The user moves to the next group by tapping or by
 * shaking the device. Group data comes from the AudioGroupResultManager singleton, and the holder
 * renders its style-3 data into four slot views held in parallel arrays indexed 0 to 3.
 * onBindViewHolder and changeGroup fill the slots through setSingleView and then update the
 * download button of the attached NewsAudioPlayerView. Tapping a clip first loads the whole
 * style-3 music list into the audio manager.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.fragment.BaseRecyclerFragment;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnAudio_8CheckedChangeListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.sensor.AccelerateSensor;
import com.gartefen.activity.widget.DonutProgress;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.TimeColorConfig;
import com.gartefen.manager.AudioGroupResultManager;
import com.gartefen.manager.MediaDownLoadManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.channel.ChannelDataUtils;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.test.NewsAudioPlayerView;
import com.gartefen.utils.ImageUtils;

import java.util.ArrayList;

public class BaseTypeGroup3ViewHolder extends RecyclerView.ViewHolder {
    /**
     * These parallel arrays hold one entry per slot, and index i always refers to the same slot as
     * viewsList.get(i). The constructor fills both.
     */
    private TextView[] mTitle = new TextView[4];
    private TextView[] mplayTime = new TextView[4];
    private DonutProgress[] mProgress = new DonutProgress[4];
    private RelativeLayout[] mLayout = new RelativeLayout[4];
    private MyImageView[] mImage = new MyImageView[4];
    private ImageView[] mLine = new ImageView[4];
    private View[] line = new View[4];
    private ArrayList<View> viewsList = new ArrayList<View>();
    private TextView tv_changeGroup;
    private ImageView iv_shake;
    private View view_divider;
    /**
     * Supplied by the caller and may be null; the completion callback and setPlayerDownloadState
     * check for that.
     */
    public NewsAudioPlayerView mAudioPlayer;
    private View singleView1;
    private View singleView2;
    private View singleView3;
    private View singleView4;

    public BaseTypeGroup3ViewHolder(ViewGroup itemView, Context context, NewsAudioPlayerView newsAudioPlayerView) {
        super(itemView);
        this.mAudioPlayer = newsAudioPlayerView;
        // The four slots are the root's children at indexes 1 to 4, so the layout must keep that
        // child order; child 0 is not used as a slot.
        singleView1 = itemView.getChildAt(1);
        singleView2 = itemView.getChildAt(2);
        singleView3 = itemView.getChildAt(3);
        singleView4 = itemView.getChildAt(4);
        tv_changeGroup = (TextView) itemView.findViewById(R.id.shake_tv);
        iv_shake = (ImageView) itemView.findViewById(R.id.shake_iv);
        view_divider = itemView.findViewById(R.id.view_divider);

        // These calls must run before any bind, because setSingleView reads the arrays they fill.
        initSingleView(this, singleView1, 0);
        initSingleView(this, singleView2, 1);
        initSingleView(this, singleView3, 2);
        initSingleView(this, singleView4, 3);
        viewsList.add(singleView1);
        viewsList.add(singleView2);
        viewsList.add(singleView3);
        viewsList.add(singleView4);
    }


    /**
     * Each slot layout must contain all seven ids, because findViewById returns null for a missing
     * id and setSingleView would then fail on that entry.
     */
    private static void initSingleView(BaseTypeGroup3ViewHolder viewHolder,View view,int position){
        viewHolder.mTitle[position] = (TextView) view.findViewById(R.id.base_type_audio8_title);
        viewHolder.mplayTime[position] = (TextView) view.findViewById(R.id.base_type_audio8_time);
        viewHolder.mProgress[position] = (DonutProgress) view.findViewById(R.id.base_type_audio8_progress);
        viewHolder.mLayout[position] = (RelativeLayout) view.findViewById(R.id.base_type_audio8_layout);
        viewHolder.mImage[position] = (MyImageView) view.findViewById(R.id.base_type_audio8_image);
        viewHolder.mLine[position] = (ImageView) view.findViewById(R.id.iv_line);
        viewHolder.line[position] = view.findViewById(R.id.line2);
    }
    public static BaseTypeGroup3ViewHolder newInstance(Context context, NewsAudioPlayerView newsAudioPlayerView) {
        // The cast requires the layout root to be a ViewGroup, since the constructor reads its
        // children with getChildAt.
        ViewGroup  view = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.template_base_type_group3, null);
        BaseTypeGroup3ViewHolder viewHolder = new BaseTypeGroup3ViewHolder(view , context, newsAudioPlayerView);
        return viewHolder;
    }

    public void onBindViewHolder(final Context context, final BaseRecyclerFragment baseRecyclerFragment, AccelerateSensor accelerateSensor) {
        // Shared player setup runs first, and the slot loop below then reads the group data
        // straight from the manager.
        BaseAudioPlayerViewHolder.initView(context, baseRecyclerFragment,this,itemView);
        setStyle();
        try {
            for (int i = 0; i < 4; i++) {
                // Slots beyond the data size are made INVISIBLE rather than GONE, so the row keeps
                // its height; with 3 clips, for example, slot index 3 stays blank but still takes
                // space.
                if (i < AudioGroupResultManager.getInstance().getTotalGroupStyle3Data().size()) {
                    viewsList.get(i).setVisibility(View.VISIBLE);
                        setSingleView(context, viewsList.get(i), AudioGroupResultManager.getInstance().getTotalGroupStyle3Data().get(i), i);
                } else {
                    viewsList.get(i).setVisibility(View.INVISIBLE);
                }
            }
            boolean isDownLoaded = MediaDownLoadManager.getInStance(10).isListDownloaded(AudioGroupResultManager.getInstance().getCurrentGroupStyle3MusicList());
            setPlayerDownloadState(mAudioPlayer, isDownLoaded);
        }catch(Exception e){
            e.printStackTrace();
        }

        if(accelerateSensor != null){
            // Each bind replaces the sensor's shake listener with one tied to this holder and
            // context.
            accelerateSensor.setOnShakeListener(new AccelerateSensor.OnShakeListener() {
                @Override
                public void onShake() {
                    changeGroupByShake(context);
                }
            });
        }
        tv_changeGroup.setOnClickListener(new OnChangeGroupClickListener(context));
    }

    public boolean changePreviousGroup(Context context){
        // Unlike changeNextGroup there is no boundary check here, so the manager decides what
        // happens at the first group.
        AudioGroupResultManager.getInstance().changePreviousGroup();
        boolean isChanged = changeGroup(context);
        return isChanged;
    }

    public boolean changeNextGroup(Context context){
        boolean isChanged = false;
        // At the last group only a toast is shown and false is returned, so callers skip their
        // vibration and statistics.
        if(AudioGroupResultManager.getInstance().isLastGroupOfTotalGroupMusicList()){
            ToastUtils.show(App.getInstance(), "已经是最后一组");
        }else{
            AudioGroupResultManager.getInstance().changeNextGroup();
            isChanged = changeGroup(context);
        }
        return isChanged;
    }

    private void changeGroupByShake(Context context){
        // A shake changes the group only while the current top channel has category id 5; in any
        // other channel, or with no channel, the shake does nothing.
        if(ChannelDataUtils.getInstance().getCurrentTopChannel() != null && "5".equals(ChannelDataUtils.getInstance().getCurrentTopChannel().getCategory_id())){
            boolean isChanged = changeNextGroup(context);
            if(isChanged){
                // Vibrates for 300 ms and logs AUDIO_SHAKE_CHANGE_BTN, but only when a group
                // change actually happened.
                Vibrator vb = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vb.vibrate(300);
                StatisticUtils.setClickDb("AUDIO_SHAKE_CHANGE_BTN", StatisticsConstants.getPublicParams());
            }
        }
    }

    private void changeGroupByClick(Context context){
        boolean isChanged = changeNextGroup(context);
        if(isChanged){
            StatisticUtils.setClickDb("AUDIO_CHANGE_BTN",StatisticsConstants.getPublicParams());
        }
    }


    /**
     * Re-renders the slots from the manager's data, then refreshes its current music list,
     * animates the shown slots and updates the download button. It returns true even when an
     * exception was caught, so a false result from changeNextGroup only ever means the last-group
     * case.
     */
    public boolean changeGroup(Context context){
        try {

            for (int i = 0; i < 4; i++) {
                if (i < AudioGroupResultManager.getInstance().getTotalGroupStyle3Data().size()) {
                    viewsList.get(i).setVisibility(View.VISIBLE);
                    setSingleView(context, viewsList.get(i), AudioGroupResultManager.getInstance().getTotalGroupStyle3Data().get(i), i);
                } else {
                    viewsList.get(i).setVisibility(View.INVISIBLE);
                }
            }
            // This runs after the slots are rebound, so the download check below uses the
            // refreshed current list.
            AudioGroupResultManager.getInstance().refreshCurrentGroupStyle3MulicList();
            for (int i = 0; i < 4; i++) {
                if (i < AudioGroupResultManager.getInstance().getTotalGroupStyle3Data().size()) {
                    // Only visible slots animate, and each one gets its own new animation from
                    // getListAnim.
                    viewsList.get(i).startAnimation(getListAnim());
                }
            }
            boolean isDownLoaded = MediaDownLoadManager.getInStance(10).isListDownloaded(AudioGroupResultManager.getInstance().getCurrentGroupStyle3MusicList());
            setPlayerDownloadState(mAudioPlayer, isDownLoaded);
        }catch(Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Fills one slot's text, image and playback state, then wires its progress control and row
     * click. It returns the same convertView it was given.
     */
    public View setSingleView(final Context context, View convertView, final GroupData groupData, final int position) {

        // 标题
        mTitle[position].setText(groupData.getShort_title());
        // 图片
        if ((groupData.getImage() != null) && (groupData.getImage().size() > 0)) {
            mImage[position].setVisibility(View.VISIBLE);
            ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0), mImage[position], App.isOnlyWifiForList, R.drawable.pic_default_list_common);
            // With an image, the title's CENTER_VERTICAL rule is removed by passing 0; without
            // one, the rule is set so the title is centred vertically.
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mTitle[position].getLayoutParams();
            p.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            mTitle[position].setLayoutParams(p);
        } else {
            mImage[position].setVisibility(View.GONE);
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mTitle[position].getLayoutParams();
            p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            mTitle[position].setLayoutParams(p);
        }
        // 显示碎片音频的播放时长
        String time = TimeUtils.getUITime2(groupData.getMedias_times());
        mplayTime[position].setText(time);
        // The formatted duration is also stored as the time view's tag, alongside its text.
        mplayTime[position].setTag(time);
        mProgress[position].setTag(groupData.getId());
        mProgress[position].setUrl(groupData.getAudio_link());
        // The old listener is dropped while the playback state is applied to this reused control,
        // and a new one is attached further down.
        mProgress[position].setOnStateChangeListener(null);
        // 音频播放状态显现
        if (DDAudioManager.getInstance(App.getInstance()).isPlaying() && !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())
                && DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(groupData.getId())) {
            // Case one: the audio manager is playing this clip's id. The control is started
            // through its id tag, the line image is hidden and the duration turns red.
            DonutProgress.start(mProgress[position].getTag() + "");
            mLine[position].setVisibility(View.INVISIBLE);
            if (StyleManager.getInstance().isNightMode()) {
                mplayTime[position].setTextColor(context.getResources().getColor(R.color.listen_red));
            } else {
                mplayTime[position].setTextColor(context.getResources().getColor(R.color.listen_red));
            }
        } else if (!DDAudioManager.getInstance(App.getInstance()).isPlaying() && !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())
                && DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(groupData.getId())) {
            // Case two: this clip is current but not playing. The control shows the saved seek
            // position against the saved duration.
            mLine[position].setVisibility(View.VISIBLE);
            mProgress[position].pause();
            mProgress[position].setMax(DDAudioManager.getInstance(App.getInstance()).getSeekingDurtion());
            mProgress[position].setProgress(DDAudioManager.getInstance(App.getInstance()).getSeekingPosition());
            if (StyleManager.getInstance().isNightMode()) {
                mplayTime[position].setTextColor(context.getResources().getColor(R.color.listen_default_night));
            } else {
                mplayTime[position].setTextColor(context.getResources().getColor(R.color.listen_default));
            }
        } else {
            // Otherwise this clip is not the current one, and its control is reset with stop.
            mLine[position].setVisibility(View.VISIBLE);
            mProgress[position].stop();
            if (StyleManager.getInstance().isNightMode()) {
                mplayTime[position].setTextColor(context.getResources().getColor(R.color.listen_default_night));
            } else {
                mplayTime[position].setTextColor(context.getResources().getColor(R.color.listen_default));
            }
        }

        mProgress[position].setOnStateChangeListener(new OnAudio_8CheckedChangeListener(context, mProgress[position],
                mplayTime[position], mLine[position], mLayout[position], groupData, true, new TimeColorConfig(R.color.listen_red, R.color.listen_default, R.color.listen_red,
                R.color.listen_default_night), false, mAudioPlayer) {
            @Override
            public void onComplete() {
                super.onComplete();
                // One second after a clip completes, the player view is refreshed. If the audio
                // manager's previous music is the last of the current group list, the next group
                // is loaded, so playback advances through groups.
                App.getInstance().myMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mAudioPlayer != null){
                            mAudioPlayer.updateMp3UI();
                        }
                        boolean lastCurrentMusicList = AudioGroupResultManager.getInstance().isLastOfCurrentMusicList(DDAudioManager.getInstance(App.getInstance()).getPrevoiusMusic());
                        if(lastCurrentMusicList){
                            changeNextGroup(context);
                        }
                    }
                },1000);
            }
        });
        StyleManager.getInstance().setItemTitleTextColor(mTitle[position],3);

        StyleManager.getInstance().setItemBackground(convertView);
        // The first slot has no divider above it, and the others get the divider styled by
        // setItemDivideVirtualLine.
        if (position == 0) {
            this.line[position].setVisibility(View.GONE);
        } else {
            line[position].setVisibility(View.VISIBLE);
            StyleManager.getInstance().setItemDivideVirtualLine(line[position]);
        }
        StyleManager.getInstance().setMp3PlayTimeTextColor(mplayTime[position]);
        if(StyleManager.getInstance().isNightMode()){
            mLine[position].setImageResource(R.drawable.listen_list_line_night);
        } else{
            mLine[position].setImageResource(R.drawable.listen_list_line);
        }
        // Redraws the control's background for the state set above, once the day or night
        // resources have been applied.
        mProgress[position].changeBackground(mProgress[position].getState());
        // Before the control handles a tap, the full style-3 music list is loaded into the audio
        // manager under the tag audio8_list with the continuous-play flag, and the player view is
        // refreshed one second later. An empty list leaves the manager untouched.
        mProgress[position].setOnPreClickListener(new OnPreClickListener() {
            @Override
            public void onPreClick(View v) {
                mAudioPlayer.setIgnoreMessage(false);
                ArrayList<Music> musicList = AudioGroupResultManager.getInstance()
                        .getTotalGroupStyle3MusicList();
                if (!CheckUtils.isEmptyList(musicList)) {
                    DDAudioManager.getInstance(App.getInstance()).refreshMusicListByTag(
                            musicList, "audio8_list");
                    DDAudioManager.getInstance(App.getInstance()).setEnterTag("audio8_list");
                    DDAudioManager.getInstance(App.getInstance()).SetGoAhead(App.isContinousPlay);
                    App.getInstance().myMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mAudioPlayer != null){
                                mAudioPlayer.updateMp3UI();
                            }
                        }
                    },1000);
                }
            }

        });
        // Opening the clip loads the same playlist as the progress control. Instead of a delayed
        // UI refresh, it calls resetTimer(false) and logs AUDIO_ENTER_CONTENT_BTN.
        convertView.setOnClickListener(new NewsListItemClickListener(context, groupData, new OnPreClickListener() {
            @Override
            public void onPreClick(View v) {
                mAudioPlayer.setIgnoreMessage(false);
                ArrayList<Music> musicList = AudioGroupResultManager.getInstance()
                        .getTotalGroupStyle3MusicList();
                if (!CheckUtils.isEmptyList(musicList)) {
                    DDAudioManager.getInstance(App.getInstance()).refreshMusicListByTag(
                            musicList, "audio8_list");
                    DDAudioManager.getInstance(App.getInstance()).setEnterTag("audio8_list");
                    DDAudioManager.getInstance(App.getInstance()).SetGoAhead(App.isContinousPlay);
                }
                BaseAudioPlayerViewHolder.resetTimer(false);
                StatisticUtils.setClickDb("AUDIO_ENTER_CONTENT_BTN",StatisticsConstants.getPublicParams());
            }
        }));
        return convertView;
    }

    private class OnChangeGroupClickListener implements View.OnClickListener {
        private Context context;
        public OnChangeGroupClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // Reports the click to the NBS event trace before the group is changed.
            NBSEventTrace.onClickEvent(v);
            changeGroupByClick(context);
        }
    }

    private static Animation getListAnim() {
        AnimationSet set = new AnimationSet(true);
        // Slides the view in from one of its own widths to the right back to its place, with no
        // vertical movement, over 300 ms.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        set.addAnimation(animation);
        return set;

    }


    /**
     * The button is only updated when the player view and both of its download views exist. The
     * tag records the state as 1 for downloaded and 0 otherwise, matching the text shown.
     */
    private static void setPlayerDownloadState(NewsAudioPlayerView view, boolean isDownLoaded){
        // 下载
        if(view != null){
            ImageView btn_download = view.getBtn_download();
            TextView tv_download = view.getTv_download();
            if(btn_download != null & tv_download != null){
                if (isDownLoaded) {
                    btn_download.setImageResource(R.drawable.listensubject_icon_downloaded);
                    tv_download.setText("已下载本组");
                    tv_download.setTag("1");
                } else {
                    btn_download.setImageResource(R.drawable.listensubject_icon_download);
                    tv_download.setText("下载本组");
                    tv_download.setTag("0");
                }
            }
        }
    }

    /**
     * Row-level styling only; per-slot colours and dividers are applied in setSingleView on each
     * bind.
     */
    private void setStyle() {
        StyleManager.getInstance().setItemDividLine(view_divider);
        StyleManager.getInstance().setItemBackground(itemView);
        if(StyleManager.getInstance().isNightMode()){
            this.tv_changeGroup.setTextColor(App.getInstance().getResources().getColor(R.color.night_bg_red));
            this.iv_shake.setBackgroundResource(R.drawable.icon_shake_night);
        }else{
            this.tv_changeGroup.setTextColor(App.getInstance().getResources().getColor(R.color.bg_red));
            this.iv_shake.setBackgroundResource(R.drawable.icon_shake);
        }
    }



}
