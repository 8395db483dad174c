/*
 * Binds the first entry of a NewsGroup into an audio card: a title, a formatted duration, collect
 * and share buttons, and a round progress control. The control's look follows the shared
 * DDAudioManager player. It shows playing when the player's current id equals this entry's id and
 * it is playing. It shows paused at the stored position when the ids match, it is not playing and
 * the seek position is non-zero. In every other case it shows stopped. The state-change listener
 * starts and stops playback, and a tap on the card loads this one track into the player and plays
 * it.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnAudio_2CheckedChangeListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.DonutProgress;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.TimeColorConfig;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.utils.AudioManagerUtils;
import com.gartefen.utils.AudioUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;

public class BaseTypeAudio3ViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIv_left_icons;
    private TextView mTv_tag;
    private TextView mTv_name;
    private View view_line;
    private CollectView mCollect;
    private ShareButton mShare;
    private View mDivider1;
    private RelativeLayout mLayout_parent;
    private DonutProgress mView_progress;
    private TextView mTv_time;
    private View mLine;
    private TextView mTv_title;
    private ImageView mIv_line;

    public BaseTypeAudio3ViewHolder(View itemView) {
        super(itemView);
        mLayout_parent = (RelativeLayout) itemView.findViewById(R.id.layout_parent);
        mCollect = (CollectView) itemView.findViewById(R.id.iv_collect);
        mShare = (ShareButton) itemView.findViewById(R.id.iv_share);
        mDivider1 = itemView.findViewById(R.id.divider1);
        mView_progress = (DonutProgress) itemView.findViewById(R.id.view_progress);
        mTv_time = (TextView) itemView.findViewById(R.id.tv_time);
        mTv_title = (TextView) itemView.findViewById(R.id.tv_title);
        // The view with id line2 is kept as mLine; it is hidden while this item plays.
        mLine = itemView.findViewById(R.id.line2);
    }


    public static BaseTypeAudio3ViewHolder getInstance(Context context) {
        //initial view
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_audio3, null);
        return new BaseTypeAudio3ViewHolder(view);
    }

    public void onBindViewHolder(final NewsGroup newsGroup, final Context context) {
        initStyle(itemView);
        // Only the first entry is shown, read without a check, so the group's list must hold at
        // least one entry.
        final GroupData groupData = newsGroup.getGroup_data().get(0);

        mTv_title.setText(groupData.getShort_title());
        mTv_title.setSelected(true);
        // The formatted duration is stored as the view's tag as well as its text, so code holding
        // the view can read it back.
        String time = TimeUtils.getUITime2(groupData.getMedias_times());
        mTv_time.setText(time + "");
        mTv_time.setTag(time + "");

        if (StyleManager.getInstance().isNightMode()) {
            mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default_night));
        } else {
            mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default));
        }
        // The entry id is stored as the control's tag; the playing branch below passes it to
        // DonutProgress.start to pick the control.
        mView_progress.setTag(groupData.getId());
        // The previous listener is cleared first, so the start, pause and stop calls below run
        // with no listener attached; the new one is set only after them.
        mView_progress.setOnStateChangeListener(null);
        // The current id is checked for emptiness before equals is called on it, so a player with
        // no current track always falls to the stopped branch.
        if (!TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())
                && DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(groupData.getId())
                && DDAudioManager.getInstance(App.getInstance()).isPlaying()) {

            DonutProgress.start(mView_progress.getTag() + "");
            mLine.setVisibility(View.INVISIBLE);

            if (StyleManager.getInstance().isNightMode()) {
                mTv_time.setTextColor(context.getResources().getColor(R.color.listen_red));
            } else {
                mTv_time.setTextColor(context.getResources().getColor(R.color.listen_red));
            }
            MLog.s("BaseTypeAudio3ViewHolder::play");

        } else if (!TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())
                && DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(groupData.getId())
                && !DDAudioManager.getInstance(App.getInstance()).isPlaying()
                && DDAudioManager.getInstance(App.getInstance()).getSeekingPosition() != 0) {

            // A paused track with a seek position of zero does not reach this branch and shows as
            // stopped instead.
            mLine.setVisibility(View.VISIBLE);
            //有播放状态 播放暂停
            int currentSeek = DDAudioManager.getInstance(App.getInstance()).getSeekingPosition();
            MLog.s("BaseTypeAudio3ViewHolder::seek" + currentSeek);
            MLog.s("BaseTypeAudio3ViewHolder::onBindViewHolder :state=");

            // Shows progress as the seek position out of the stored duration; for example, max 200
            // with position 50 fills a quarter of the ring.
            mView_progress.pause();
            mView_progress.setMax(DDAudioManager.getInstance(App.getInstance()).getSeekingDurtion());
            mView_progress.setProgress(currentSeek);

            if (StyleManager.getInstance().isNightMode()) {
                mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default_night));
            } else {
                mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default));
            }
            MLog.s("BaseTypeAudio3ViewHolder::pause");
        } else {
            //UnInitialize
            MLog.s("BaseTypeAudio3ViewHolder::stop");
            // The stopped look is the default for any other item, including items not loaded in
            // the player.
            mLine.setVisibility(View.VISIBLE);
            mView_progress.stop();
            if (StyleManager.getInstance().isNightMode()) {
                mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default_night));
            } else {
                mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default));
            }
        }

        // Collect and share each log their own statistics key before their own handling runs.
        mCollect.setData(groupData);
        mCollect.setOnPreClickListener(new OnPreClickListener() {
            @Override
            public void onPreClick(View v) {
                StatisticUtils.setClickDb("HOME_FAVORITE_AUDIO_BTN", StatisticsConstants.getPublicParams());
            }
        });
        mShare.setData(groupData);
        mShare.setOnPreClickListener(new OnPreClickListener() {
            @Override
            public void onPreClick(View v) {
                StatisticUtils.setClickDb("HOME_SHARE_AUDIO_BTN", StatisticsConstants.getPublicParams());
            }
        });

        // The listener gets the control, the time text, the parent layout, the entry and a
        // TimeColorConfig of the four color resources shown.
        mView_progress.setOnStateChangeListener(new OnAudio_2CheckedChangeListener(context, mView_progress,
                mTv_time, mIv_line, mLayout_parent, groupData, true,
                new TimeColorConfig(R.color.listen_red, R.color.listen_default,
                        R.color.listen_red, R.color.listen_default_night), new OnAudio_2CheckedChangeListener.OnPreClickListener() {
            @Override
            public void onPreStop() {
                // Called before playback stops, to notify AudioManagerUtils.
                AudioManagerUtils.getInstance().preformFinish("video_prepare");
            }

            @Override
            public void onPreStart() {
                // Before playback starts, audio focus moves to news audio, the player is tagged
                // with "aduio3" as its entry tag, and the play button press is logged.
                AudioManagerUtils.getInstance().toBeAudio("sound_audio_news");
                DDAudioManager.getInstance(App.getInstance()).setEnterTag("aduio3");

                StatisticUtils.setClickDb("HOME_PLAY_AUDIO_BTN", StatisticsConstants.getPublicParams());
            }
        }));
        // The card's pre-click hook replaces the player's list with a one-item list holding only
        // this entry, then plays index 0.
        itemView.setOnClickListener(new NewsListItemClickListener(context, groupData, new OnPreClickListener() {
            @Override
            public void onPreClick(View v) {
                Music musicLocal = AudioUtils.getMusic(groupData);
                ArrayList<Music> musicArrayList = new ArrayList<>();
                musicArrayList.add(musicLocal);
                DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicArrayList);
                DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
            }
        }));
    }

    /**
     * Applies theme colors to the title, divider, time text and background, and the share button's
     * style.
     */
    private void initStyle(View convertView) {
        StyleManager.getInstance().setItemTitleTextColor(mTv_title);

        StyleManager.getInstance().setItemDividLine(mLine);
        StyleManager.getInstance().setMp3PlayTimeTextColor(mTv_time);

        StyleManager.getInstance().setItemDivideVirtualLine(mDivider1);
        // Redraws the progress control's background for whatever state it has when this runs.
        mView_progress.changeBackground(mView_progress.getState());

        StyleManager.getInstance().setItemBackground(convertView, 3);
        mShare.setStyle();
    }
}
