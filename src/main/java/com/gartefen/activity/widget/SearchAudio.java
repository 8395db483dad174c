/*
 * Shows an animated audio icon whose frames reflect a start, pause or stop state, and polls the
 * shared DDAudioManager for the playback position while started. start schedules a Timer task
 * every 50 ms that posts to the UI thread through the Activity. That task copies duration and
 * position into max and progress, reports them to the listener, and switches to stop near the end.
 * Attached instances sit in a static set, so start(String) and stopAll can switch the icons
 * together by tag. Detaching cancels the timer but keeps the state, so reattaching while started
 * restarts polling.
 */
package com.gartefen.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dd.music.audio.DDAudioManager;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.DonutProgress.State;
import com.gartefen.base.App;
import com.gartefen.manager.StyleManager;
import com.gartefen.utils.MLog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频播放状态的动画图标
 *
 */
public class SearchAudio extends RelativeLayout {

	private ImageView img_anim;
	private static final int UPDATE_PERIOD = 50;
	private Timer timer = null;
	private State state = State.STATE_STOP;
	/**
	 * The constructors cast the context, so this view must be created with an Activity; the timer
	 * task's runOnUiThread depends on it.
	 */
	private Activity context;
	private AnimationDrawable animationDrawable;

	private DonutProgress.OnStateChangeListener stateChangeListener; // 监听器

	/**
	 * Holds only views that are currently attached to a window: onAttachedToWindow adds each one
	 * and onDetachedFromWindow removes it.
	 */
	public static HashSet<SearchAudio> totalDonutProgress = new HashSet<SearchAudio>();

	public SearchAudio(Context context) {
		super(context);
		this.setFocusable(false);
		this.context = (Activity) context;
		init();
	}

	public SearchAudio(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFocusable(false);
		this.context = (Activity) context;
		init();
	}

	public SearchAudio(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setFocusable(false);
		this.context = (Activity) context;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.search_audio_layout, null);
		img_anim = (ImageView) view.findViewById(R.id.img_anim);
		animationDrawable = (AnimationDrawable) img_anim.getDrawable();
		img_anim.setVisibility(GONE);
		addView(view);

	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	// 设置监听事件
	public void setOnStateChangeListener(DonutProgress.OnStateChangeListener stateChangeListener) {
		this.stateChangeListener = stateChangeListener;
	}

	// 根据状态切换动画显示
	public void changeBackground(State state) {
		// START shows the icon and runs its frames, PAUSE shows it still, and STOP hides it.
		if (StyleManager.getInstance().isNightMode()) {
			switch (state) {
			case STATE_START:
				img_anim.setVisibility(VISIBLE);
				animationDrawable.start();
				break;
			case STATE_STOP:
				img_anim.setVisibility(GONE);
				animationDrawable.stop();
				break;
			case STATE_PAUSE:
				img_anim.setVisibility(VISIBLE);
				animationDrawable.stop();
				break;
			}
		} else {
			switch (state) {
			case STATE_START:
				img_anim.setVisibility(VISIBLE);
				animationDrawable.start();
				break;
			case STATE_STOP:
				img_anim.setVisibility(GONE);
				animationDrawable.stop();
				break;
			case STATE_PAUSE:
				img_anim.setVisibility(VISIBLE);
				animationDrawable.stop();
				break;
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		totalDonutProgress.add(this);
		if (state == State.STATE_START) {
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		totalDonutProgress.remove(this);
		cancelTimer();
	}

	int currentProgress = 0;

	public void start() {
		this.state = State.STATE_START;
		// The icon is switched only when a listener is set; the timer is scheduled either way.
		if (stateChangeListener != null) {
			stateChangeListener.onStart();
			changeBackground(state);
		}
		currentProgress = 0;

		// An existing timer is reused with a new task; cancelTimer clears both, so a fresh Timer
		// is made after a stop or pause.
		if (timer == null)
			timer = new Timer();
		timeTask = new TimerTask() {
			@Override
			public void run() {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (state == State.STATE_START) {
							int maxTime = DDAudioManager.getInstance(App.getInstance()).getSeekingDurtion();
							int currentTime = DDAudioManager.getInstance(App.getInstance()).getSeekingPosition();
							setMax(maxTime);
							setProgress(currentTime);
							if (stateChangeListener != null) {
								stateChangeListener.onLooping(currentTime, maxTime);
							}
							MLog.s("searchAudio::maxTime::" + maxTime);
							MLog.s("searchAudio::currentTime::" + currentTime);
						}
						// Completion is declared once progress is within 80 of max: with max
						// 30000, any progress from 29920 on ends it. Progress 0 is skipped, so a
						// position that has not moved yet is not taken as finished.
						if (getProgress() != 0 && getProgress() >= (getMax() - 80)) {
							if (stateChangeListener != null)
								stateChangeListener.onComplete();
							MLog.i("!!!!!!!!!!!!!!!!!!");
							state = State.STATE_STOP;
							changeBackground(state);
							if (timeTask != null) {
								timeTask.cancel();
								timeTask = null;
								timer.cancel();
								timer = null;
							}
						}
					}
				});
			}
		};
		if (timeTask != null && timer != null) {
			try {
				// Timer.schedule throws IllegalStateException when the timer was already
				// cancelled; the exception is dropped and no polling runs.
				timer.schedule(timeTask, 0, UPDATE_PERIOD);
			} catch (IllegalStateException e) {
			}
		}
	}

