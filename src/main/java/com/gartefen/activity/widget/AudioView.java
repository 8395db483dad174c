/*
 * Abstract player bar: subclasses supply its widgets through the onFind* hooks, which the
 * constructor calls once before adding the inflated root to this layout. While attached to a
 * window, the bar listens for player broadcasts on the "com.dd.music.receiver" action and for
 * DDAudioTimer tick messages. Broadcasts set the play/pause checkbox and the previous/next
 * buttons, and ticks update the time labels and seek bar. User input goes to the shared
 * DDAudioManager singleton, with play/pause toggles and seek releases throttled to one action per
 * 100 ms window. Optional listeners are called after the view has updated itself.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.audio.DDAudioTimer;
import com.dd.music.audio.DDSingleAudioBroadCastReceiver;
import com.dd.music.audio.interfaces.AudioStateChangeListener;
import com.dd.music.entry.Music;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频View
 */
public abstract class AudioView extends RelativeLayout implements
		AudioStateChangeListener {

	/**
	 * 用来 记录 是否 是处于连播 还是 单播
	 */
	public static boolean isContinious = true;

	/**
	 * 是否在计时
	 */
	private boolean isDuringTime;

	private LayoutInflater inflater;

	/**
	 * Created fresh on each attach and set back to null on detach, so it is null whenever the view
	 * is not attached.
	 */
	private DDSingleAudioBroadCastReceiver receiver;
	/**
	 * 是否自动播放
	 */
	private boolean isAutoPlay = true;
	private View view;
	private SeekBar seek_bar;
	private TextView tv_time;
	private CheckBox cb_playOrStop;
	private CheckBox cb_goAhead;
	private TextView tv_play_time;
	private TextView tv_total_time;
	/**
	 * Only used by isCurrentPlayingId, which compares it with the player's current music id.
	 */
	private String intentMusicId;
	private ImageView btn_back;// 返回按钮
	private ImageView btn_more;// 更多按钮
	private ShareButton btn_share;// 分享按钮
	private ImageView btn_previous;
	private ImageView btn_next;
	private Context context;

	/**
	 * findViews must run before refreshView, which reads the widgets it stores. Subclass onFind*
	 * overrides run inside this constructor, so they execute before the subclass's own field
	 * initializers and constructor body. This class's own field initializers, including the
	 * default click listeners and mHandler, have already run by this point.
	 */
	public AudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		findViews();
		init();
		refreshView();
		if (isAutoPlay) {
		}
	}

	/**
	 * 当无法播放下一首和上一首时是否隐藏
	 */
	private boolean hideBtnNextOrPreviousWhileNotEnable = false;

	public boolean isHideBtnNextOrPreviousWhileNotEnable() {
		return hideBtnNextOrPreviousWhileNotEnable;
	}

	/**
	 * Takes effect only at the next refreshView, which runs on every play, resume, stop or
	 * complete broadcast. Only the previous button is ever hidden, and it is shown again once a
	 * previous track exists.
	 */
	public void setHideBtnNextOrPreviousWhileNotEnable(
			boolean hideBtnNextOrPreviousWhileNotEnable) {
		this.hideBtnNextOrPreviousWhileNotEnable = hideBtnNextOrPreviousWhileNotEnable;
	}

	public void setAutoPlay(boolean isAutoPlay) {
		this.isAutoPlay = isAutoPlay;
	}

	public void setIntentMusicId(String intentMusicId) {
		this.intentMusicId = intentMusicId;
	}

	public void setOnPlayListener(OnPlayListener onPlayListener) {
		this.onPlayListener = onPlayListener;
	}

	public void setOnStopListener(OnStopListener onStopListener) {
		this.onStopListener = onStopListener;
	}

	public void setOnResumeListener(OnResumeListener onResumeListener) {
		this.onResumeListener = onResumeListener;
	}

	public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
		this.onCompleteListener = onCompleteListener;
	}

	public void setOnContinueListener(OnContinueListener onContinueListener) {
		this.onContinueListener = onContinueListener;
	}

	public void setOnNextListener(OnNextListener onNextListener) {
		this.onNextListener = onNextListener;
	}

	public void setMyOnCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener checkedChangeListener) {
		this.checkedChangeListener = checkedChangeListener;
	}

	/**
	 * Replaces the default goPrevious handler, but the button is wired only inside setListener, so
	 * a listener set after construction applies from the next refreshView.
	 */
	public void setOnPreviousClickListener(OnClickListener onPreviousClickListener) {
		this.onPreviousClickListener = onPreviousClickListener;
	}

	/**
	 * Same timing as the previous-button setter: the new handler reaches btn_next at the next
	 * refreshView, replacing the default goNext handler.
	 */
	public void setOnNextClickListener(OnClickListener onNextClickListener) {
		this.onNextClickListener = onNextClickListener;
	}

	/**
	 * Changes the play/pause checkbox without firing checkedChangeListener, so the player is
	 * neither paused nor resumed. Checked means paused, as onStop shows. This requires the
	 * play/pause checkbox to exist.
	 */
	public void setCheckedForUI(boolean isChecked) {
		this.cb_playOrStop.setOnCheckedChangeListener(null);
		this.cb_playOrStop.setChecked(isChecked);
		this.cb_playOrStop.setOnCheckedChangeListener(checkedChangeListener);
	}

	private OnPlayListener onPlayListener;

	/**
	 * 播放部件
	 */
	public interface OnPlayListener {
		public void onPlay(int pos, Music music);
	}

	private OnStopListener onStopListener;

	/**
	 * 暂停部件
	 */
	public interface OnStopListener {
		public void onStop(int pos, Music music);
	}

	private OnResumeListener onResumeListener;

	/**
	 * 恢复部件
	 */
	public interface OnResumeListener {
		public void onResume(int pos, Music music);
	}

	private OnCompleteListener onCompleteListener;

	/**
	 * 文章播放结束
	 */
	public interface OnCompleteListener {
		public void onComplete(int pos, Music music);
	}

	private OnContinueListener onContinueListener;

	/**
	 * 播放器的勾选继续监听
	 */
	public interface OnContinueListener {
		public void onContinue(boolean isContinue);
	}

	private OnNextListener onNextListener;

	/**
	 * 播放下一个
	 */
	public interface OnNextListener {
		public void onNext(int pos, Music music, boolean isNeedCancel);
	}

	/**
	 * 自定义按钮的点击监听器（播放或暂停按钮）
	 */
	protected CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Checked mirrors paused: checking pauses the shared player, and unchecking replays
			// the current position through playByPosition. isDuringTime throttles this, so a
			// second toggle within 100 ms of the first changes only the checkbox and not the
			// player.
			if (!isDuringTime()) {
				if (isChecked) {
					DDAudioManager.getInstance(App.getInstance()).pause();
				} else {
					DDAudioManager.getInstance(App.getInstance()).playByPosition(
							DDAudioManager.getInstance(App.getInstance())
									.getCurrentMusicPosition());// 播放当前音频
				}
			}
		};
	};

	// 上一首 播放的音频对象
	private Music previousMusic;

	/**
	 * Each broadcast event is forwarded to this view's own AudioStateChangeListener methods, so
	 * overrides of onPlay, onStop and the others also receive it; showNotify is ignored. Nothing
	 * is registered if the stored context is null.
	 */
	private void registerReceiver() {
		receiver = new DDSingleAudioBroadCastReceiver() {

			@Override
			public void onStop(int pos, Music music) {
				AudioView.this.onStop(pos, music);
			}

			@Override
			public void onResume(int pos, Music music) {
				AudioView.this.onResume(pos, music);
			}

			@Override
			public void onPlay(int pos, Music music) {
				// 监听发现有音频要播放了
				AudioView.this.onPlay(pos, music);
			}

			@Override
			public void onNext(int pos, Music music, boolean isNeedCancel) {
				AudioView.this.onNext(pos, music, isNeedCancel);
			}

			@Override
			public void onComplete(int pos, Music music) {
				AudioView.this.onComplete(pos, music);
			}

			@Override
			public void showNotify(boolean isAtFront) {
			}

		};
		IntentFilter intentFilter = new IntentFilter("com.dd.music.receiver");
		if (context != null) {
			context.registerReceiver(receiver, intentFilter);
		}
	}

	/**
	 * Must pair with registerReceiver, since Context.unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	private void unregisterReceiver() {
		if (context != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * Registration lives in the attach/detach pair, so broadcasts and ticks reach this view only
	 * while it is attached, and both are released when it leaves the window.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerReceiver();
		DDAudioTimer.getInstance().putHandler(mHandler);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterReceiver();
		DDAudioTimer.getInstance().removeHandler(mHandler);
	}

	private int colorSelected;
	private int colorUnSelected;
	private ForegroundColorSpan spanSelected;
	private ForegroundColorSpan spanUnSelected;

	/**
	 * The selected colour is white in both modes; only the unselected colour follows night mode.
	 * Colours are read once at construction, so a later mode switch does not recolour an existing
	 * view.
	 */
	private void init() {
		if (StyleManager.getInstance().isNightMode()) {
			colorSelected = context.getResources().getColor(
					R.color.white);
			colorUnSelected = context.getResources().getColor(
					R.color.night_item_commentnum_color);
		} else {
			colorSelected = context.getResources().getColor(
					R.color.white);
			colorUnSelected = context.getResources().getColor(
					R.color.white60);
		}
		spanSelected = new ForegroundColorSpan(colorSelected);
		spanUnSelected = new ForegroundColorSpan(colorUnSelected);
	}

	/**
	 * 播放下一首音频
	 */
	private void goNext() {
		DDAudioManager.getInstance(App.getInstance()).next(true);

	}

	/**
	 * 播放上一首音频
	 */
	private void goPrevious() {
		DDAudioManager.getInstance(App.getInstance()).previous();

	}

	/**
	 * 查找并添加子控件
	 */
	private void findViews() {
		// Every hook receives the inflated root that onFindBackground returns. A hook may return
		// null, and most later code checks each widget for null before use.
		this.view = onFindBackground(this.inflater);
		this.cb_playOrStop = onFindCb_playOrStop(this.view);
		this.cb_goAhead = onFindCb_goAhead(this.view);
		this.btn_previous = onFindBtn_previous(this.view);
		this.btn_next = onFindBtn_next(this.view);
		this.btn_more = onFindBtn_more(this.view);// 更多按钮
		this.btn_back = onFindBtn_back(this.view);// 返回按钮
		this.tv_time = onFindTv_time(this.view);
		this.tv_play_time = onFindTv_playtime(this.view);
		this.tv_total_time = onFindTv_totaltime(this.view);
		this.seek_bar = onFindSeekBar(this.view);
		this.btn_share = onFindBtn_share(this.view);// 分享按钮
		addView(this.view);
	}

	/**
	 * 刷新UI界面代码
	 */
	private void refreshView() {
		// Listeners on both checkboxes are detached first. setListener reattaches the
		// continuous-play listener. The play/pause listener is reattached by the state callbacks
		// only after they set its checked state, so mirroring the player never sends a command
		// back to it.
		if (this.cb_playOrStop != null) {
			this.cb_playOrStop.setOnCheckedChangeListener(null);
		}
		if (this.cb_goAhead != null) {
			this.cb_goAhead.setOnCheckedChangeListener(null);
		}
		// Next is always enabled and shown, with no check for a following track.
		if (this.btn_next != null) {
			this.btn_next.setEnabled(true);
			this.btn_next.setClickable(true);
			this.btn_next.setVisibility(View.VISIBLE);
		}
		if (this.btn_previous != null) {
			// Previous is enabled only when the player reports a previous track. With none, it is
			// disabled, and it is also made INVISIBLE (keeping its space) when
			// hideBtnNextOrPreviousWhileNotEnable is set.
			previousMusic = DDAudioManager.getInstance(App.getInstance())
					.getPrevoiusMusic();
			if (previousMusic == null) {
				this.btn_previous.setEnabled(false);
				this.btn_previous.setClickable(false);
				if (this.hideBtnNextOrPreviousWhileNotEnable) {
					this.btn_previous.setVisibility(View.INVISIBLE);
				}
			} else {
				this.btn_previous.setEnabled(true);
				this.btn_previous.setClickable(true);
				this.btn_previous.setVisibility(View.VISIBLE);
			}
		}
		setListener();
	}

	/**
	 * True only when the player is playing and its current id equals intentMusicId; a null current
	 * id yields false before equals is reached.
	 */
	private boolean isCurrentPlayingId() {
		return (DDAudioManager.getInstance(App.getInstance())
				.getCurrentMusicId() != null)
				&& DDAudioManager.getInstance(App.getInstance()).isPlaying()
				&& DDAudioManager.getInstance(App.getInstance())
						.getCurrentMusicId().equals(this.intentMusicId);
	}

	/**
	 * 设置监听
	 * 包括进度条拖动、“连续播放/单条播放”改变、上一首和下一首监听。
	 */
	private void setListener() {
		// mProgress records every progress change, including those made by refreshSeekbar. While
		// the user drags, though, isTracking stops ticks from moving the bar, so on release
		// mProgress holds the user's last position. That position goes to seekTo unless a
		// play/pause toggle or seek already acted within the last 100 ms.
		if (this.seek_bar != null) {
			this.seek_bar
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							isTracking = false;
							if (!isDuringTime()) {
								DDAudioManager.getInstance(App.getInstance())
										.seekTo(mProgress);
							}
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							isTracking = true;
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							mProgress = progress;
						}
					});
		}
		if (this.cb_goAhead != null) {
			this.cb_goAhead
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Each change logs a statistics click, shows a toast, sets the
							// player's go-ahead flag and then notifies onContinueListener. It
							// fires on any setChecked while attached, but not during refreshView,
							// which detaches it first.
							if (isChecked) {
								StatisticUtils
										.setClickDb(
												"AUDIO_SUBJECT_CONTINUE_BTN",
												StatisticsConstants
														.getPublicParams());
								Toast.makeText(AudioView.this.context, "连续播放",
										Toast.LENGTH_SHORT).show();
								DDAudioManager.getInstance(App.getInstance()).SetGoAhead(true);
							} else {
								StatisticUtils.setClickDb(
										"AUDIO_SUBJECT_NOT_CONTINUE_BTN",
										StatisticsConstants.getPublicParams());
								DDAudioManager.getInstance(App.getInstance()).SetGoAhead(false);
								Toast.makeText(AudioView.this.context, "单条播放",
										Toast.LENGTH_SHORT).show();
							}
							if (AudioView.this.onContinueListener != null) {
								AudioView.this.onContinueListener
										.onContinue(isChecked);
							}
						}
					});
		}
		// Both fields start with handlers calling goNext and goPrevious. If a setter stored null,
		// the button keeps whatever click handler it already had.
		if ((this.btn_next != null) && (this.onNextClickListener != null)) {
			this.btn_next.setOnClickListener(this.onNextClickListener);
		}
		if ((this.btn_previous != null)
				&& (this.onPreviousClickListener != null)) {
			this.btn_previous.setOnClickListener(this.onPreviousClickListener);
		}
	}

	/**
	 * Subclass hooks, all called from the constructor through findViews. The root returned by
	 * onFindBackground is what the other hooks search and what is added to this layout.
	 */
	public abstract View onFindBackground(LayoutInflater inflater);

	public abstract ShareButton onFindBtn_share(View view);

	public abstract CheckBox onFindCb_goAhead(View view);

	public abstract CheckBox onFindCb_playOrStop(View view);

	public abstract ImageView onFindBtn_previous(View view);

	public abstract ImageView onFindBtn_next(View view);

	public abstract ImageView onFindBtn_back(View view);

	public abstract ImageView onFindBtn_more(View view);

	public abstract TextView onFindTv_playtime(View view);

	public abstract TextView onFindTv_time(View view);

	public abstract TextView onFindTv_totaltime(View view);

	public abstract SeekBar onFindSeekBar(View view);

	/**
	 * 播放
	 */
	@Override
	public void onPlay(int pos, Music music) {
		// Play and resume both show the unchecked (playing) state. The listener is removed around
		// setChecked so that mirroring the player does not send a pause back to it.
		refreshView();
		if (this.cb_playOrStop != null) {
			this.cb_playOrStop.setOnCheckedChangeListener(null);
			this.cb_playOrStop.setChecked(false);
			this.cb_playOrStop
					.setOnCheckedChangeListener(checkedChangeListener);
		}
		if (this.onPlayListener != null) {
			this.onPlayListener.onPlay(pos, music);
		}
	}

	/**
	 * 恢复
	 */
	@Override
	public void onResume(int pos, Music music) {
		refreshView();
		if (this.cb_playOrStop != null) {
			this.cb_playOrStop.setOnCheckedChangeListener(null);
			this.cb_playOrStop.setChecked(false);
			this.cb_playOrStop
					.setOnCheckedChangeListener(checkedChangeListener);
		}
		if (this.onResumeListener != null) {
			this.onResumeListener.onResume(pos, music);
		}
	}

	/**
	 * 播放暂停
	 */
	@Override
	public void onStop(int pos, Music music) {
		// Stop shows the checked (paused) state, again with the listener detached during the
		// change.
		refreshView();
		if (cb_playOrStop != null) {
			cb_playOrStop.setOnCheckedChangeListener(null);
			cb_playOrStop.setChecked(true);
			cb_playOrStop.setOnCheckedChangeListener(checkedChangeListener);
		}
		if (this.onStopListener != null) {
			this.onStopListener.onStop(pos, music);
		}
	}

	/**
	 * 文章音频播放完成
	 */
	@Override
	public void onComplete(int pos, Music music) {
		// refreshView runs at once, and the UI reset is posted 300 ms later on this thread's
		// looper through a new Handler. onCompleteListener is therefore called before that reset
		// runs.
		refreshView();
		CompleteRunnable completeRunnable = new CompleteRunnable(pos);
		new Handler().postDelayed(completeRunnable, 300L);
		if (this.onCompleteListener != null) {
			this.onCompleteListener.onComplete(pos, music);
		}
	}

	@Override
	public void onNext(int pos, Music music, boolean isNeedCancel) {
		// Only forwarded: unlike the other callbacks, this one does not refresh the buttons or the
		// checkbox.
		if (this.onNextListener != null) {
			this.onNextListener.onNext(pos, music, isNeedCancel);
		}
	}

	/**
	 * 是否在拖动进度条 标记
	 */
	private boolean isTracking = false;

	private int mProgress;

	/**
	 * Reads position and duration from the player on each tick and writes them into whichever
	 * exist of the combined label, the split labels and the seek bar. Position and max feed both
	 * TimeUtils.toTime and the seek bar directly.
	 */
	private void refreshSeekbar() {
		int position = DDAudioManager.getInstance(App.getInstance()).getSeekingPosition();
		int max = DDAudioManager.getInstance(App.getInstance()).getSeekingDurtion();
		if (this.tv_time != null) {
			SpannableString ss = new SpannableString(
					TimeUtils.toTime(position) + "/" + TimeUtils.toTime(max));
			if(!TextUtils.isEmpty(ss)) {
				// Colours characters 0–5 with the selected span and 5–11 with the unselected one,
				// skipped for AudioSubjectView. setSpan throws IndexOutOfBoundsException if the
				// text is shorter than 11 characters, so this depends on the length of
				// TimeUtils.toTime's output.
				if (this.spanSelected != null && !(this instanceof AudioSubjectView)) {
					ss.setSpan(this.spanSelected, 0, 5,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (this.spanUnSelected != null && !(this instanceof AudioSubjectView)) {
					ss.setSpan(this.spanUnSelected, 5, 11,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				this.tv_time.setVisibility(View.VISIBLE);
				this.tv_time.setText(ss);
			}
		}
		if ((tv_play_time != null) && (tv_total_time != null)) {
			tv_play_time.setText(TimeUtils.toTime(position));
			tv_total_time.setText(TimeUtils.toTime(max));
		}
		// Skipped while the user drags, so the thumb does not jump away from their finger; the
		// first tick after release catches up.
		if ((seek_bar != null) && !isTracking) {
			seek_bar.setProgress(position);
			seek_bar.setMax(max);
		}
	}

	/**
	 * Default next handler. Field initializers run before the constructor body, so refreshView in
	 * the constructor already wires it to btn_next.
	 */
	View.OnClickListener onNextClickListener = new AudioView.OnNextClickListener();

	class OnNextClickListener implements android.view.View.OnClickListener {
		public OnNextClickListener() {
		}

		@Override
		public void onClick(View view) {
			NBSEventTrace.onClickEvent(view);
			AudioView.this.goNext();
		}
	}

	View.OnClickListener onPreviousClickListener = new AudioView.OnPreviousClickListener();

	class OnPreviousClickListener implements
			android.view.View.OnClickListener {
		public OnPreviousClickListener() {
		}

		@Override
		public void onClick(View view) {
			NBSEventTrace.onClickEvent(view);
			AudioView.this.goPrevious();
		}
	}

	/**
	 * Puts the UI into the finished state: seek bar at 0, checkbox checked (paused) with its
	 * listener detached during the change, and time labels cleared.
	 */
	private class CompleteRunnable implements Runnable {
		public CompleteRunnable(int pos) {
		}

		@Override
		public void run() {
			if (AudioView.this.seek_bar != null) {
				AudioView.this.seek_bar.setProgress(0);
			}
			if (AudioView.this.cb_playOrStop != null) {
				AudioView.this.cb_playOrStop.setOnCheckedChangeListener(null);
				AudioView.this.cb_playOrStop.setChecked(true);
				AudioView.this.cb_playOrStop.setOnCheckedChangeListener(AudioView.this.checkedChangeListener);
			}
			if (AudioView.this.tv_time != null) {
				AudioView.this.tv_time.setText("");
			}
			if ((AudioView.this.tv_play_time != null) && (AudioView.this.tv_total_time != null)) {
				AudioView.this.tv_play_time.setText("");
				AudioView.this.tv_total_time.setText("");
			}
		}


	}

	/**
	 * Created during field initialization, so it binds to the looper of the thread that constructs
	 * the view. DDAudioTimer holds it only between attach and detach. Ticks are dropped while
	 * ignoreMessage is true, which freezes the time display.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 256: 播放进度刷新消息
			if (msg.what == DDAudioTimer.MSG_TICK && !ignoreMessage) {
				refreshSeekbar();
			}
		}
	};

	/**
	 * Replaced by a new Timer each time a throttle window starts.
	 */
	private Timer timer;

	/**
	 * 正在计时则返回true；否则开始计时并返回false
	 */
	private boolean isDuringTime() {
		// A 100 ms throttle shared by play/pause and seek. The first call arms a one-shot Timer
		// and returns false so the caller acts; calls made before it fires return true and the
		// caller skips. For example, a toggle at 0 ms acts, one at 60 ms is ignored, and one at
		// 120 ms acts again. The flag is cleared on the Timer's own thread.
		if (!isDuringTime) {
			isDuringTime = true;
			timer = new Timer();
			timer.schedule(new ExecuteTimerTask(),
					AudioView.INTERVAL_TIME);
			return false;
		}
		return true;
	}

	private class ExecuteTimerTask extends TimerTask {

		@Override
		public void run() {
			isDuringTime = false;
		}

	}

	/**
	 * Throttle window length in milliseconds, passed to Timer.schedule as the delay.
	 */
	public static final long INTERVAL_TIME = 100L;

	public ImageView getBtn_back() {
		return btn_back;
	}

	public ImageView getBtn_more() {
		return btn_more;
	}

	public ShareButton getBtn_share() {
		return btn_share;
	}

	public boolean ignoreMessage = false;

	/**
	 * While true, the tick handler skips refreshSeekbar and the labels and seek bar keep their
	 * last values.
	 */
	public void setIgnoreMessage(boolean ignoreMessage) {
		this.ignoreMessage = ignoreMessage;
	}

	public boolean getIgnoreMessage() {
		return ignoreMessage;
	}

}
