/*
 * Drives a compact subject player whose RotateView artwork spins while audio plays. The onFind
 * callbacks cache the play/pause checkbox, previous and next buttons, time text and rotating view.
 * initMp3View resets these widgets to an idle state and installs the inherited
 * checkedChangeListener. refreshMp3View recomputes button and animation state from DDAudioManager
 * and AudioGroupResultManager and registers the playback listeners with AudioView. A play event
 * goes through onBeforePlay, which picks a reset or a refresh from the inherited ignoreMessage
 * flag.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.manager.AudioGroupResultManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.ImageUtils;

public class AudioSubjectActionView extends AudioView {

	private CheckBox playOrstop;
	private OnPlayListener onPlayListener;
	private OnStopListener onStopListener;
	private OnResumeListener onResumeListener;
	private OnCompleteListener onCompleteListener;
	private TextView tv_time;
	private RotateView rotateView;
	private ImageView btn_next;
	private ImageView btn_previous;

	/**
	 * initListener only creates the listener objects; they are registered with AudioView the first
	 * time refreshMp3View runs. initMp3View dereferences tv_time and playOrstop, so the onFind
	 * callbacks must have set them by now.
	 */
	public AudioSubjectActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener();
		initMp3View();
	}

	@Override
	public View onFindBackground(LayoutInflater inflater) {
		View backgroundView = inflater.inflate(
				R.layout.listen_subject_player_view_little, null);
		rotateView = ((RotateView) backgroundView
				.findViewById(R.id.rotateview));
		return backgroundView;
	}

	private void initMp3View() {
		// Toggling first refreshes the buttons and animation, then pauses or resumes through
		// checkPlayorNot.
		checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(
					android.widget.CompoundButton buttonView, boolean isChecked) {
				refreshMp3View();
				checkPlayorNot(isChecked);
			}
		};
		if (btn_next != null) {
			btn_next.setEnabled(false);
			btn_next.setClickable(false);
			btn_next.getBackground().setAlpha(128);
		}
		if (btn_previous != null) {
			btn_previous.setEnabled(false);
			btn_previous.setClickable(false);
			btn_previous.getBackground().setAlpha(128);
		}
		tv_time.setText("");

		// re-check silently so the listener does not fire for the reset
		playOrstop.setOnCheckedChangeListener(null);
		// Checked is the paused appearance, matching checkPlayorNot, where a checked state pauses.
		playOrstop.setChecked(true);
		playOrstop.setOnCheckedChangeListener(checkedChangeListener);
	}

	private void initListener() {
		onPlayListener = new OnPlayListener() {

			@Override
			public void onPlay(int position, Music currentMusic) {
				// Routed through onBeforePlay rather than straight to refreshMp3View, so
				// ignoreMessage can turn a play event into an idle reset.
				onBeforePlay(currentMusic);
			}
		};

		onStopListener = new OnStopListener() {

			@Override
			public void onStop(int position, Music currentMusic) {
				refreshMp3View();
			}
		};

		onResumeListener = new OnResumeListener() {

			@Override
			public void onResume(int position, Music currentMusic) {
				refreshMp3View();
			}
		};

		onCompleteListener = new OnCompleteListener() {

			@Override
			public void onComplete(int position, Music currentMusic) {
				refreshMp3View();
				// After 400 ms the time text is set to zeros, whatever is playing by then. The
				// Handler uses the calling thread's Looper.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						tv_time.setText("00:00 / 00:00");
					}
				}, 400);

				// Shows 已经是最后一条新闻了 (already the last news item) when the finished item is the last
				// of the whole list.
				if (AudioGroupResultManager.getInstance()
						.isLastOfTotalMusicList(currentMusic)) {
					ToastUtils.show(App.getInstance(), "已经是最后一条新闻了");
				}
			}

		};
	}

	/**
	 * Next is enabled only while the current item is not last in AudioGroupResultManager's total
	 * list. Previous depends on the manager's getPrevoiusMusic being non-null. Disabled buttons
	 * are drawn at alpha 128, enabled ones at 255. The rotation resumes while playing and stops
	 * otherwise.
	 */
	public void refreshMp3View() {
		Music currentMusic = DDAudioManager.getInstance(App.getInstance())
				.getCurrentMusic();
		Log.e("AudioDebug",
				"AudioSubjectActionView.isPlaying===================="+ DDAudioManager.getInstance(App.getInstance())
						.isPlaying());
		if (btn_next != null) {
			if (AudioGroupResultManager.getInstance().isLastOfTotalMusicList(
					currentMusic)) {
				btn_next.setEnabled(false);
				btn_next.setClickable(false);
				btn_next.getBackground().setAlpha(128);
			} else {
				btn_next.setEnabled(true);
				btn_next.setClickable(true);
				btn_next.getBackground().setAlpha(255);
			}
		}
		if (btn_previous != null) {
			Music prevoiusMusic = DDAudioManager.getInstance(App.getInstance())
					.getPrevoiusMusic();
			if (prevoiusMusic == null) {
				btn_previous.setEnabled(false);
				btn_previous.setClickable(false);
				btn_previous.getBackground().setAlpha(128);
			} else {
				btn_previous.setEnabled(true);
				btn_previous.setClickable(true);
				btn_previous.getBackground().setAlpha(255);
			}
		}
		if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
			tv_time.setTextColor(Color.argb(255, 255, 255, 255));
			rotateView.resumeAnim();
		} else {
			tv_time.setTextColor(Color.argb(128, 255, 255, 255));
			rotateView.stopAnim();
		}
		// Listener registration lives here, so each refresh attaches the listeners again, and none
		// of them is attached before the first refresh.
		setMyOnCheckedChangeListener(checkedChangeListener);
		playOrstop.setOnCheckedChangeListener(checkedChangeListener);
		setOnPlayListener(onPlayListener);
		setOnResumeListener(onResumeListener);
		setOnStopListener(onStopListener);
		setOnCompleteListener(onCompleteListener);
	}

	/**
	 * When ignoreMessage is set, the view is reset to idle instead of reflecting the manager. In
	 * both cases a non-empty music id is then recorded as the current one.
	 */
	public void onBeforePlay(com.dd.music.entry.Music currentMusic) {
		if (ignoreMessage) {
			initMp3View();
		} else {
			refreshMp3View();
		}
		if (currentMusic != null
				&& CheckUtils.isNoEmptyStr(currentMusic.getMusicId())) {
			AudioGroupResultManager.currentMusicId = currentMusic.getMusicId();
		}
	}

	/**
	 * Checked pauses. Unchecked with a current item that is not playing calls rePlay. An unchecked
	 * toggle while already playing, or with no current item, starts nothing.
	 */
	public void checkPlayorNot(boolean isChecked) {
		if (isChecked) {// 停止播放
			DDAudioManager.getInstance(App.getInstance()).pause();
		} else if (DDAudioManager.getInstance(App.getInstance())
				.getCurrentMusic() != null
				&& !DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
			DDAudioManager.getInstance(App.getInstance()).rePlay();
		} else if (DDAudioManager.getInstance(App.getInstance())
				.getCurrentMusic() == null
				&& DDAudioManager.getInstance(App.getInstance())
						.getCurrentMusic() != null
				&& CheckUtils.isNoEmptyStr(DDAudioManager.getInstance(
						App.getInstance()).getCurrentMusic().getMusicId())) {
			DDAudioManager.getInstance(App.getInstance()).playById(
					DDAudioManager.getInstance(App.getInstance())
							.getCurrentMusic().getMusicId());
		}
	}

	@Override
	public CheckBox onFindCb_playOrStop(View background) {
		playOrstop = (CheckBox) background.findViewById(R.id.cb_playOrStop);
		return playOrstop;
	}

	@Override
	public CheckBox onFindCb_goAhead(View background) {
		return null;
	}

	@Override
	public ImageView onFindBtn_previous(View background) {
		btn_previous = (ImageView) background
				.findViewById(R.id.player_btn_previous);
		// Drawn dimmed at first; refreshMp3View raises it to full alpha once a previous item
		// exists.
		btn_previous.getBackground().setAlpha(128);
		return btn_previous;
	}

	@Override
	public ImageView onFindBtn_next(View background) {
		btn_next = (ImageView) background.findViewById(R.id.player_btn_next);
		btn_next.getBackground().setAlpha(128);
		return btn_next;
	}

	@Override
	public ImageView onFindBtn_more(View background) {
		return null;
	}

	@Override
	public ImageView onFindBtn_back(View background) {
		return null;
	}

	@Override
	public TextView onFindTv_time(View background) {
		tv_time = (TextView) background.findViewById(R.id.tv_time);
		return tv_time;
	}

	@Override
	public TextView onFindTv_playtime(View background) {
		return null;
	}

	@Override
	public TextView onFindTv_totaltime(View background) {
		return null;
	}

	@Override
	public SeekBar onFindSeekBar(View background) {
		return null;
	}

	@Override
	public void showNotify(boolean isShowNotify) {
	}

	/**
	 * With a thumb URL, the image loads through ImageUtils honouring App.isOnlyWifiForDetail, with
	 * audio_subject_rotate_bg passed as the default. A null thumb sets that drawable directly.
	 * Either way the rotation starts, regardless of playback state.
	 */
	public void setRotateView(String thumb) {
		if (thumb != null) {
			ImageUtils.loadBitmapOnlyWifi(thumb, rotateView,
					App.isOnlyWifiForDetail, R.drawable.audio_subject_rotate_bg);
		} else {
			rotateView.setBackgroundResource(R.drawable.audio_subject_rotate_bg);
		}
		rotateView.resumeAnim();
	}

	@Override
	public ShareButton onFindBtn_share(View background) {
		return null;
	}

	public void stopRotateView() {
		rotateView.stopAnim();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopRotateView();
	}
}