	public void stop() {
		if (stateChangeListener != null) {
			stateChangeListener.onStop();
		}
		state = State.STATE_STOP;
		changeBackground(state);
		cancelTimer();
	}

	public void pause() {
		state = State.STATE_PAUSE;
		changeBackground(state);
		cancelTimer();
	}

	/** Stops the progress updates; the state is left as it is. */
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timeTask != null) {
			timeTask.cancel();
			timeTask = null;
		}
	}

	private TimerTask timeTask;

	public static void start(String tag) {
		Iterator<SearchAudio> iterator = totalDonutProgress.iterator();
		SearchAudio temp;
		while (iterator.hasNext()) {
			temp = iterator.next();
			if (temp != null && temp.getTag() != null) {
				// With a null tag, every tagged view starts; otherwise only views whose tag equals
				// it start and the rest stop. Views without a tag are left alone.
				if (tag != null && !temp.getTag().equals(tag)) {
					temp.stop();
				} else {
					temp.start();
				}
			}
		}
	}

	public static void stopAll() {
		Iterator<SearchAudio> iterator = totalDonutProgress.iterator();
		SearchAudio temp;
		while (iterator.hasNext()) {
			temp = iterator.next();
			// The view for the track that DDAudioManager reports as current is paused, so its icon
			// stays visible; every other view is stopped and hidden. A null tag becomes the text
			// "null" here.
			if ((temp.getTag() + "").equals(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())) {
				temp.pause();
			} else {
				temp.stop();
			}
		}
	}

	private long progress = 0;
	private long max = 100;

	/**
	 * Sets the current progress to the specified value.
	 * 
	 * @param progress
	 *            the new progress, between 0 and {@link #getMax()}
	 */
	public void setProgress(long progress) {
		this.progress = progress;
		if (this.progress > getMax()) {
			// Wraps values above max, so progress 1050 with max 1000 becomes 50; setMax rejects
			// values of zero or less, so the remainder never divides by zero.
			this.progress %= getMax();
		}
	}

	public long getProgress() {
		return progress;
	}

	public long getMax() {
		return max;
	}

	public void setMax(long max) {
		if (max > 0)
			this.max = max;
	}

	public void onClick() {
		if (stateChangeListener != null) {
			stateChangeListener.onStateChange(state);
			MLog.s("searchAuido::onClick");
		} else
			MLog.s("searchAuido::onClick==null");
	}
}
