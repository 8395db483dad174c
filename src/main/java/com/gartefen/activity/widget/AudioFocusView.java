/*
 * Supplies the AudioView lookup hooks for the audio focus header: it always inflates the same
 * title layout, with no night-mode variant, and finds each control by id in it. The previous and
 * next buttons get their background drawables dimmed to half opacity as they are found. The
 * play-time, total-time and share hooks return null, and showNotify does nothing.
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

/**
 * 
 *		音频Focus界面
 */
public class AudioFocusView extends AudioView {

	
	public AudioFocusView(Context context, AttributeSet attrs) {
		super(context, attrs);


	}

	@Override
	public View onFindBackground(LayoutInflater inflater) {
		View view =  inflater.inflate(R.layout.layout_listen_mp3_title, null);
		return view;
	}

	@Override
	public CheckBox onFindCb_playOrStop(View parentView) {
		CheckBox playOrstop = (CheckBox) parentView.findViewById(R.id.cb_playOrStop);
		return playOrstop;
	}

	@Override
	public CheckBox onFindCb_goAhead(View parentView) {
		return (CheckBox) parentView.findViewById(R.id.cb_go_ahead);
	}
	
	
	@Override
	public ImageView onFindBtn_previous(View parentView) {
		ImageView btn_previous = (ImageView) parentView.findViewById(R.id.btn_previous);
		//透明度0~255之间，越小越透明
		btn_previous.getBackground().setAlpha(128);
		return btn_previous;
	}
	
	@Override
	public ImageView onFindBtn_next(View parentView) {
		ImageView btn_next = (ImageView) parentView.findViewById(R.id.btn_next);
		//透明度0~255之间，越小越透明
		btn_next.getBackground().setAlpha(128);
		return btn_next;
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
		return null;
	}


	@Override
	public void showNotify(boolean show) {
		
	}
}
