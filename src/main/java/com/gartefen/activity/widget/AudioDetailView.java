/*
 * Supplies the AudioView lookup hooks for the audio detail screen: the background is a night or
 * day layout chosen from the current style at inflation time, and each hook finds its control by
 * id in that inflated view. The go-ahead, previous, next, play-time and total-time hooks return
 * null instead of searching, and showNotify does nothing.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.manager.StyleManager;

/**
 * 
 *		音频详情界面
 */
public class AudioDetailView extends AudioView {

	
	public AudioDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);


	}

	@Override
	public View onFindBackground(LayoutInflater inflater) {
		View view;
		if (StyleManager.getInstance().isNightMode()) {
			// The night check runs each time this hook is called, so a mode change is seen only by
			// a later inflation.
			view = inflater.inflate(R.layout.layout_audio_detail_night, null);
		} else {
			view = inflater.inflate(R.layout.layout_audio_detail, null);
		}
		return view;
	}

	@Override
	public CheckBox onFindCb_playOrStop(View parentView) {
		return (CheckBox) parentView.findViewById(R.id.cb_playOrStop);
	}

	@Override
	public CheckBox onFindCb_goAhead(View parentView) {
		return null;
	}
	
	
	@Override
	public ImageView onFindBtn_previous(View parentView) {
		return null;
	}
	
	@Override
	public ImageView onFindBtn_next(View parentView) {
		return null;
	}
	
	

	@Override
	public ImageView onFindBtn_more(View parentView) {
		return (ImageView) parentView.findViewById(R.id.btn_more);
	}

	
	@Override
	public ImageView onFindBtn_back(View parentView) {
		return (ImageView) parentView.findViewById(R.id.iv_back);
	}
	
	@Override
	public TextView onFindTv_time(View parentView) {
		return (TextView) parentView.findViewById(R.id.tv_time);
	}
	
	@Override
	public TextView onFindTv_playtime(View parentView) {
		return null;
	}
	@Override
	public TextView onFindTv_totaltime(View parentView) {
		return null;
	}
	
	@Override
	public SeekBar onFindSeekBar(View parentView) {
		return (SeekBar) parentView.findViewById(R.id.seek_bar);
	}

	@Override
	public ShareButton onFindBtn_share(View parentView) {
		// The cast assumes btn_share in this layout is a ShareButton; a different view type throws
		// ClassCastException.
		return (ShareButton) parentView.findViewById(R.id.btn_share);
	}


	@Override
	public void showNotify(boolean show) {
		
	}
}
