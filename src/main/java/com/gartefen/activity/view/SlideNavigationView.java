/*
 * Horizontal, scrollable tab strip with an indicator bar that slides under the selected item, plus
 * left and right arrow buttons that show whether more items lie off-screen. The constructor
 * inflates the layout named by the view's first styleable attribute. A caller then sets the
 * element creator and animation listener and calls layoutByData, which builds the items and marks
 * the first one selected. clickedView holds the current selection shared by clicks, setFocusIndex
 * and the layout listeners. One-shot global-layout listeners record contentWidth and scollWidth,
 * which the touch listener uses to pick arrow visibility.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.gartefen.activity.R;

public class SlideNavigationView extends FrameLayout {
	private final static String LOG_TAG = SlideNavigationView.class.getName();
	private TranslateAnimation columnSlideBar_Animation;
	private RelativeLayout mainLayout;
	private HorizontalScrollView columnScrollView;
	private ImageView columnSlideBar;
	private LinearLayout columnContentLayout;
	private ProgressBar loadBar;
	private ImageButton scrollToLeftBtn;
	private ImageButton scrollToRightBtn;
	private SlideNavElementCreator elementCreator;
	private View clickedView;
	private int layoutId;
	private Context context;
	private int scrollX = 0;
	private int scollWidth;
	private int contentWidth;
	private AnimationActionListener animationListener;
	public interface SlideNavElementCreator{
		public int getCount();
		public View getView(int position,View fatherView);
	}
	/**
	 * A negative distanceX means the finger moved right, towards earlier content, so the right
	 * arrow is shown, and the left one only while scrollX is above zero. Returning false leaves
	 * the scrolling itself to the HorizontalScrollView.
	 */
	private GestureDetector mVfDetector = new GestureDetector(new android.view.GestureDetector.SimpleOnGestureListener(){
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (distanceX < 0) {
				if (scrollX == 0) {
					scrollToLeftBtn.setVisibility(View.INVISIBLE);
					scrollToRightBtn.setVisibility(View.VISIBLE);
				}else{
					scrollToLeftBtn.setVisibility(View.VISIBLE);
					scrollToRightBtn.setVisibility(View.VISIBLE);
				}
			} 
			return false;
		}
	});

	public SlideNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SlideNavigationView);
		// Index 0 is the view's first styleable attribute; layoutId stays 0 when it is missing.
		layoutId = arr.getResourceId(0, 0);
		arr.recycle();
		initLayout();
	}
	/**
	 * 初始化组件
	 */
	private void initLayout(){
		LayoutInflater inflater = LayoutInflater.from(context);
		mainLayout = (RelativeLayout)inflater.inflate(layoutId, null);
		addView(mainLayout);
		columnScrollView = (HorizontalScrollView)mainLayout.findViewById(R.id.slidenavcom_column_scrollview);
		columnScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isConsumed = false;
				// The listener runs before the scroll view handles this event, so scrollX is the
				// offset before this move. With contentWidth 800 and scollWidth 480, scrollX 320
				// is the end (320+480 is not below 800), hiding the right arrow.
				scrollX = v.getScrollX();
				// When the content fits, the detector is not fed and returning false lets the
				// scroll view handle the touch alone.
				if (contentWidth > scollWidth) {
					if (scrollX > 0) {
						if (scrollX+scollWidth < contentWidth) {
							scrollToLeftBtn.setVisibility(View.VISIBLE);
							scrollToRightBtn.setVisibility(View.VISIBLE);
						}else{
							scrollToLeftBtn.setVisibility(View.VISIBLE);
							scrollToRightBtn.setVisibility(View.INVISIBLE);
						}
					} 
					isConsumed = mVfDetector.onTouchEvent(event);
				}
				return isConsumed;
			}
		});
		scrollToLeftBtn = (ImageButton)mainLayout.findViewById(R.id.slidenavcom_column_to_left);
		scrollToRightBtn = (ImageButton)mainLayout.findViewById(R.id.slidenavcom_column_to_right);
		// Both arrows start hidden until addLayoutListener has measured the widths.
		scrollToRightBtn.setVisibility(View.INVISIBLE);
		scrollToLeftBtn.setVisibility(View.INVISIBLE);
		
		columnSlideBar = (ImageView)mainLayout.findViewById(R.id.slidenavcom_column_slide_bar);
		columnContentLayout = (LinearLayout)mainLayout.findViewById(R.id.slidenavcom_column_content_layout);
		loadBar = (ProgressBar)mainLayout.findViewById(R.id.slidenavcom_column_load_bar);
	}
	
	public void layoutByData(){
		// Both collaborators are required because clicks and setFocusIndex call the listener
		// without null checks.
		if(elementCreator==null||animationListener==null){
			throw new NullPointerException("adapter or animationlistener is NULL");
		}
		loadBar.setVisibility(View.GONE);
		columnContentLayout.removeAllViews();
		int len = elementCreator.getCount();
		if (len>0) {
			columnSlideBar.setVisibility(View.VISIBLE);
		}
		for(int j=0; j<len; j++){
			View view = elementCreator.getView(j, columnContentLayout);
			// Each item's id is its position, and all items share clickListener.
			view.setId(j);
			view.setOnClickListener(clickListener);
			columnContentLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// The first item starts as the selection and is disabled, so a touch on it produces no
			// click.
			if(j == 0){
				view.setEnabled(false);
				clickedView = view;
			}
		}
		// With firstShow true, the next layout pass also sizes the bar to the first item, which
		// has a measured width only after layout.
		addLayoutListener(true);
	}
	
	/**
	 * Selects an item after the next layout pass, when item positions are known. Unlike a click,
	 * it starts the animation, calls beforeAnimation and afterAnimation back to back without
	 * waiting for it, and updates clickedView at once. An index at or above the item count leaves
	 * the selection unchanged.
	 */
	public void setFocusIndex(final int curFocusIndex){
		final View v = columnContentLayout.getChildAt(curFocusIndex);
		mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (curFocusIndex < columnContentLayout.getChildCount()) {
					slideColumnBar(v);
					columnSlideBar_Animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							columnSlideBar.getLayoutParams().width = v.getMeasuredWidth();   
							columnSlideBar.requestLayout();
						}
						@Override
						public void onAnimationRepeat(Animation animation) {}
						@Override
						public void onAnimationEnd(Animation animation) {
							
						}
					});
					columnSlideBar.startAnimation(columnSlideBar_Animation); 
					// Centres v in the viewport. With v.getLeft() 600, width 100 and scollWidth
					// 480, the scroll goes to 600-190 = 410, putting v's middle (650) at 410+240.
					columnScrollView.scrollTo(v.getLeft()-(scollWidth-v.getMeasuredWidth())/2, v.getTop());
					if(animationListener.canStartAnimation(clickedView, v)){
						animationListener.beforeAnimation(clickedView, v);
						animationListener.afterAnimation(clickedView, v);
					}
					clickedView = v;
				}
				// Removing itself makes the listener run once instead of on every later layout
				// pass.
				mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		// Refreshes the cached widths and the arrows on the next layout without resizing the bar,
		// because firstShow is false.
		addLayoutListener(false);
	}
	/**
	 * Selects by clicking item focusIndex, so the normal clickListener path runs, including its
	 * veto and busy checks. Centring is posted 300 ms later, longer than the 200 ms bar animation.
	 * new Handler() needs the calling thread's Looper, normally the UI thread.
	 */
	public void performClick(int focusIndex){
		final View v = columnContentLayout.getChildAt(focusIndex);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				columnScrollView.scrollTo(v.getLeft()-(scollWidth-v.getMeasuredWidth())/2, v.getTop());
			}
		}, 300);
		v.performClick();
		addLayoutListener(false);
	}
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// After a configuration change the widths differ, so the next layout resizes the bar to
		// clickedView and recomputes the arrows; clickedView must be set whenever items exist.
		addLayoutListener(true);
	}
	
	/**
	 * 添加UI布局监听事件
	 */
	private void addLayoutListener(final boolean firstShow){
		// One-shot listener that caches contentWidth and scollWidth for the touch listener and
		// sets the arrows. The right arrow shows unless the content is narrower than the viewport,
		// and the left one only when already scrolled.
		mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {			 
            @Override 
            public void onGlobalLayout() {
            	if(columnContentLayout.getChildCount() > 0 && firstShow){
					columnSlideBar.getLayoutParams().width = clickedView.getMeasuredWidth();   
	            	columnSlideBar.requestLayout();
				}
            	contentWidth = columnContentLayout.getMeasuredWidth();
        		scollWidth = columnScrollView.getMeasuredWidth();
        		if (contentWidth < scollWidth) {
        			scrollToRightBtn.setVisibility(View.INVISIBLE);
        			scrollToLeftBtn.setVisibility(View.INVISIBLE);
				}else{
					if (columnScrollView.getScrollX() == 0) {
						scrollToRightBtn.setVisibility(View.VISIBLE);
						scrollToLeftBtn.setVisibility(View.INVISIBLE);
					} else {
						scrollToRightBtn.setVisibility(View.VISIBLE);
						scrollToLeftBtn.setVisibility(View.VISIBLE);
					}
				}
				mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }  
        }); 
	}
	
	
	/**
	 * 移动ColumnBar
	 */
	private void slideColumnBar(View v){
		// Swaps the enabled states so the old selection is clickable again and the new one is not.
		// The animation is only built here; callers attach a listener, start it and update
		// clickedView themselves.
		clickedView.setEnabled(true);
		v.setEnabled(false);
		int left = clickedView.getLeft();
		int toX = v.getLeft() - left ;
		// TranslateAnimation deltas are offsets from the bar's laid-out position, here the items'
		// left edges, e.g. 0 to 240 when the old item starts at 0 and the new one at 240;
		// fillAfter keeps the bar at the end position.
		columnSlideBar_Animation = new TranslateAnimation(left, left + toX, 0, 0);
        columnSlideBar_Animation.setDuration(200);
        columnSlideBar_Animation.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator));
        columnSlideBar_Animation.setFillAfter(true);
	}

	private boolean isOnClick;//防止连续不断的运行点击事件
	/**
	 * A click proceeds only when the listener allows it and no bar animation is running; isOnClick
	 * is cleared in onAnimationEnd. clickedView changes only when the animation ends, so
	 * beforeAnimation and afterAnimation both receive the previous selection as fromView.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			if(animationListener.canStartAnimation(clickedView, v)&&!isOnClick){
				isOnClick = true;
				slideColumnBar(v);
				columnSlideBar_Animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						animationListener.beforeAnimation(clickedView, v);
						columnSlideBar.getLayoutParams().width = v.getMeasuredWidth();   
					}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						animationListener.afterAnimation(clickedView, v);
						clickedView = v;	
						isOnClick = false;
					}
				});
				columnSlideBar.startAnimation(columnSlideBar_Animation); 
			}
		}
	};

	
	public LinearLayout getColumnContentLayout() {
		return columnContentLayout;
	}
	public View getClickedView() {
		return clickedView;
	}

	
	public SlideNavElementCreator getElementCreator() {
		return elementCreator;
	}
	public void setElementCreator(SlideNavElementCreator elementCreator) {
		this.elementCreator = elementCreator;
	}
	public AnimationActionListener getAnimationListener() {
		return animationListener;
	}
	public void setAnimationListener(AnimationActionListener animationListener) {
		this.animationListener = animationListener;
	}
	public interface AnimationActionListener {
		public void beforeAnimation(View fromView, View toView);
		public void afterAnimation(View fromView, View toView);
		public boolean canStartAnimation(View fromView, View toView);
	}
	
	/**
	 * These toggle the loading spinner; layoutByData also hides it once items are built.
	 */
	public void setLoadingBarGone(){
		loadBar.setVisibility(View.GONE);
	}
	public void setLoadingBarVisible(){
		loadBar.setVisibility(View.VISIBLE);
	}

}
