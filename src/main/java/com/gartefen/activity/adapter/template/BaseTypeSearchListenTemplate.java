/*
 * Builds or reuses a search-result row for an audio item: title, formatted duration and an inline
 * audio control. On each bind the control and the time colour follow the shared DDAudioManager, so
 * the row whose audio link equals the current music id shows as playing. Tapping anywhere on the
 * row is forwarded to the audio control.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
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
public class BaseTypeSearchListenTemplate {

	public static final String COMMENT = "comment";

	public static View getView(View view, GroupData group, LayoutInflater inflater, Context context, int position) {

		ViewHolder mHolder;
		// This uses the same layout as BaseTypeSearchTextTemplate, but a different holder class. A
		// view coming from that template fails the instanceof check and is inflated again.
		if (view == null) {
			mHolder = new ViewHolder();
			view = inflater.inflate(R.layout.search_result_item, null);
			initView(mHolder, view);
		} else {
			Object object = view.getTag();
			if (object instanceof ViewHolder) {
				mHolder = (ViewHolder) object;
			} else {
				mHolder = new ViewHolder();
				view = inflater.inflate(R.layout.search_result_item, null);
				initView(mHolder, view);
			}
		}
		
		initStyle(mHolder, view);
		// A null group leaves the row empty, with its audio control hidden and no listeners.
		if (group == null) {
			mHolder.title.setText("");
			mHolder.mTv_time.setText("");
			mHolder.searchAudio.setVisibility(View.GONE);
			mHolder.searchAudio.setOnStateChangeListener(null);
			view.setOnClickListener(null);
			return view;
		}
		mHolder.title.setText(group.getShort_title());
		// The formatted time is stored both as the text and as the time view's tag.
		String time=TimeUtils.getUITime2(group.getMedias_times());
		mHolder.mTv_time.setText(""+time);
		mHolder.mTv_time.setTag(""+time);
		
		mHolder.searchAudio.setVisibility(View.VISIBLE);
		// The control's tag carries the audio link; it is read back below to start this item in
		// SearchAudio.
		mHolder.searchAudio.setTag(group.getAudio_link());
		// The old listener of a reused row is detached before start/stop below, and a new one for
		// this group is attached afterwards.
		mHolder.searchAudio.setOnStateChangeListener(null);
		// This row counts as playing only if the player is playing, has a non-empty current id,
		// and that id equals this row's audio link. Then it is started and the time turns red. Any
		// other case stops the control and uses the default time colour; for example, a different
		// track playing still stops this row's control.
		if(DDAudioManager.getInstance(App.getInstance()).isPlaying()&&!TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())){
			if(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(group.getAudio_link())){
				SearchAudio.start(""+mHolder.searchAudio.getTag());	
				
				if(StyleManager.getInstance().isNightMode()){
					mHolder.mTv_time.setTextColor(context.getResources().getColor(R.color.night_red));
				}else {
				mHolder.mTv_time.setTextColor(context.getResources().getColor(R.color.listen_red_time));
				}
			}else{
				mHolder.searchAudio.stop();	
				if(StyleManager.getInstance().isNightMode()){
					mHolder.mTv_time.setTextColor(context.getResources().getColor(R.color.night_mp3_play_time));
				}else {
				mHolder.mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default));
				}
			}
		}else{
			mHolder.searchAudio.stop();	
			if(StyleManager.getInstance().isNightMode()){
				mHolder.mTv_time.setTextColor(context.getResources().getColor(R.color.night_mp3_play_time));
			}else {
			mHolder.mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default));
			}
		}
		
		// The listener gets the control, the time view and the group, so it can update this row
		// when the control's state changes.
		mHolder.searchAudio.setOnStateChangeListener(new OnSearchAudioCheckedChangeListener(context,mHolder.searchAudio,mHolder.mTv_time,group));
		
		// Captured in a local so the click handler calls the control bound here. The click is
		// traced through NBSEventTrace before being forwarded.
		SearchAudio temp=mHolder.searchAudio;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				temp.onClick();
			}
		});
		return view;
	}
	
	/**
	 * Background and text colours are reset on each bind to follow the current night mode.
	 */
	private static void initStyle(ViewHolder mHolder,View view){
		StyleManager.getInstance().setItemTitleTextColor(mHolder.title);
		StyleManager.getInstance().setItemDateTextColor(mHolder.mTv_time);
		if (StyleManager.getInstance().isNightMode())
			view.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.search_res_bg_night));
		else
			view.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.search_res_bg));
	}

	/**
	 * Single-line, end-ellipsized titles are set once at inflation, since the holder is reused for
	 * later binds.
	 */
	private static void initView(ViewHolder mHolder, View view) {
		mHolder.title = (TextView) view.findViewById(R.id.title);
		mHolder.title.setSingleLine(true);
		mHolder.title.setEllipsize(TextUtils.TruncateAt.END);
		mHolder.mTv_time = (TextView) view.findViewById(R.id.date);
		mHolder.searchAudio = (SearchAudio) view.findViewById(R.id.searchaudio);
		view.setTag(mHolder);
	}

	static class ViewHolder {
		TextView title;
		TextView mTv_time;
		SearchAudio searchAudio;
	}

	
}
