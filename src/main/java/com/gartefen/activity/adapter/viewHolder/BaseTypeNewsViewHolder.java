/*
 * Binds the first GroupData of a NewsGroup into a single news list row: title, comment count, tag,
 * date, media type views, thumbnail and a click handler. initStyle runs at the start of every
 * bind, so day or night colors are reapplied to recycled rows before any data is drawn. Formatting
 * of each field is handed to AdapterUtils; this holder only picks the entry and decides the click
 * behavior. Clicks go through NewsListItemClickListener with a pre-click hook. For view_type
 * "advert_2" the hook records an advert click statistic. For other view types with type "audio",
 * it replaces the audio manager's playlist with this one item and starts playing it.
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
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.AudioUtils;
import com.gartefen.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseTypeNewsViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout mImg_layout;
    private MyImageView mImg;
    private ImageView mImg_audio;
    private ImageView mImg_video;
    private TextView mAudio_time_tv;
    private TextView mTitle;
    private TextView mDate;
    private TextView mTag;
    private TextView mComment_count;
    private View mLine;


    public BaseTypeNewsViewHolder(View itemView) {
        super(itemView);
        mImg_layout = (RelativeLayout) itemView.findViewById(R.id.img_layout);
        mImg = (MyImageView) itemView.findViewById(R.id.img);
        mImg_audio = (ImageView) itemView.findViewById(R.id.img_audio);
        mImg_video = (ImageView) itemView.findViewById(R.id.img_video);
        mAudio_time_tv = (TextView) itemView.findViewById(R.id.audio_time_tv);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mDate = (TextView) itemView.findViewById(R.id.date);
        mTag = (TextView) itemView.findViewById(R.id.tag);
        mComment_count = (TextView) itemView.findViewById(R.id.comment_count);
        mLine = itemView.findViewById(R.id.line);
    }

    public static BaseTypeNewsViewHolder newInstance(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.template_base_type_news, null);
        return new BaseTypeNewsViewHolder(itemView);
    }

    /**
     * A null group or an empty group_data list leaves the row's data as an earlier binding drew
     * it; only the styling from initStyle is refreshed. Only index 0 of group_data is ever shown.
     */
    public void onBindViewHolder(final NewsGroup newsGroup, Context context) {
        initStyle();
        if (newsGroup != null) {
            List<GroupData> groupDatas = newsGroup.getGroup_data();
            if (CheckUtils.isNoEmptyList(groupDatas)) {
                final GroupData groupData = groupDatas.get(0);
                String title = groupData.getShort_title();
                String comment_count = groupData.getComment_count();
                // Starts empty so that an item without images still reaches the loader with a
                // defined url.
                String url = "";
                if (CheckUtils.isNoEmptyList(groupData.getImage())) {
                    url = groupData.getImage().get(0);
                }
                String tags = groupData.getTags();
                String view_type = groupData.getView_type();
                String medias_times = groupData.getMedias_times();
                boolean isMedia = false;// 图片下面video audio
                String date = groupData.getNews_datetime();

                AdapterUtils.showTitleView(mTitle, title, null);
                AdapterUtils.showCommentCountView(comment_count, mComment_count);
                AdapterUtils.showTagView(tags, mTag, groupData.getType());
                AdapterUtils.showDateView(date, mDate);
                AdapterUtils.showTypeView(mImg_audio, mImg_video, mAudio_time_tv, mImg_layout, view_type);
                if (isMedia) {
                    mAudio_time_tv.setVisibility(View.VISIBLE);
                    mAudio_time_tv.setText(medias_times);
                } else {
                    mAudio_time_tv.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(url)) {
                    ImageUtils.loadBitmapOnlyWifi("", mImg, App.isOnlyWifiForList, 0);
                } else {
                    ImageUtils.loadBitmapOnlyWifi(url, mImg, App.isOnlyWifiForList, 0);
                }

                // The literal is placed first, so a null view_type is simply not "advert_2" and
                // falls through to the non-advert listener.
                if ("advert_2".equals(groupData.getView_type())) {
                    itemView.setOnClickListener(new NewsListItemClickListener(context, groupData, new OnPreClickListener() {
                        @Override
                        public void onPreClick(View v) {
                            // Records the item id, the short title and the current time in
                            // milliseconds as a string, alongside fixed event values and the
                            // shared public parameters.
                            StatisticUtils.setAdvertDb("AD", groupData.getId(), groupData.getShort_title(), System.currentTimeMillis() + "", "CLICK", "3", StatisticsConstants.getPublicParams());
                        }
                    }));
                } else {
                    itemView.setOnClickListener(new NewsListItemClickListener(context, groupData, new OnPreClickListener() {
                        @Override
                        public void onPreClick(View v) {
                            // 音视频类型
                            if (groupData.getType().equals("audio")) {
                                // The one-element list replaces the playlist and position 0 is
                                // played, so the tapped audio is the only queued track.
                                Music m = AudioUtils.getMusic(groupData);
                                ArrayList<Music> musics = new ArrayList<>();
                                musics.add(m);
                                DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musics);
                                DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
                            }
                        }
                    }));
                }
            }
        }
    }

    /**
     * 设置模式
     */
    private void initStyle() {
        // Called on every bind because a holder may have been created under the other day or night
        // mode.
        StyleManager.getInstance().setItemBackground(itemView);
        StyleManager.getInstance().setItemTitleTextColor(mTitle);
        StyleManager.getInstance().setItemCommentnumTextColor(mComment_count);
        StyleManager.getInstance().setItemDateTextColor(mDate);
        StyleManager.getInstance().setItemDividLine(mLine);
        if (StyleManager.getInstance().isNightMode()) {
            mImg_video.setImageResource(R.drawable.list_news_video);
        } else {
            mImg_video.setImageResource(R.drawable.list_news_video);
        }
    }
}
