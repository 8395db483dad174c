/*
 * Places its first child lower in the layout and scrolls the whole content up or back with a
 * bouncing Scroller animation. onMeasure records rootHeight, and onLayout uses it to compute top,
 * which is both the child's offset and the scroll target. startAnimation starts a scroll, then
 * computeScroll applies each frame until the Scroller finishes.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 反弹拖动，下拉使得整个页面向上回弹显示。
 */
public class BounceView extends LinearLayout {

	private Scroller mScroller;
	/**
	 * showHeight is in pixels. top is computed in onLayout and reused by startAnimation as the
	 * scroll distance.
	 */
	private int rootHeight, width, height, showHeight = 350, top;

	public BounceView(Context context) { // 在代码中创建View时调用
		super(context, null);
		startScroller(context);
	}

	public BounceView(Context context, AttributeSet attrs) { // 在xml中声明时调用
		super(context, attrs, 0);
		startScroller(context);
	}

	private void startScroller(Context context) {
		mScroller = new Scroller(context, new BounceInterpolator());
	}

	private int measureHeight(int pHeightMeasureSpec) { // 整个根视图的高度
		int result = 0;
		int heightMode = MeasureSpec.getMode(pHeightMeasureSpec); // 获取父视图给的模式
		int heightSize = MeasureSpec.getSize(pHeightMeasureSpec); // 获取父视图给的值

		switch (heightMode){
			case MeasureSpec.AT_MOST:// 表示子布局限制在一个最大值内
				result =  rootHeight + showHeight;
				break;
			case MeasureSpec.EXACTLY:// 表示子布局大小是确定的,match_parent,xx.dp
			//根布局的高度
				result = heightSize;
				break;
		}
		return result;
	}

	private int measureWidth(int pWidthMeasureSpec) { // 整个根视图的宽度
		int result = 0;

		int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);// 获取父视图给的模式
		int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);// 获取父视图给的值

		switch (widthMode){
			case MeasureSpec.AT_MOST:// 表示子布局限制在一个最大值内
				result = widthSize;
				break;
			case MeasureSpec.EXACTLY:// 表示子布局大小是确定的,match_parent,xx.dp
				result = widthSize;
				break;
		}
		return result;
	}

	/**
	 * 测量完毕后记录根视图的高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		//测量完毕时，获取高度
		rootHeight = getMeasuredHeight(); // 当前视图的高度
		Log.i("onMeasure#", "height=" + rootHeight + ",heightMeasureSpec="+ heightMeasureSpec);
	}

	/**
	 * 将第0个位置的布局直接偏移到指定位置
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Only child 0 is positioned, and it must be a ViewGroup. With rootHeight 1000 and a
		// 600-tall child, height >= 350 gives top = 650. A 200-tall child gets top = 350.
		ViewGroup viewGroup = (ViewGroup) getChildAt(0); // 第0个位置的布局
		width = viewGroup.getMeasuredWidth();// 取从measure阶段测量出来的View长宽
		height = viewGroup.getMeasuredHeight();

		if (height >= showHeight) {
			top = rootHeight - showHeight;
		} else {
			top = showHeight;
		}
		viewGroup.layout(0, top, width, top + height);
	}

	/**
	 * 开始滚动：y>10 时滚动到 top 位置，y<-10 时滚回原位。
	 */
	public void startAnimation(float y) {
		Log.i("BounceView", "y=" + y);
		if (y > 10) {
			// Starting from getFinalY lets a new call continue from the last target. From 0 with
			// top 650 this scrolls down by 650 over 500 ms, which moves the content up. Values of
			// y between -10 and 10 do nothing.
			mScroller.startScroll(0, mScroller.getFinalY(), 0, (top - mScroller.getFinalY()),500);
			invalidate();
		} else if (y < -10) {
			// Scrolls back to 0 from wherever the last scroll ended.
			mScroller.startScroll(0, mScroller.getFinalY(), 0,(-mScroller.getFinalY()),500);
			invalidate();
		}
	}

	/*
	 * computeScrollOffset() 为 false 说明完成了startScroll中的滚动
	 */
	@Override
	public void computeScroll() {
		// computeScroll runs on each draw. postInvalidate asks for the next frame until
		// computeScrollOffset reports the scroll finished.
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			Log.i("computeScroll", "CurrY=" + mScroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * 根据点x1,y1和点x2,y2计算两个点连线与X轴的夹角
	 */
	private float CalculationOfAngle(float x1, float x2, float y1, float y2) {
		float x = Math.abs(x1 - x2);
		float y = Math.abs(y1 - y2);
		double z = Math.sqrt(x * x + y * y);
		return Math.round(Math.asin(y / z) / Math.PI * 180);
	}

	public class BounceInterpolator implements Interpolator {
		public BounceInterpolator() {
		}

		public BounceInterpolator(Context context, AttributeSet attrs) {
		}

		private float bounce(float t) {
			// A parabola: 8t² reaches about 1 at t = 0.3535.
			return t * t * 8.0f;
		}

		// 原来是0~1，现在×1.1226，属于（0-1.1226），分段计算回弹值
		public float getInterpolation(float t) {
			// Each branch is a parabola shifted to its segment, with its lowest point at 0.7, 0.9
			// and 0.95. The branches meet at about 1 on each boundary: at f = 0.3535 the first
			// gives 0.9997 and the second 0.3001+0.7. At t = 1, f = 1.1226 gives 8·0.0791²+0.95 ≈
			// 1.0001.
			float outputValue=0;
			float f = t * 1.1226f;
			if(f < 0.3535f){
				outputValue=bounce(f);

			}else if(f < 0.7408f){
				outputValue=bounce(f - 0.54719f) + 0.7f;
			}else if(f < 0.9644f){
				outputValue =bounce(f - 0.8526f) + 0.9f;
			}else{
				outputValue=bounce(f - 1.0435f) + 0.95f;
			}
			return outputValue;
		}
	}
}
