/*
 * Binds a NewsGroup's group_data list into a RecyclerView, one item_card_view card per entry,
 * showing each entry's first image or a default audio picture. Taps on a card's image go to a
 * NewsListItemClickListener whose pre-click callback records an audio-album click and a news
 * statistic. mHelper is called on each view creation and bind, before the adapter's own work.
 */
package com.gartefen.test;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.utils.ImageUtils;

public class AudioSubjectAdapter extends RecyclerView.Adapter<AudioSubjectAdapter.ViewHolder> {
    private NewsGroup newsGroup;
    private AudioSubjectAdapterHelper mHelper = new AudioSubjectAdapterHelper();
    private Context context;


    public AudioSubjectAdapter(NewsGroup newsGroup, Context context){
        this.newsGroup = newsGroup;
        this.context = context;
    }
    @Override
    public AudioSubjectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card_view, parent, false);
        mHelper.onCreateViewHolder(parent, view);
        return new AudioSubjectAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AudioSubjectAdapter.ViewHolder holder, int position) {
        mHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        final GroupData groupData = newsGroup.getGroup_data().get(position);
        // A null entry, or one without images, passes "" with pic_audio_default as the fallback
        // drawable; the wifi-only flag App.isOnlyWifiForList is passed through in both cases.
        if(groupData != null && groupData.getImage() != null && groupData.getImage().size() > 0){
            ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0), holder.mImageView, App.isOnlyWifiForList,R.drawable.pic_audio_default);
        }else {
            ImageUtils.loadBitmapOnlyWifi("", holder.mImageView, App.isOnlyWifiForList,R.drawable.pic_audio_default);
        }
        // Null entries still take a position and an image, but they get no click listener.
        if(groupData != null){
            holder.mImageView.setOnClickListener(new NewsListItemClickListener(context, groupData, new OnPreClickListener() {
                @Override
                public void onPreClick(View view) {
                    StatisticUtils.setClickDb("AUDIO_ALBUM_CLICK", StatisticsConstants.getPublicParams());
                    // The news statistic records the entry's category, id and short title under
                    // the current SystemManager.CHANNEL_NAME.
                    StatisticUtils.setNewsDb("NEWS", groupData.getCategory_id(), SystemManager.CHANNEL_NAME,
                            groupData.getId(), groupData.getShort_title(), "DEFAULT", StatisticsConstants.getPublicParams());
                }
            }));
        }

    }

    @Override
    public int getItemCount() {
        // The count includes null entries, so every position in group_data gets a card.
        return newsGroup.getGroup_data().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cached at construction so binding does not search the card's view tree again.
         */
        public final ImageView mImageView;

        public ViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(cn.sharesdk.onekeyshare.R.id.imageView);
        }
    }
}
