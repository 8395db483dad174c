/*
 * Drives a raise-and-drop gesture for a layout that holds a scroll view. onInterceptTouchEvent and
 * onTouchEvent record where the finger went down, and onActionMove turns vertical drag past a
 * threshold into an expand or collapse animation of the layout. measure() sets how far the layout
 * expands and classifies the content as SMALL, FIT or LARGE. The flags isRaising, isDroping and
 * canShowNextAnimation are shared between the touch handlers and the animation callbacks, so no
 * new animation starts while one runs or before the finger lifts.
 */
package com.gartefen.gesture;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.gartefen.activity.widget.PictureGestureRelativeLayout;
import com.gartefen.activity.widget.PictureGestureScrollView;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.AnimUtils;

/**
 * 解决滑动问题<br>
 * <br>
 */

public class ScrollGestureHelper {
	/** 动画时间 */
	public static final int DURTION = 300;
	/** 滑动多远出发动作 */
	private final int Y_MOVE_INSTANCE = 20;
	/**
	 * Y position of the last ACTION_DOWN, reset to 0 on ACTION_UP; onActionMove measures drag
	 * against it.
	 */
	private float startY;
	/**
	 * Expansion in pixels set by measure(); doDropAnimation collapses by this same value, so it is
	 * only meaningful after a measure.
	 */
	private int distance;
	/** 根视图 */
	private PictureGestureRelativeLayout layout;
	/** 滚动视图 */
	private PictureGestureScrollView scrollView;
	/** 标题 */
	private TextView tv_title;
	/** 已经滑上 */
	private boolean isRaised = false;
	/** 正在滑上 */
	private boolean isRaising;
	/** 正在降下 */
	private boolean isDroping;
	/** 可以继续显示下拉动作 */
	private boolean canShowNextAnimation = true;
	private boolean isPressed;
	/** 内容大小的计算结果 */
	private MeasureMethod measureMethod = MeasureMethod.SMALL;

	private Context context;

	private int screenHeight;
	private int count = 0;

	public ScrollGestureHelper(Context context, TextView tv_title, PictureGestureRelativeLayout layout,
			PictureGestureScrollView scrollView) {
		this.context = context;
		this.tv_title = tv_title;
		this.layout = layout;
		this.scrollView = scrollView;
		this.scrollView.setVerticalScrollBarEnabled(false);
		// Read once here, so the height cap in measure() does not follow later rotation or
		// resizing.
		screenHeight = (int) getScreenHeight(context);
	}

	public boolean isRaised() {
		return isRaised;
	}

	/**
	 * Registers this helper with the layout through setHelper.
	 */
	public void addHelper() {
		layout.setHelper(this);
	}

	/** 收起 */
	public void collapse() {
		// Zero duration makes the drop immediate, using the distance from the last measure.
		doDropAnimation(0);
	}

	/** 计算大小 */
	public void measure() {
		// Starts as the hidden overflow: full scroll range minus the visible height. With a 2000px
		// screen, a 400px layout and 50dp = 150px, the cap is 2000*0.58-400-150 = 610, so an
		// overflow of 300 gives FIT with 300 and 900 gives LARGE with 610.
		distance = scrollView.getTotalRange() - scrollView.getMeasuredHeight();
		// A title of five or more lines forces the cap but leaves measureMethod at its previous
		// value.
		if (tv_title != null && tv_title.getLineCount() >= 5) {
			distance = (int) (screenHeight * 0.58 - layout.getMeasuredHeight() - DeviceParameter.dip2px(context, 50));
		} else if (distance <= 0) {
			measureMethod = MeasureMethod.SMALL;
			distance = 0;
		} else if (distance >= 0 && distance < screenHeight * 0.58 - layout.getMeasuredHeight() - DeviceParameter.dip2px(context, 50)) {
			measureMethod = MeasureMethod.FIT;
		} else if (distance >= screenHeight * 0.58 - layout.getMeasuredHeight() - DeviceParameter.dip2px(context, 50)) {
			distance = (int) (screenHeight * 0.58 - layout.getMeasuredHeight() - DeviceParameter.dip2px(context, 50));
			measureMethod = MeasureMethod.LARGE;
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			return onActionMove(ev);
		case MotionEvent.ACTION_UP:
			startY = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		return false;
	}

	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			return onActionMove(ev);
		case MotionEvent.ACTION_UP:
			// Re-arming happens only here on finger lift, so one drag triggers at most one
			// animation; the intercept path does not reset it.
			canShowNextAnimation = true;
			startY = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}

		return true;
	}

	private boolean onActionMove(MotionEvent ev) {
		// 正在滑上
		if (isRaising || !canShowNextAnimation) {
			return false;
		}
		// 正在降下
		if (isDroping) {
			return true;
		}
		// Positive when the finger has moved up.
		float moveY = startY - ev.getY();
		if (moveY == 0) {
			return false;
		} else if (isRaised && moveY > 0) {
			return false;
		} else if (isRaised && moveY < Y_MOVE_INSTANCE) {
			canShowNextAnimation = false;
			doDropAnimation(DURTION);
		} else if (!isRaised && moveY > Y_MOVE_INSTANCE) {
			canShowNextAnimation = false;
			doRaiseAnimation(DURTION);
		}
		// Also consumes moves that choose no branch, such as an upward drag of 1 to 20px while
		// lowered.
		return true;
	}

	/** 获得屏幕高度 */
	public static float getScreenHeight(Context context) {
		DisplayMetrics dm = getDisplayMetrics(context);
		return dm.heightPixels;
	}

	/** 获得屏幕像素密度等相关信息 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/** 滑动动画 */
	private void doRaiseAnimation(final int durtion) {
		// Measures just before expanding, so the distance matches the current content.
		measure();
		AnimUtils.expand(layout, durtion, distance * 1, new OvershootInterpolator(), new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				isRaising = true;

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Adds a bounce after the main expand: it expands by 6% of the distance, then
				// collapses by the same amount, each taking half the duration. For a distance of
				// 610 this moves 36px in 150ms each way.
				AnimUtils.expand(layout, durtion / 2, (int) (distance * .06f), new AccelerateInterpolator(), new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						AnimUtils.collapse(layout, durtion / 2, (int) (distance * .06f), new DecelerateInterpolator(), new Animator.AnimatorListener() {

							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								// isRaising clears 200ms after the bounce ends, so moves in that
								// window are still ignored; isRaised is set at once.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										isRaising = false;
									}
								}, 200);
								isRaised = true;
								// The scroll bar appears only when the content overflows the
								// capped height.
								if (measureMethod == MeasureMethod.LARGE) {
									scrollView.setVerticalScrollBarEnabled(true);
								}
							}

							@Override
							public void onAnimationCancel(Animator animation) {

							}
						});
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				isRaising = false;
			}
		});
	}

	/** 收起动画 */
	private void doDropAnimation(final int durtion) {
		AnimUtils.collapse(layout, durtion, distance, new OvershootInterpolator(), new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				isDroping = true;
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isDroping = false;
					}
				}, 200);
				isRaised = false;
				// Returns the content to the top, so the next raise starts from a known scroll
				// position.
				scrollView.scrollTo(0, 0);
				scrollView.setVerticalScrollBarEnabled(false);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				isDroping = false;
			}
		});
	}

	/** 内容大小类型 */
	enum MeasureMethod {
		/** 无需滑动 */
		SMALL,
		/** 完整显示 */
		FIT,
		/** 超出最大高度 */
		LARGE;
	}

}
