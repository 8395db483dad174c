/*
 * RecyclerView holder for an audio search result, with the same binding rules as the list-based
 * listen template. Child views are looked up once in the constructor and reused on each
 * onBindViewHolder call. On each bind the audio control's playing state and the time colour are
 * synced with the shared DDAudioManager. A row click is forwarded to the audio control.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.OnSearchAudioCheckedChangeListener;
import com.gartefen.activity.widget.SearchAudio;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.TimeUtils;

/**
 * 听模板
 */
public class BaseTypeSearchListenViewHolder extends RecyclerView.ViewHolder {

	public static final String COMMENT = "comment";

    TextView title;
    TextView mTv_time;
    SearchAudio searchAudio;

	/**
	 * The view passed in must come from search_result_item, since the title, date and searchaudio
	 * ids are looked up without null checks.
	 */
	public BaseTypeSearchListenViewHolder(View view){
		super(view);
        title = (TextView) view.findViewById(R.id.title);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        mTv_time = (TextView) view.findViewById(R.id.date);
        searchAudio = (SearchAudio) view.findViewById(R.id.searchaudio);
	}

	/**
	 * Style is applied before the null check, so even an empty row follows the current night mode.
	 */
	public void onBindViewHolder(GroupData group,final Context context){
		initStyle();
		// A null group leaves the row empty, with its audio control hidden and no listeners.
		if (group == null) {
			title.setText("");
			mTv_time.setText("");
			searchAudio.setVisibility(View.GONE);
			searchAudio.setOnStateChangeListener(null);
			itemView.setOnClickListener(null);
			return;
		}
		title.setText(group.getShort_title());
		String time=TimeUtils.getUITime2(group.getMedias_times());
		mTv_time.setText(""+time);
		mTv_time.setTag(""+time);

		searchAudio.setVisibility(View.VISIBLE);
		searchAudio.setTag(group.getAudio_link());
		// Clears the recycled holder's earlier listener before start/stop. The listener for this
		// group is set only after the playing state is synced.
		searchAudio.setOnStateChangeListener(null);
		// Playing state: player playing, a non-empty current id, and that id equal to this group's
		// audio link. Only then start and red time; otherwise stop and default colour.
		if(DDAudioManager.getInstance(App.getInstance()).isPlaying()&&!TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())){
			if(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(group.getAudio_link())){
				SearchAudio.start(""+searchAudio.getTag());

				if(StyleManager.getInstance().isNightMode()){
					mTv_time.setTextColor(context.getResources().getColor(R.color.night_red));
				}else {
					mTv_time.setTextColor(context.getResources().getColor(R.color.listen_red_time));
				}
			}else{
				searchAudio.stop();
				if(StyleManager.getInstance().isNightMode()){
					mTv_time.setTextColor(context.getResources().getColor(R.color.night_mp3_play_time));
				}else {
					mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default));
				}
			}
		}else{
			searchAudio.stop();
			if(StyleManager.getInstance().isNightMode()){
				mTv_time.setTextColor(context.getResources().getColor(R.color.night_mp3_play_time));
			}else {
				mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default));
			}
		}

		searchAudio.setOnStateChangeListener(new OnSearchAudioCheckedChangeListener(context,searchAudio,mTv_time,group));

		// A local copy of the control is used by the click handler, and the row click is traced
		// before being forwarded.
		SearchAudio temp= searchAudio;
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				temp.onClick();
			}
		});
	}
	
	/**
	 * Inflates without a parent, so the row's root layout parameters from the XML are not applied
	 * by the inflater.
	 */
	public static BaseTypeSearchListenViewHolder newInstance(Context context){
		return new BaseTypeSearchListenViewHolder(LayoutInflater.from(context).inflate(R.layout.search_result_item, null));
	}
	
	/**
	 * Reapplies colours and background on every bind so recycled holders follow a night mode
	 * switch.
	 */
	private void initStyle(){
		StyleManager.getInstance().setItemTitleTextColor(title);
		StyleManager.getInstance().setItemDateTextColor(mTv_time);
		if (StyleManager.getInstance().isNightMode())
			itemView.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.search_res_bg_night));
		else
			itemView.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.search_res_bg));
	}
}
