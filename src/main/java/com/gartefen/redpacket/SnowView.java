/*
 * Runs one round of the red-packet game on screen: start shows the falling packets, a tap stops
 * the round and rolls a win against odds, and the result goes to OnStateChangeListener. It keeps
 * redrawing itself on a short timer.
 */
package com.gartefen.redpacket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class SnowView extends View {

	private static final int DELAY = 5;
	private static final int NUM_SNOWFLAKES = 40;
	/** 中奖概率*/
	private int odds;
	private SnowFlake[] snowflakes;
	private OnStateChangeListener onStateChangeListener;
	private boolean isStart = false;

	/**
	 * Posted from onDraw every DELAY milliseconds, so drawing repeats all the time, even when no
	 * round is running.
	 */
	private Runnable runnable = new Runnable() {
		public void run() {
			invalidate();
		}
	};

	public SnowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Only this constructor, the one used for XML inflation, makes a tap end a running round; taps
	 * while stopped do nothing.
	 */
	public SnowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if(isStart) {
					stop();
				}				
			}
			
		});

	}

	public SnowView(Context context) {
		super(context);
	}
	
	public int getOdds() {
		return odds;
	}

	public void setOdds(int odds) {
		this.odds = odds;
	}
	
	public void init(){
		RedPacketManager.initRes(getContext());
	}

	public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
		this.onStateChangeListener = onStateChangeListener;
	}

	public void start() {
		isStart = true;
		if(onStateChangeListener != null) onStateChangeListener.onStart();
	}

	/**
	 * Clears isStart before rolling, so the flakes stop drawing; odds must be positive when a
	 * listener is set, since isWin uses it as the random bound.
	 */
	public void stop() {
		isStart = false;
		if(onStateChangeListener != null) {
			boolean isWin=RedPacketManager.isWin(odds);
			onStateChangeListener.onStop(isWin);
		}
	}

	protected void resize(int width, int height) {

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);

		// Rebuilt on every size change with 40 flakes, each given a random bitmap from
		// RedPacketManager, which is null unless initRes has run.
		snowflakes = new SnowFlake[NUM_SNOWFLAKES];

		for (int i = 0; i < snowflakes.length; i++) {
			snowflakes[i] = SnowFlake.create(width, height, paint,RedPacketManager.getRandomBitmap());
		}
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh) {

		super.onSizeChanged(width, height, oldw, oldh);

		if (width != oldw || height != oldh) {
			resize(width, height);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		if (isStart) {
			for (SnowFlake snowFlake : snowflakes) {
				snowFlake.draw(canvas);
			}
		}

		getHandler().postDelayed(runnable, DELAY);
	}
	
	public void recycle(){
		RedPacketManager.recyleRes();
	}

	public interface OnStateChangeListener {
		void onStart();
		void onStop(boolean isWinning);
	}

}
