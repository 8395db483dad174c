/*
 * A video player view built from an inflated layout that holds a VideoView, a progress bar and a
 * bottom control bar with play/pause and full-screen buttons. Setting a non-empty URL starts
 * playback, and any playing audio from DDAudioManager is paused. Listeners on the video update the
 * controls when it is prepared, fails or finishes. The full-screen button starts another activity
 * with the URL, title and current playing state.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.dd.music.audio.DDAudioManager;
import com.gartefen.activity.R;
import com.gartefen.activity.ui.LiveMediaFullScreenActivity;
import com.gartefen.base.App;
import com.gartefen.pdframework.util.CheckUtils;

/**
 * 类介绍：总体播放控件
 */
public class LiveMediaView extends FrameLayout {
	private String urlPath; // 播放地址
	private String title;
	private VideoView video; // 媒体播放区域
	private ProgressBar progressBar;
	private RelativeLayout bottomLayout;
	private ImageView playAll; // 全屏按钮
	private ImageButton pause; // 暂停按钮
	private RelativeLayout centerLayout; // 中间内容布局
	private Context context;
	
	public LiveMediaView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public LiveMediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	public LiveMediaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	/**
	 * 功能描述：初始化
	 */
	private void init() {
		// Inflated without a parent, then attached by the addView call at the end of init.
		FrameLayout videoLayout = (FrameLayout) LayoutInflater.from(context)
				.inflate(R.layout.live_media_layout, null);
		centerLayout = (RelativeLayout) videoLayout.findViewById(R.id.live_media_layout);
		video = (VideoView) videoLayout.findViewById(R.id.live_video_view);
		progressBar = (ProgressBar) videoLayout.findViewById(R.id.live_video_progress);
		bottomLayout = (RelativeLayout) videoLayout.findViewById(R.id.live_video_bottom);
		playAll = (ImageView) videoLayout.findViewById(R.id.live_video_play_all);
		pause = (ImageButton) videoLayout.findViewById(R.id.live_video_pause);
		video.requestFocus();
		// The progress bar stays visible until the video is prepared or reports an error.
		progressBar.setVisibility(VISIBLE);
		centerLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bottomStatus();
			}
		});
		// 全屏
		playAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sIntent = new Intent(context, LiveMediaFullScreenActivity.class);
				sIntent.putExtra("video_url", urlPath);
				sIntent.putExtra("video_title", title);
				sIntent.putExtra("video_state", isPlaying());
				context.startActivity(sIntent);
			}
		});
		// 播放完成
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stop();
			}
		});
		// 播放出错
		video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				progressBar.setVisibility(GONE);
				pause.setImageResource(R.drawable.mediacontroller_play);
				stop();
				// Returning true marks the error as handled, so VideoView does not then call the
				// completion listener.
				return true;
			}
		});
		// 准备完成
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressBar.setVisibility(GONE);
				pause.setVisibility(VISIBLE);
				playAll.setVisibility(VISIBLE);
				pause.setImageResource(R.drawable.mediacontroller_pause);
				hideBottom();
			}
		});
		pause.requestFocus();
		// 暂停和播放
		pause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The play state is read again after pause or start so the icon matches the real
				// state. Without a URL, start is skipped and the play icon is shown.
				if (video.isPlaying()) {
					video.pause();
				} else if (CheckUtils.isNoEmptyStr(urlPath)) {
					video.start();
				}
				if (video.isPlaying()) {
					pause.setImageResource(R.drawable.mediacontroller_pause);
				} else {
					pause.setImageResource(R.drawable.mediacontroller_play);
				}
			}
		});
		addView(videoLayout);
	}
	
	/**
	 * 功能描述：设置播放地址
	 * @param urlPath
	 */
	public void setUrlPath(String urlPath, String title) {
		this.urlPath = urlPath;
		this.title = title;
		if (CheckUtils.isNoEmptyStr(urlPath)) {
			this.video.setVideoURI(Uri.parse(urlPath));
			this.start();
		}
		// Runs even when urlPath is empty, so setting an empty URL still pauses any playing audio.
		if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
			DDAudioManager.getInstance(App.getInstance()).pause();
		}
	}
	
	public void bottomStatus() {
		if (bottomLayout.getVisibility() == View.VISIBLE) {
			bottomLayout.setVisibility(View.INVISIBLE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
			hideBottom();
		}
	}

	/**
	 * 功能描述：一段时间后隐藏bottom栏
	 */
	public void hideBottom() {
		// A new Handler each call, tied to the calling thread's looper. Earlier posts are not
		// cancelled, so a bar shown again soon after can hide sooner than 3000 ms.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (bottomLayout.getVisibility() == View.VISIBLE) {
					bottomLayout.setVisibility(View.INVISIBLE);
				}
			}
		}, 3000);
	}
	
	public boolean isPlaying() {
		return video != null ? video.isPlaying() : false;
	}
	
	public void start() {
		if (video != null && CheckUtils.isNoEmptyStr(urlPath)) {
			video.start();
		}
	}
	
	public void pause() {
		if (video != null) {
			video.pause();
		}
	}
	
	/**
	 * After stopPlayback, VideoView needs a new video URI before start can play again.
	 */
	public void stop() {
		if (video != null) {
			video.stopPlayback();
		}
	}
}
