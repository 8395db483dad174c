/*
 * Drives a PDLiveView on behalf of a PDVideoView. attach creates the live view, adds it to the
 * frame and wires its play-all button to toggle full screen through pdVideoView.reSize. Playback
 * calls and position queries forward to the live view, and do nothing or return 0 or false until
 * attach has run. reSize sets the view mode, the isFullScreen flag and the button icon; the click
 * listener reads that flag, so which way it toggles depends on reSize having been applied.
 */
package com.gartefen.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class PDAndroidVideoViewHelper implements PDVideoViewHelper {
	private PDLiveView androidVideoView;
	private PDVideo pdVideo;
	private Context context;
	private ViewGroup frame;
	/**
	 * Set only by reSize; decides whether a play-all click asks to enter or exit full screen.
	 */
	private boolean isFullScreen;
	private ViewGroup videoViewRoot;
	private PDVideoView pdVideoView;

	public PDAndroidVideoViewHelper(Context context, PDVideoView pdVideoView) {
		this.context = context;
		this.pdVideoView = pdVideoView;
	}

	@Override
	public void dettach(ViewGroup frame) {
		// Removes the live view from the frame passed in, which need not be the one stored by
		// attach.
		if (androidVideoView != null) {
			frame.removeView(androidVideoView);
		}
	}

	@Override
	public void play(PDVideo pdVideo, long seekPosition) {
		this.pdVideo = pdVideo;
		if(androidVideoView != null){
			// Before attach the video is only stored; afterwards its url and title go to the live
			// view.
			androidVideoView.setUrlPath(pdVideo.getUrl(), pdVideo.getTitle());
		}
	}

	@Override
	public void pause() {
		if (androidVideoView != null) {
			androidVideoView.pause();
		}
	}

	@Override
	public void resume() {
		if (androidVideoView != null) {
			androidVideoView.start();
		}
	}

	@Override
	public void stop() {
		if (androidVideoView != null) {
			androidVideoView.stop();
		}
	}

	@Override
	public long getSeekPosition() {
		return androidVideoView == null ? 0 : androidVideoView.getSeekPosition();
	}

	@Override
	public boolean isPlaying() {
		return androidVideoView == null ? false : androidVideoView.isPlaying();
	}

	@Override
	public void attach(ViewGroup videoViewRoot, ViewGroup frame) {
		this.videoViewRoot = videoViewRoot;
		this.frame = frame;
		// Each attach creates a fresh PDLiveView and replaces the reference the other methods use.
		androidVideoView = new PDLiveView(context,pdVideoView);
		androidVideoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		androidVideoView.getPlayAll().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if (isFullScreen) {
					// Both branches pass true as the flag; only the mode tells entering from
					// exiting.
					pdVideoView.reSize(true, OnReSizeListener.MODE_EXIT_FULL_SCREEN);
				} else {
					pdVideoView.reSize(true, OnReSizeListener.MODE_FULL_SCREEN);
				}
			}

		});
		frame.addView(androidVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void reSize(int mode) {
		// Unlike the playback methods this has no null check, so attach must run first.
		androidVideoView.setMode(mode);
		// Any other mode, such as MODE_ORIGIN (0), clears the flag and shows the full-screen icon.
		if (mode == OnReSizeListener.MODE_FULL_SCREEN) {
			isFullScreen = true;
			androidVideoView.getPlayAll().setImageResource(R.drawable.video_list_small_screen);
		} else {
			isFullScreen = false;
			androidVideoView.getPlayAll().setImageResource(R.drawable.video_list_full_screen);
		}
		// Focus is requested in a later pass of the view's message queue, after the mode change.
		androidVideoView.post(new Runnable() {

			@Override
			public void run() {
				androidVideoView.requestFocus();
			}
		});
	}

	@Override
	public void reset() {

	}

	@Override
	public void hideMediaCotroller() {
		// Like reSize, this needs attach to have created the live view.
		androidVideoView.hideBottom(true);
	}

	@Override
	public void enableMediaCotroller(boolean enable) {
		androidVideoView.setEnableMediaController(enable);
	}

	@Override
	public void setStatusImage(int image, String text) {
		if (androidVideoView != null && androidVideoView.getTv_status() != null) {

		}
	}

	@Override
	public void setOnFullScreenClickListener(View.OnClickListener onClickListener) {
	}

}
