/*
 * Hosts one content container and lets the user drag it vertically between three resting offsets:
 * hidden at getTop(), half shown at the controller's upper baseline, and fully shown at its
 * baseline, all held as negative scrollY. onInterceptTouchEvent records the down point and,
 * through determineDrag, decides per gesture whether a vertical drag may start for the current
 * showState; onTouchEvent then follows the finger with clamped scrollTo calls. On release endDrag
 * picks a resting offset from the current offset and fling velocity, and smoothScrollTo runs the
 * Scroller, which computeScroll advances each frame until completeScroll maps the final offset
 * back to showState and notifies the listener. A PositionController must be set before any touch
 * reaches the view, and upView exists only after onFinishInflate.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.gartefen.utils.MLog;

public class ProPullScrollView extends ViewGroup {
	
	/**
	 * Resting states kept in showState; only completeScroll changes it, by matching the final
	 * scroll offset.
	 */
	public static final int STATE_HIDE = 1;
	private static final int INVALID_POINTER = -1;
	public static final int STATE_SHOW_TOP = 2;
	public static final int STATE_SHOW_ALL = 3;
	private int mActivePointerId;
	private int showState = STATE_HIDE;//状态;
	private Scroller mScroller;
	/**
	 * Starts at 0, which is neither constant below; smoothScrollTo sets the smooth-scrolling value
	 * and completeScroll returns it to scrollable, so completeScroll does nothing unless an
	 * animation was started.
	 */
	private int scrollState;
	private static final int SCROLL_STATE_SCROLLABLE = 11, SCROLL_STATE_SMOOTH_SCROLLING=12;


	/**
	 * Left empty without calling super, so a child's request neither stops this view from
	 * intercepting nor reaches its ancestors.
	 */
	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		//虽然有这个方法,当然一般不允许外部调用.
	}

	/**
	 * Animates from the current scrollY to -y, where y is a non-negative resting offset such as
	 * getTop() or a baseline. The delta is |sy| - y: for example sy = -100 and y = 300 give dy =
	 * -200, so the Scroller moves scrollY from -100 to -300. A zero delta finishes at once through
	 * completeScroll so state and listeners still update.
	 */
	void smoothScrollTo(int y, int initialVelocity) {
		final int sx = getScrollX();
		final int sy = getScrollY();
		//因为y的位置只会在负数和0范围.
		y = Math.abs(sy) - y;
		scrollState = SCROLL_STATE_SMOOTH_SCROLLING;
		final int dy = y;
		if (dy == 0) {
			completeScroll();
			return;
		}
		// Without a positive velocity the animation takes the 800 ms cap.
		int duration = MAX_DURATION;

		// A positive velocity scales the duration with distance, e.g. height 1000 and dy -200 give
		// ratio 0.2, influence about -0.141, distance about 429.5, and at 2000 px/s round(214.8)·4
		// = 860 ms, which the cap below lowers to 800.
		if (initialVelocity > 0) {
			final int height = getHeight();
			final int halfHeight = height / 2;
			final float distanceRatio = Math.min(1f, 1.0f * Math.abs(dy) / height);
			final float distance = halfHeight + halfHeight
					* distanceInfluenceForSnapDuration(distanceRatio);
			duration = Math.round(Math.abs((distance) / Math.abs(initialVelocity)) * 1000) * 4;
		}
		duration = Math.min(duration, MAX_DURATION);

		mScroller.startScroll(sx, sy, sx, dy, duration);
		invalidate();
	}

	private int mMinimumVelocity;
	static final int MAX_DURATION = 800;

	/**
	 * Maps a ratio in [0, 1] onto a sine of about ±0.236 radians, so the result stays near
	 * -0.233..0.233 and the snap distance within roughly 77% to 123% of half the height.
	 */
	float distanceInfluenceForSnapDuration(float f) {
		f -= 0.5f; // center the values about 0.
		f *= 0.3f * Math.PI / 2.0f;
		return (float) Math.sin(f);
	}
	
	/**
	 * Returns the index of pointer id in ev, or -1 when that pointer is gone, in which case
	 * mActivePointerId is also cleared so callers that check the field skip the rest of the
	 * gesture.
	 */
	private int getPointerIndex(MotionEvent ev, int id) {
		int activePointerIndex = MotionEventCompat.findPointerIndex(ev, id);
		if (activePointerIndex == -1)
			mActivePointerId = INVALID_POINTER;
		return activePointerIndex;
	}


	/**
	 * Runs on each intercepted move, comparing the pointer with the down point; positive dy means
	 * the finger moved down the screen. Setting mIsUnableToDrag makes onInterceptTouchEvent give
	 * up the rest of the gesture.
	 */
	private void determineDrag(MotionEvent ev) {
		try {
			final int activePointerId = mActivePointerId;
            final int pointerIndex = getPointerIndex(ev, activePointerId);
			if (activePointerId != INVALID_POINTER) {
				final float x = MotionEventCompat.getX(ev, pointerIndex);
				final float dx = x - mLastMotionX;//x轴阻尼
				final float xDiff = Math.abs(dx);
				final float y = MotionEventCompat.getY(ev, pointerIndex);
				final float dy = y - mLastMotionY;//y轴的阻尼
				final float yDiff = Math.abs(dy);
				MLog.i("determineDrag:"+showState+",dy="+dy);

					// While hidden, an upward finger move is rejected; a downward one is rejected
					// only when the conflict callback reports a conflict and the raw touch lies
					// 100 px or more below the bottom of view_bar.
					if (showState == STATE_HIDE) {//隐藏状态.
						if(dy<0){
							mIsUnableToDrag = true;
							return;
						}
						if(dy>0&&conflictCallBack!=null){
							//处理冲突.
							if(conflictCallBack.isUpViewHasConflict()){
								int[] location=new int[2];
								view_bar.getLocationOnScreen(location);//原地屏幕的坐标.
								int y1 = location[1];
								int y2 = location[1]+view_bar.getHeight();
								MLog.i("determmineDrag y1="+y1);
								MLog.i("determmineDrag y2="+y2);
								MLog.i("determmineDrag touchY="+ev.getRawY());
								if(ev.getRawY()>=y2+100){
									mIsUnableToDrag = true;
									return;
								}
							}
						}

					} else if (showState == STATE_SHOW_ALL) { //全显状态
						// Fully shown never starts a drag from here.
						mIsUnableToDrag = true;
						return;
					}

					// Half shown rejects downward finger moves, so only upward drags go on.
					if (showState == STATE_SHOW_TOP) {//半显状态.
						if (dy > 0) {//上滑
							mIsUnableToDrag = true;
							return;
						}
					}

				// A drag starts only once vertical travel exceeds the paging touch slop and
				// outweighs horizontal travel; the down point is replaced so onTouchEvent measures
				// from here. The unable flag set with it is cleared by endDrag or completeScroll.
				if (yDiff > mTouchSlop && yDiff > xDiff) {
					startDrag();
					mLastMotionX = x;
					mLastMotionY = y;
					MLog.i("determineDrag1111 state="+showState);
					mIsUnableToDrag = true;
				} else if (yDiff > mTouchSlop) {
					MLog.i("determineDrag2222 state="+showState);
					mIsUnableToDrag = true;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void startDrag() {
		mIsBeingDragged = true;
	}

	/**
	 * Picks the resting offset from the shown offset -scrollY and the release velocity v in px/s,
	 * positive when the finger moves down. For example upBaseline 300, baseline 800, offset 150
	 * and v = 1500 fall in the first range and give destY 300; offsets outside both ranges fall
	 * back to getTop().
	 */
	private void endDrag(int v) {
		if(mIsBeingDragged) {
			if(mPositionController==null)throw new RuntimeException("没有提供拖动的位置");
			int top = getTop();
			int upBaseline = mPositionController.getUpBaseline();
			int baseline = mPositionController.getBaseline();
			int scrollY = -getScrollY();
			int destY = getTop();
			if (scrollY >= top && scrollY <= upBaseline) {//隐藏状态.
					if (v >= 0) {//上滑
						destY = upBaseline;
					} else {//下滑
						destY = top;
					}

			} else if (scrollY > upBaseline && scrollY <= baseline) {//半显状态.
					if (v < 0) {//下滑
						destY = upBaseline;
					} else {//上滑
						destY = baseline;
					}
			}

			//滑动>0（下滑）向上滑回隐藏态, >0下滑显示全部
			if (v > mMinimumVelocity) {
				smoothScrollTo(destY, v);
			} else {
				smoothScrollTo(destY, 0);
			}

		}
		// The reset runs even when no drag was active, which is how onInterceptTouchEvent uses
		// endDrag(0) to clear a rejected gesture.
		mIsBeingDragged = false;
		mIsUnableToDrag = false;
		mActivePointerId = INVALID_POINTER;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
	/**
	 * Clears the gesture flags without touching the velocity tracker or scroller; used before
	 * programmatic moves.
	 */
	private void resetState(){
		mIsBeingDragged = false;
		mIsUnableToDrag = false;
		mActivePointerId = INVALID_POINTER;
	}

	/**
	 * Supplies the upper and lower resting offsets; touch handling and endDrag throw without it.
	 */
	private PositionController mPositionController;
	private ResolveConflictCallBack conflictCallBack;
	private View view_bar;

	public static interface OnStateChangeListener {
		public void onShowHalf();

		public void onShowAll();

		public void onHide();
	}

	/**
	 * 位置控制器。
	 * 用去设置pullscrollview。
	 *
	 */
	public static interface PositionController {
		//上部.
		public int getUpBaseline();

		//底部
		public int getBaseline();
	}

	public static interface ResolveConflictCallBack{
		boolean isUpViewHasConflict();
	}

	public ProPullScrollView(Context context) {
		this(context, null);
	}

	/**
	 * When true, the next dispatchDraw clears it and schedules one startShiverAnimation call 500
	 * ms later.
	 */
	boolean firstShow;
	private OnStateChangeListener onStateChangeListener;
	private boolean mIsUnableToDrag;
	private boolean canScroll =true;
	private float mTouchSlop;
	private boolean mIsBeingDragged;

	public void setView_bar(View view_bar) {
		this.view_bar = view_bar;
	}

	public boolean isCanScroll() {
		return canScroll;
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public ProPullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor the slop, fling minimum and scroller are left unset, so mScroller
		// stays null there.
		if(!isInEditMode()) {//判断是否运行在编辑模式
			final ViewConfiguration configuration = ViewConfiguration.get(context);
			mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
			mScroller = new Scroller(context);
			mMinimumVelocity =  configuration.getScaledMinimumFlingVelocity();
		}
	}

	/**
	 * The only child that is measured and laid out; content added through setUpView goes inside
	 * it.
	 */
	ViewGroup upView;//drawCache view

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Reuses an inflated ViewGroup child with the platform content id as the container;
		// otherwise a full-size FrameLayout is created and added.
		View contentview = findViewById(android.R.id.content);
		if(contentview!=null&&contentview instanceof ViewGroup){
			upView=(ViewGroup) contentview;
		}else{
			ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			upView=new FrameLayout(getContext());
			addView(upView, layoutParams);
		}

	}

   public void setDownViewConflictCallBack(ResolveConflictCallBack callBack){
				  this.conflictCallBack=callBack;
   }

	/**
	 * 不能直接用{@link #addView(android.view.View)}添加view，要用这个方法。
	 * 
	 * @param view
	 */
	public void setUpView(View view) {
		// Needs upView, which is null until onFinishInflate has run.
		upView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**初始触摸点**/
	float mLastMotionX;
	float mLastMotionY;
	/**
	 * Fed from intercepted events and then from onTouchEvent; released in endDrag and
	 * completeScroll.
	 */
	protected VelocityTracker mVelocityTracker;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		//需要允许在动画中拦截事件.
		if(canScroll==false) return false;
		if(mPositionController == null)throw new RuntimeException("未设置PositionController");
		// While a smooth scroll runs every event is intercepted, so children get nothing further
		// until it ends.
		if(scrollState == SCROLL_STATE_SMOOTH_SCROLLING) return true;
		final int action = ev.getAction() & MotionEventCompat.ACTION_MASK;
		// A cancel, or any later event after determineDrag rejected the gesture, resets drag state
		// and leaves events with the children.
		if (action == MotionEvent.ACTION_CANCEL||(action != MotionEvent.ACTION_DOWN && mIsUnableToDrag)) {
			endDrag(0);
			return false;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			final int index = MotionEventCompat.getActionIndex(ev);
			mActivePointerId = MotionEventCompat.getPointerId(ev, index);
			if (mActivePointerId == INVALID_POINTER)
				break;
			mLastMotionX = MotionEventCompat.getX(ev, index);
			mLastMotionY = MotionEventCompat.getY(ev, index);

			break;
		}
		case MotionEvent.ACTION_MOVE: {
			determineDrag(ev);
		}
		}
			// Events reach the tracker here only before a drag is recognized; afterwards
			// onTouchEvent feeds it.
			if (!mIsBeingDragged) {
				if (mVelocityTracker == null) {
					mVelocityTracker = VelocityTracker.obtain();
				}
				mVelocityTracker.addMovement(ev);
			}
			return mIsBeingDragged;

	}

	/**重写onTouch事件，对scroll进行处理
	 * {@link android.view.View#onTouchEvent(MotionEvent)}
	 * */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// scrollY may not exceed getTop(), and its magnitude may not exceed the baseline.
		int top = getTop();
		int bottom = mPositionController.getBaseline();
		final int action = ev.getAction();
		if(mVelocityTracker==null)
			mVelocityTracker = VelocityTracker.obtain();
		mVelocityTracker.addMovement(ev);
		// Touches that did not begin as an intercepted drag are declined.
		if(!mIsBeingDragged){
			return false;
		}
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			final int index = MotionEventCompat.getActionIndex(ev);
			mActivePointerId = MotionEventCompat.getPointerId(ev, index);
			mLastMotionY = ev.getY();

			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if(!mIsBeingDragged)
				determineDrag(ev);
			if (mIsBeingDragged) {
				// Scroll to follow the motion event
				final int activePointerIndex = getPointerIndex(ev, mActivePointerId);
				if (mActivePointerId == INVALID_POINTER) {
					break;
				}
				final float y = MotionEventCompat.getY(ev, activePointerIndex);
				// deltaY is positive when the finger moves up, which raises scrollY toward top and
				// hides the content.
				float deltaY = mLastMotionY - y;
				mLastMotionY = y;
				float oldScrollY = getScrollY();
				float scrollY = oldScrollY + deltaY;
				// For example with top 0 and baseline 800, scrollY -700 and a downward move of 150
				// give -850, which is clamped to -800.
				if (scrollY > top) { // top完全隐藏
					scrollY = top;
				} else if (Math.abs(scrollY) > bottom) { // bottom完全显示状态
					scrollY = -bottom;
				}
				// Carries the fraction lost by the int cast into the next delta: a wanted -100.6
				// scrolls to -100 and lowers mLastMotionY by 0.6, so the next move scrolls 0.6
				// further.
				mLastMotionY += scrollY-(int) (scrollY);
				scrollTo(getScrollX(), (int) (scrollY));

			}
			break;
		}

		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				if(mPositionController==null)throw new RuntimeException("没有设置滑动位置信息");
				final VelocityTracker velocityTracker = mVelocityTracker;
				// Velocity in pixels per second, the same units endDrag compares with the minimum
				// fling velocity.
				velocityTracker.computeCurrentVelocity(1000);
				int initialVelocity = (int) velocityTracker.getYVelocity();
				//滑动
				endDrag(initialVelocity);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mActivePointerId = INVALID_POINTER;
				endDrag(0);
			}
			break;
		}
		return true;
	}


	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's position and asks for another draw; once it finishes,
		// completeScroll settles the state.
		if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
			int oldX = getScrollX();
			int oldY = getScrollY();
			int x = mScroller.getCurrX();
			int y = mScroller.getCurrY();

			if (oldX != x || oldY != y) {
				scrollTo(x, y);
			}

			// Keep on drawing until the animation has finished.
			invalidate();
			return;
		}

		// Done with scroll, clean up state.
		completeScroll();
	}
	
	/**
	 * Acts only at the end of a smooth scroll: sets the state when scrollY equals exactly -top,
	 * -upBaseline or -baseline, calls the listener only if the state changed, and leaves showState
	 * as it was for any other offset. The scrollState check turns the calls made by an idle
	 * computeScroll into no-ops.
	 */
	private void completeScroll(){
		int top = getTop();
		int upBaseline = mPositionController.getUpBaseline();
		int baseline = mPositionController.getBaseline();
		int newState = showState;
		if(scrollState == SCROLL_STATE_SMOOTH_SCROLLING){
			scrollState = SCROLL_STATE_SCROLLABLE;
			mIsBeingDragged = false;
			mIsUnableToDrag = false;
			if(getScrollY() == -top){
				showState = STATE_HIDE;
				if(showState!=newState&&onStateChangeListener!=null){
					onStateChangeListener.onHide();
				}
			}else if(getScrollY() == -upBaseline) {
				showState = STATE_SHOW_TOP;
				if(showState!=newState&&onStateChangeListener!=null){
					onStateChangeListener.onShowHalf();
				}
			}else if(getScrollY() == -baseline) {
				showState = STATE_SHOW_ALL;
				if(showState!=newState&&onStateChangeListener!=null) {
					onStateChangeListener.onShowAll();
				}
			}
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
		}
	}

	public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
		this.onStateChangeListener = onStateChangeListener;
	}

	private boolean isBouncing;
	private final static int BOUNCE_NORMAL=0;
	private final static int BOUNCE_FIRST_HALF=1;
	private final static int BOUNCE_SECOND_HALF=2;
	private final static int BOUNCE_THIRD_HALF=3;
	private int bounceState = BOUNCE_NORMAL;
	/**
	 * Runs at most once while isBouncing is set: blocks new drags, stops any scroll animation and,
	 * if a drag is in progress, snaps to the current state's offset and ends the drag.
	 */
	public void startShiverAnimation(){
		if(isBouncing)return;
		isBouncing = true;
		mIsUnableToDrag = true;
		mScroller.abortAnimation();
		if(mIsBeingDragged){
			resetPosition();
			endDrag(0);
		}
	}

	/**
	 * Clears the bounce flags and replaces the scroller with a new one.
	 */
	private void completeShiverAnimation() {
		isBouncing = false;
		mIsUnableToDrag = false;
		mScroller = new Scroller(getContext());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if(firstShow){
			firstShow = false;
			postDelayed(new Runnable() {
				@Override
				public void run() {
					startShiverAnimation();
				}
			},500);
		}
	}

	public void setFirstShow(boolean firstShow) {
		this.firstShow = firstShow;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The container fills this view; no other child is laid out here.
		upView.layout(0, 0, r - l, b - t);
	}

	/**
	 * Programmatic moves clear gesture flags first, then animate with the maximum duration;
	 * showHalf and showAll do nothing without a PositionController.
	 */
	public void hide() {
		resetState();
		smoothScrollTo(getTop(), 0);
	}

	public void showHalf() {
		resetState();
		if(mPositionController==null)return ;
		smoothScrollTo(mPositionController.getUpBaseline(), 0);
	}

	public void showAll() {
		resetState();
		if(mPositionController == null) return;
		smoothScrollTo(mPositionController.getBaseline(), 0);
	}
	public int getState() {
		return showState;
	}

	/**
	 * Jumps without animation to the offset stored for showState, keeping getLeft() as x.
	 */
	private void resetPosition(){
		int x = getLeft();
		int y = getTop();
		if(showState == STATE_SHOW_TOP){
			if(mPositionController!=null){
				y = mPositionController.getUpBaseline();
			}
		}else if(showState == STATE_SHOW_ALL){
			if(mPositionController!=null){
				y = mPositionController.getBaseline();
			}
		}

		scrollTo(x,y);
	}

	public void setPositionController(PositionController positionController) {
		this.mPositionController = positionController;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This view takes whatever size the container measures under its own specs.
		upView.measure(widthMeasureSpec, heightMeasureSpec);
		int height = upView.getMeasuredHeight();
		int width = upView.getMeasuredWidth();
		setMeasuredDimension(width, height);
	}

}
