/*
 * Holds a lazily created shared instance that stops playback: stopVideo stops and detaches the
 * video player, and stopAudio pauses the audio player and clears its list.
 */
package com.gartefen.manager;

import com.dd.music.audio.DDAudioManager;
import com.gartefen.base.App;
import com.gartefen.entry.MediaProgress;
import com.gartefen.video.PDVideoManager;

import java.util.ArrayList;

public class MediaProgressManager {

	public static MediaProgressManager mediaProgressManager = null;
	private ArrayList<MediaProgress> mediaProgressList;

	public static MediaProgressManager getInstance() {
		if (mediaProgressManager == null) {
			mediaProgressManager = new MediaProgressManager();
		}
		return mediaProgressManager;
	}

	public void stopVideo() {
		PDVideoManager.getInstance().stop();
		// The player is stopped before it is detached.
		PDVideoManager.getInstance().detach();
	}

	public void stopAudio() {
		DDAudioManager.getInstance(App.getInstance()).pause();
		// The audio queue is emptied after playback is paused.
		DDAudioManager.getInstance(App.getInstance()).cleanList();
	}

}
