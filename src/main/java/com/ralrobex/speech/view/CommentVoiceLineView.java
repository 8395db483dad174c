/*
 * Draws an animated voice waveform: a sine line plus its mirror about the vertical center, with an
 * amplitude that follows the latest volume. setVolume turns the animation on and raises a target
 * height. Each onDraw advances the phase and height in updateWave at most once per sensitivityI
 * milliseconds, draws both paths, then invalidates again so frames keep coming. Until a volume
 * arrives, only a flat center line is drawn.
 */
package com.ralrobex.speech.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.speech.R;

public class CommentVoiceLineView extends View {
	private Paint paint;
	private Path path;
	private Path mirroredPath;
	private int lineColor = 0xff000000;
	private int sensitivity = 4;
	private float volumeScale = 100;
	private float phase = 0;
	private boolean isInc = false;

	// 振幅
	private float A = 1;
	// 波高
	private float baseHeight = 10;
	private int dx = 1;
	private float targetHeight = 1;

	private long lastUpdateTime = 0;
	private int sensitivityI = 90;
	// 是否启用，如果没有音量传入，则一条直线
	private boolean isEnable = false;

	public CommentVoiceLineView(Context context) {
		super(context);
		initView(context);
	}

	public CommentVoiceLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CommentVoiceLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		Resources res = context.getResources();
		lineColor = res.getColor(R.color.res_color_C10);
		volumeScale = 50;
		sensitivity = 4;
		sensitivityI = 90;
		dx = 1;
		path = new Path();
		mirroredPath = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawWave(canvas);
		// Requesting another draw from inside onDraw keeps the wave animating every frame without
		// a separate timer.
		invalidateView();
	}

	// 每隔 sensitivityI 毫秒更新一次相位和波高
	private void updateWave() {
		// A zero timestamp marks the first call, which updates at once; later calls update only
		// after more than sensitivityI ms, 90 by default.
		if (lastUpdateTime == 0) {
			lastUpdateTime = System.currentTimeMillis();
			phase = (float) (phase + 1.5);
		} else if (System.currentTimeMillis() - lastUpdateTime > sensitivityI) {
			lastUpdateTime = System.currentTimeMillis();
			phase = (float) (phase + 1.5);
		} else {
			return;
		}

		if (baseHeight < targetHeight && isInc) {
			// While rising, height grows by getHeight()/30 in integer math, for example 10 per
			// step in a 300 px view.
			baseHeight += getHeight() / 30;
		} else {
			isInc = false;
			if (baseHeight <= 10) {
				baseHeight = 10;
			} else if (baseHeight < getHeight() / 30) {
				baseHeight -=(getHeight() / 60);
			} else {
				baseHeight -= (getHeight() / 30);
			}
		}
	}


	private void drawWave(Canvas canvas) {
		updateWave();
		if (paint == null) {
			paint = new Paint();
			paint.setColor(lineColor);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
		}
		canvas.save();
		int mddleY = getHeight() / 2;
		path.reset();
		path.moveTo(getWidth(), getHeight() / 2);
		if (!isEnable) {
			path.lineTo(0, getHeight() / 2);
			canvas.drawPath(path, paint);
			return;
		}
		for (float x = getWidth() - 1; x >= 0; x -= dx) {
			// 第一个4波高 ——越大两边越陡
			A = 4 * baseHeight * x / getWidth() - 4 * baseHeight * x * x / getWidth() / getWidth();
			// 53.36 为相位偏移
			float y = A * (float) Math.sin((x - 53.36) * Math.PI / 180 - phase);
			// y*2 - y*3/4 equals 1.25y, offset to the vertical middle.
			path.lineTo(x, y * 2 - (y * 3 / 4) + mddleY);
		}
		canvas.drawPath(path, paint);

		mirroredPath.reset();
		mirroredPath.moveTo(getWidth(), getHeight() / 2);
		for (float x = getWidth() - 1; x >= 0; x -= dx) {
			float mdA = 4 * baseHeight * x / getWidth() - 4 * baseHeight * x * x / getWidth() / getWidth();
			A = mdA;
			float mdy = mdA * (float) Math.sin((x - 53.36) * Math.PI / 180 - phase);
			mirroredPath.lineTo(x, getHeight() - (mdy * 2 - (mdy * 3 / 4) + mddleY));
		}
		canvas.drawPath(mirroredPath, paint);
		canvas.restore();
	}

	public void setVolume(int volume) {
		isEnable = true;
		// With volumeScale 50 and sensitivity 4 the threshold is 8; for example volume 20 in a 200
		// px view sets targetHeight to 200*20/2/50 = 40.
		if (volume > (volumeScale * sensitivity / 25)) {
			isInc = true;
			targetHeight = (getHeight() * volume / 2 / volumeScale);
		}
	}

	public void invalidateView() {
		invalidate();
	}
}
