/*
 * Subclass of AudioView that returns null from every view lookup hook and ignores showNotify,
 * leaving only the behaviour AudioView itself supplies.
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

public class FocusAudioView extends AudioView{

	/**
	 * The only constructor takes an AttributeSet, so this view is created from a layout rather
	 * than from a plain context.
	 */
	public FocusAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View onFindBackground(LayoutInflater inflater) {
		// No background view is inflated by this class.
		return null;
	}

	@Override
	public CheckBox onFindCb_playOrStop(View v) {
		return null;
	}


	@Override
	public CheckBox onFindCb_goAhead(View v) {
		return null;
	}

	@Override
	public ImageView onFindBtn_previous(View v) {
		return null;
	}

	@Override
	public ImageView onFindBtn_next(View v) {
		return null;
	}

	@Override
	public ImageView onFindBtn_more(View v) {
		return null;
	}

	/**
	 * Left empty, so requests to open or close the notification have no effect here.
	 */
	@Override
	public void showNotify(boolean isOpen) {

	}

	@Override
	public ImageView onFindBtn_back(View v) {
		return null;
	}

	@Override
	public TextView onFindTv_time(View v) {
		return null;
	}

	@Override
	public TextView onFindTv_playtime(View v) {
		return null;
	}

	@Override
	public TextView onFindTv_totaltime(View v) {
		return null;
	}

	@Override
	public SeekBar onFindSeekBar(View v) {
		return null;
	}

	@Override
	public ShareButton onFindBtn_share(View v) {
		return null;
	}

}
