/*
 * Shows an image with polygonal touch regions, highlights the pressed region and reports a click
 * with that region's index. setData parses the polygons into Lasso objects. onTouchEvent hit-tests
 * each press against them, records the pressed index in currentArearIndex and changes the paint's
 * alpha. onDraw then fills that index's polygon over the image. The listener is called on release
 * when the release lands in the same region index as the press.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.gartefen.activity.R;

import java.util.ArrayList;
import java.util.List;

public class AreaImageView extends ImageView {

	private ViewClickListener viewClickListener;

	private boolean isInAreaDow = false;
	private Context context;
	/**
	 * -1 means no region; any other value indexes lassos and is what onDraw fills.
	 */
	private int currentArearIndex = -1;//当前触摸的区域
	private Paint paint;
	private int defAlpha = 90;

	public AreaImageView(Context context) {
		super(context);
		initPaint(context);
	}

	public AreaImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public void setViewClickListener(ViewClickListener viewClickListener) {
		this.viewClickListener = viewClickListener;
	}
	/**
	 * A region's position in this list is the index passed to ViewClickListener.onClick.
	 */
	List<Lasso> lassos = new ArrayList<AreaImageView.Lasso>();
	/**
	 * Each string is one polygon written as "x,y;x,y;...". Only y is divided by scal, and the
	 * result is truncated to int: with scal 2, "10,45;30,40" gives (10,22),(30,20). Non-numeric
	 * parts throw NumberFormatException. Nothing is redrawn here.
	 */
	public void setData(String[] dataStr,float scal){
		lassos.clear();
		for (String string : dataStr) {
			List<PointF> list = new ArrayList<PointF>();
			String[] points = string.split(";");
			for (String p : points) {
				String[] pos = p.split(",");
				int x = Integer.valueOf(pos[0]);
				int oriy = Integer.valueOf(pos[1]);
				int y = (int) (oriy/scal);
				PointF pointF = new PointF(x, y);
				list.add(pointF);
			}
			Lasso lasso = new Lasso(list);
			lassos.add(lasso);
		}
	}

	private void initPaint(Context context) {
		this.context = context;
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setColor(context.getResources().getColor(
				R.color.gray_btn_bg_pressed_color));
	}




	/**
	 * Returns true for every event so the view keeps getting the rest of the gesture, including
	 * ACTION_UP. The click fires when the index found at release equals the one found at press.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			currentArearIndex = getInArearIndex(event.getX(), event.getY());
			if (currentArearIndex != -1) {
				isInAreaDow = true;
				// Raises alpha to 90+33 = 123 of 255, so the region fill becomes visible.
				updateColor(defAlpha+33);
			}
			break;
		case MotionEvent.ACTION_UP:
			int newIndex = getInArearIndex(event.getX(), event.getY());

			if (newIndex == currentArearIndex && viewClickListener != null) {
				viewClickListener.onClick(currentArearIndex);
			}

			// Resetting the index and setting alpha to 0 makes onDraw stop filling the region.
			currentArearIndex = -1;
			updateColor(0);

			break;

		case MotionEvent.ACTION_CANCEL:
			updateColor(0);
			break;
		default:
			break;

		}

		return true;
	}

	private void updateColor(int alpha) {

		// invalidate() makes onDraw run again with the new alpha.
		paint.setAlpha(alpha);
		invalidate();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after super.onDraw, so the highlight sits on top of the image.
		updateState(canvas);
	}

	private void updateState(Canvas canvas) {
		if (currentArearIndex != -1) {
			Lasso lasso = lassos.get(currentArearIndex);
			Path path = new Path();
			List<PointF> pointFs = lasso.getPointFs();
			for (int i = 0; i < pointFs.size(); i++) {
				PointF pointF = pointFs.get(i);
				if(i==0){
					path.moveTo(pointF.x, pointF.y);
				}else{
					path.lineTo(pointF.x, pointF.y);
				}
			}
			path.close();
			
			canvas.drawPath(path, paint);
		}

	}

	/**
	 * Every lasso is tested, so where regions overlap the last matching one in the list wins.
	 * Touch coordinates are truncated to int before the test.
	 */
	private int getInArearIndex(float x, float y) {
		int index = -1;

		for (int i = 0; i < lassos.size(); i++) {
			Lasso rect = lassos.get(i);
			if (rect.contains((int)x, (int)y)) {
				index = i;
			}
		}

		return index;

	}

	public interface ViewClickListener {
		public void onClick(int index);
	}
	
	
	/**
	 * Stores the vertices in parallel x/y arrays for hit-testing and keeps the list for drawing.
	 * The array constructor leaves pointFs null.
	 */
	public class Lasso {
		private float[] mPolyX, mPolyY;
		private int mPolySize;
		private List<PointF> pointFs;

		public Lasso(float[] px, float[] py, int ps) {
			mPolyX = px;
			mPolyY = py;
			mPolySize = ps;
		}

		public Lasso(List<PointF> pointFs) {
			this.pointFs = pointFs;
			mPolySize = pointFs.size();
			mPolyX = new float[mPolySize];
			mPolyY = new float[mPolySize];
			for (int i = 0; i < mPolySize; i++) {
				this.mPolyX[i] = pointFs.get(i).x;
				this.mPolyY[i] = pointFs.get(i).y;
			}
			Log.d("lasso", "lasso size:" + mPolySize);
		}

		/**
		 * 射线法（奇偶规则）判断点是否在多边形内
		 */
		public boolean contains(float x, float y) {

			boolean result = false;
			// Ray casting: j trails i, so each pass tests the edge from the previous vertex to
			// this one. The straddle test keeps mPolyY[j]-mPolyY[i] non-zero before dividing.
			// Square (0,0),(10,0),(10,10),(0,10) with point (5,5): the edges at x=10 and x=0
			// straddle y=5, only the crossing at 0 lies left of 5, so there is one toggle and the
			// result is true.
			for (int i = 0, j = mPolySize - 1; i < mPolySize; j = i++) {
				if ((mPolyY[i] < y && mPolyY[j] >= y || mPolyY[j] < y
						&& mPolyY[i] >= y)
						&& (mPolyX[i] + (y - mPolyY[i]) / (mPolyY[j] - mPolyY[i])
								* (mPolyX[j] - mPolyX[i]) < x)) {

					result = !result;

				}
			}
			return result;
		}

		public List<PointF> getPointFs() {
			return pointFs;
		}

	}

}
