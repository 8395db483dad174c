/*
 * Builds or recycles a list row for an audio news item, binding its title, duration, collect and
 * share buttons and a DonutProgress play control to the first GroupData of a NewsGroup. The row's
 * playback look comes from the shared DDAudioManager: when the manager's current music id equals
 * the item id, a playing track starts the progress animation and a paused one restores the saved
 * duration and position; every other row is stopped. Play, collect and share taps each log a
 * statistics click event. Tapping the row replaces the player's list with this single track and
 * starts it before NewsListItemClickListener handles the click.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.AdapterUtils.BaseTypeAudio2ViewHolder;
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
import com.gartefen.utils.AudioUtils;

import java.util.ArrayList;

public class BaseTypeAudio2Template {

	public static View getView(View convertView, NewsGroup newsGroup,
			LayoutInflater layoutInflater, Context context) {

		BaseTypeAudio2ViewHolder holder;
		if (convertView == null) {
			holder = new BaseTypeAudio2ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.template_base_type_audio2, null);
			initView(holder, convertView);
		} else {
			// A view recycled from another template has a different holder type in its tag, so a
			// new layout is inflated rather than reusing mismatched children.
			Object tag = convertView.getTag();
			if (tag instanceof BaseTypeAudio2ViewHolder) {
				holder = (BaseTypeAudio2ViewHolder) tag;
			} else {
				holder = new BaseTypeAudio2ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.template_base_type_audio2, null);
				initView(holder, convertView);
			}
		}
		initStyle(holder, convertView);

		// newsGroup must be non-null with at least one GroupData, since get(0) is called without a
		// check.
		final GroupData groupData = newsGroup.getGroup_data().get(0);
		holder.mTv_title.setText(groupData.getShort_title());
		String time = TimeUtils.getUITime2(groupData.getMedias_times());
		holder.mTv_time.setText(time + "");
		holder.mTv_time.setTag(time + "");
		// The item id stored here is what DonutProgress.start receives below, so the id names the
		// progress animation to run.
		holder.mView_progress.setTag(groupData.getId());
		// The listener is cleared before the start, pause or stop calls below and the new one is
		// set only afterwards, so the listener built for the row's previous item does not see
		// these state changes.
		holder.mView_progress.setOnStateChangeListener(null);
		// Three cases by the manager's state: with current id "42" and item id "42", playing
		// starts the animation and paused restores position; item id "43", or an empty current id,
		// falls to the stopped case.
		if ((DDAudioManager.getInstance(App.getInstance()).isPlaying())
				&& !TextUtils.isEmpty(DDAudioManager
						.getInstance(App.getInstance()).getCurrentMusicId())
				&& DDAudioManager.getInstance(App.getInstance())
						.getCurrentMusicId().equals(groupData.getId())) {
			// 播放状态
			DonutProgress.start(holder.mView_progress.getTag()
					+ "");
			holder.mLine.setVisibility(View.INVISIBLE);
			// Both branches use listen_red, so the playing time colour is the same in day and
			// night mode.
			if (StyleManager.getInstance().isNightMode()) {
				holder.mTv_time.setTextColor(context.getResources().getColor(
						R.color.listen_red));
			} else {
				holder.mTv_time.setTextColor(context.getResources().getColor(
						R.color.listen_red));
			}
		} else if ((!DDAudioManager.getInstance(App.getInstance())
				.isPlaying())
				&& !TextUtils.isEmpty(DDAudioManager
						.getInstance(App.getInstance()).getCurrentMusicId())
				&& DDAudioManager.getInstance(App.getInstance())
						.getCurrentMusicId().equals(groupData.getId())) {
			// 暂停状态
			holder.mLine.setVisibility(View.VISIBLE);
			// The paused row is redrawn from the manager's saved values, e.g. max 300 and progress
			// 120 shows 120 of 300 rather than an empty ring.
			holder.mView_progress.pause();
			holder.mView_progress.setMax(DDAudioManager.getInstance(
					App.getInstance()).getSeekingDurtion());
			holder.mView_progress.setProgress(DDAudioManager.getInstance(
					App.getInstance()).getSeekingPosition());
			if (StyleManager.getInstance().isNightMode()) {
				holder.mTv_time.setTextColor(context.getResources().getColor(
						R.color.listen_default_night));
			} else {
				holder.mTv_time.setTextColor(context.getResources().getColor(
						R.color.listen_default));
			}
		} else {
			holder.mLine.setVisibility(View.VISIBLE);
			// Stopping here clears any progress a recycled row still shows from another track.
			holder.mView_progress.stop();
			if (StyleManager.getInstance().isNightMode()) {
				holder.mTv_time.setTextColor(context.getResources().getColor(
						R.color.listen_default_night));
			} else {
				holder.mTv_time.setTextColor(context.getResources().getColor(
						R.color.listen_default));
			}
		}
		holder.mCollect.setData(groupData);
		// The pre-click callbacks only record the statistics event name; the collect and share
		// work itself is left to the views given the item through setData.
		holder.mCollect.setOnPreClickListener(new OnPreClickListener() {

			@Override
			public void onPreClick(View v) {
				StatisticUtils.setClickDb(
						"HOME_FAVORITE_AUDIO_BTN",
						StatisticsConstants.getPublicParams());
			}
		});
		holder.mShare.setData(groupData);
		holder.mShare.setOnPreClickListener(new OnPreClickListener() {

			@Override
			public void onPreClick(View v) {
				StatisticUtils.setClickDb(
						"HOME_SHARE_AUDIO_BTN",
						StatisticsConstants.getPublicParams());
			}
		});
		// The listener receives the views it updates, the item, a true flag and a TimeColorConfig
		// of four colour resources; only onPreStart logs an event, onPreStop does nothing.
		holder.mView_progress
				.setOnStateChangeListener(new OnAudio_2CheckedChangeListener(
						context, holder.mView_progress, holder.mTv_time,
						holder.mIv_line, holder.mLayout_parent, groupData,
						true, new TimeColorConfig(R.color.listen_red,
								R.color.listen_default, R.color.listen_red,
								R.color.listen_default_night),new OnAudio_2CheckedChangeListener.OnPreClickListener() {
							
							@Override
							public void onPreStop() {
							}
							
							@Override
							public void onPreStart() {
								StatisticUtils.setClickDb(
										"HOME_PLAY_AUDIO_BTN",
										StatisticsConstants.getPublicParams());
							}
						}));
		// 绑定item点击处理类
		convertView.setOnClickListener(new NewsListItemClickListener(context,
				groupData, new OnPreClickListener() {

					@Override
					public void onPreClick(View v) {
						// Position 0 is this item, because the refreshed list holds only this one
						// track.
						Music music = AudioUtils.getMusic(groupData);
						ArrayList<Music> musics = new ArrayList<Music>();
						musics.add(music);
						DDAudioManager.getInstance(App.getInstance())
								.reFreshMusicList(musics);
						DDAudioManager.getInstance(App.getInstance())
								.playByPosition(0);
					}
				}));
		return convertView;
	}

	/**
	 * Runs on every bind; changeBackground redraws the play control for whatever state it holds at
	 * this point, which is before getView sets this bind's start, pause or stop.
	 */
	private static void initStyle(BaseTypeAudio2ViewHolder holder,
			View convertView) {

		StyleManager.getInstance().setItemTitleTextColor(holder.mTv_title);
		StyleManager.getInstance().setItemTitleTextColor(holder.mTv_name,
				2);
		StyleManager.getInstance().setItemDividLine(holder.mLine);
		StyleManager.getInstance().setItemDividLine(holder.view_line);
		StyleManager.getInstance().setMp3PlayTimeTextColor(holder.mTv_time);
		StyleManager.getInstance().setItemDivideVirtualLine(holder.mDivider1);
		if (StyleManager.getInstance().isNightMode()) {
			holder.mIv_line.setImageResource(R.drawable.listen_list_line_night);
		} else {
			holder.mIv_line.setImageResource(R.drawable.listen_list_line);
		}
		holder.mView_progress.changeBackground(holder.mView_progress
				.getState());
		StyleManager.getInstance().setItemBackground(convertView,
				3);
	}

	/**
	 * Must run once per freshly inflated layout; it caches the child views and the final setTag is
	 * what marks the view as reusable for this template.
	 */
	private static void initView(BaseTypeAudio2ViewHolder holder,
			View convertView) {
		holder.mLayout_parent = (RelativeLayout) convertView
				.findViewById(R.id.layout_parent);
		holder.mIv_left_icons = (ImageView) convertView
				.findViewById(R.id.iv_left_icons);
		holder.mTv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.mCollect = (CollectView) convertView.findViewById(R.id.iv_collect);
		holder.mShare = (ShareButton) convertView.findViewById(R.id.iv_share);
		holder.mTv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
		holder.mDivider1 = convertView.findViewById(R.id.divider1);
		holder.mView_progress = (DonutProgress) convertView
				.findViewById(R.id.view_progress);
		holder.mTv_time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.mIv_line = (ImageView) convertView.findViewById(R.id.iv_line1);

		holder.mTv_title = (TextView) convertView.findViewById(R.id.tv_title);

		holder.mLine = convertView.findViewById(R.id.line2);
		holder.view_line = convertView.findViewById(R.id.view_line);
		convertView.setTag(holder);
	}

}
