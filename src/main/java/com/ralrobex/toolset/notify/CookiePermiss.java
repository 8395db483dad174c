/*
 * A swipeable tip banner that inflates its layout under a spacer as tall as the status bar and
 * removes itself from its parent when it closes. Touches feed a GestureDetector whose scroll
 * callback moves and fades the content, while fling and finger-up logic snap it with a Scroller to
 * one of three horizontal pages. Any page but the middle one closes it, as do an upward drag, a
 * tap and a downward swipe. A timed runnable plays a slide-out animation whose end also closes it.
 * Closing is reported through ClickListener or DismissListener.
 */
package com.ralrobex.toolset.notify;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.ralrobex.daily.toolset.R;
import com.calnolor.wheat.ability.util.ResUtils;

class CookiePermiss extends LinearLayout {


    /**
     * Minimum horizontal scroll offset in pixels, checked at fling time, for a fling to change
     * page.
     */
    private int swipeThreshold = 300;

    /**
     * Set by a horizontal fling so the ACTION_UP handling that follows skips its own snapping;
     * cleared at the end of every ACTION_UP.
     */
    private boolean flinging;

    /**
     * True when the latest scroll step was a vertical drag with the finger moving up; on finger up
     * it sends the content out through the top.
     */
    private boolean draggingDown;

    /**
     * Finger-down position, used on ACTION_UP to measure the total move.
     */
    private int downX,downY;
    /**
     * 当前页的索引,1 为显示页,0 和 2 只表示左右滑出
     */
    private int currentPage = 1;

    private GestureDetector gestureDetector;

    private LinearLayout cookieLayout;

    private LinearLayout tipsLayout;

    private TextView messageView;

    private View placeholderView;

    /**
     * Animates scroll offsets after the finger lifts; computeScroll applies each step.
     */
    private Scroller scroller;

    private DismissListener dismissListener;

    /**
     * Delay in milliseconds before the exit animation plays; 0 or less means no timed close.
     */
    private long duration ;

    private ClickListener clickListener;

    private Animation exitAnimation;

    private Animation enterAnimation;

    private Context context;

    /**
     * Posted on cookieLayout by applyParams; plays the exit animation, whose end listener removes
     * the view.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            playAnimation(exitAnimation);
        }
    };

    private void initGestureDetector(){
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(),new GestureDetector.OnGestureListener() {
            // 按下非常短，移动几像素，在弹起的时候
            public boolean onSingleTapUp(MotionEvent e) {
                removeSelf();
                // 回调接口，0 表示点击提示内容
                if(clickListener != null){
                    clickListener.onClick(0);
                }
                return false;
            }
            // 移动非常短的距离，并且没有弹起的时候
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                draggingDown = false;
                // A step counts as vertical when it moved further along Y than along X.
                if(Math.abs(distanceY) - Math.abs(distanceX) > 0){
                    // 上下滑动
                    if(getScrollX() == 0 && (distanceY > 0 || e2.getY() < e1.getY())){
                        draggingDown = true;
                        int y = getScrollY();
                        y = y<0 ? -y:y;
                        // Fades by distance dragged relative to the start point's Y: for a start
                        // at y 200 and 50 pixels scrolled, alpha is 1 - 50/200 = 0.75, clamped to
                        // 0..1.
                        float alpha = e1.getY()>0?1 - y/e1.getY():1;
                        if(alpha > 1){
                            alpha = 1;
                        }else if(alpha < 0){
                            alpha = 0;
                        }
                        cookieLayout.setAlpha(alpha);
                        // distanceY is the previous minus the current position, so a finger moving
                        // up scrolls the content up.
                        scrollBy(0, (int) distanceY);
                    }
                }else{
                    // 左右滑动
                    if(getScrollY() == 0 ){
                        int x = getScrollX();
                        float width = e1.getX();
                        // A negative offset means the content moved right, so the fade is measured
                        // against the space right of the start point: width 1000, start x 400 and
                        // offset -150 give 1 - 150/600 = 0.75.
                        if(x < 0){
                            x = -x;
                            width = getWidth() - width;
                        }
                        float alpha = width>0?1 - x/width:1;
                        if(alpha > 1){
                            alpha = 1;
                        }else if(alpha < 0){
                            alpha = 0;
                        }
                        cookieLayout.setAlpha(alpha);
                        scrollBy((int) distanceX,0);
                    }

                }
                return false;
            }
            // 按下时候
            public boolean onDown(MotionEvent e) {
                return false;
            }

            // 和ACTION_UP,ACTION_MOVE差不多
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly vertical flings are left to the ACTION_UP handling.
                if(Math.abs(velocityY) - Math.abs(velocityX) > 0){
                    // 上下滑动
                    return false;
                }

                // 左右滑动
                flinging = true;
                // With offset -350 and a positive velocityX the page becomes 0, which snapToPage
                // treats as a close; under 300 pixels the page stays and the content springs back.
                if(Math.abs(getScrollX()) > swipeThreshold){
                    // 大于临界值，滑到指定页面
                    if(velocityX > 0){
                        currentPage--;
                    }else if(velocityX < 0){
                        currentPage++;
                    }
                }
                snapToPage(currentPage);
                return false;
            }

            // 当长按屏幕后
            public void onLongPress(MotionEvent e) {
            }

            // 按压 并没有离开或则移动
            public void onShowPress(MotionEvent e) {
            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector gets the down event here even when a child takes the gesture; interception
        // itself is left to LinearLayout.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            gestureDetector.onTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so onFling has already set flinging before the ACTION_UP branch
        // checks it.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if(!flinging){
                    if(draggingDown){
                        // Scrolls to a Y offset equal to the view height, moving the content fully
                        // out through the top.
                        int y = getHeight() - getScrollY();
                        scroller.startScroll(0,getScrollY(),0,y);
                        invalidate();
                        removeSelf();
                        notifyDismiss(1);
                    }else{
                        // A mostly vertical move of more than 50 pixels downward closes the tip as
                        // a swipe.
                        if(Math.abs(event.getY() - downY) - Math.abs(event.getX() - downX) > 0 &&
                                event.getY() - downY > 50){
                            removeSelf();
                            // 回调接口，1 表示下滑关闭
                            if(clickListener != null){
                                clickListener.onClick(1);
                            }
                        }else{
                            // Otherwise a move right of more than half the width goes one page
                            // left (not below 0), the same move left goes one page right, and
                            // anything shorter keeps the page and springs back.
                            int targetPage = 0;
                            if(event.getX() - downX > getWidth() / 2){
                                targetPage = currentPage - 1>0 ? currentPage - 1 : 0;
                            }else if(downX - event.getX() > getWidth() / 2){
                                targetPage = currentPage + 1;
                            }else{
                                targetPage = currentPage;
                            }
                            snapToPage(targetPage);
                        }

                    }
                }
                flinging = false;
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void snapToPage(int targetPage) {
        // The page is clamped to 0..2, and page p sits at scroll X (p-1)*width. With width 1080
        // and offset 200, page 1 scrolls by -200 back to 0, and page 0 ends at -1080.
        currentPage = targetPage<0?0 : targetPage > 2 ? 2 : targetPage;
        int scrollX = (currentPage-1) * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(),0,scrollX,0);
        invalidate();
        // Leaving the middle page counts as a swipe close; staying restores full opacity after the
        // drag fade.
        if(currentPage != 1){
            removeSelf();
            notifyDismiss(1);
        }else{
            cookieLayout.setAlpha(1);
        }
    }

    @Override
    public void computeScroll() {
        // Advances a running scroll one frame and requests another draw until the scroll finishes.
        if(scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(),scroller.getCurrY());
            invalidate();
        }
    }



    public CookiePermiss(Context context) {
        this(context, null);
    }

    public CookiePermiss(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CookiePermiss(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initViews because the status bar lookup there reads this field.
        this .context = context;
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_cookie_permiss, this);
        cookieLayout = (LinearLayout) findViewById(R.id.cookie);
        placeholderView = findViewById(R.id.cookie_view_placeholder);
        tipsLayout = (LinearLayout) findViewById(R.id.ll_cookie_tips);
        messageView = (TextView) findViewById(R.id.tips_message);
        // The spacer takes the status bar height; if the context is not an Activity or the height
        // is 0 or less, a 30dp dimension is used instead.
        int statusBarHeight = 0;
        if (context instanceof Activity) {
            statusBarHeight = getStatusBarHeight((Activity) context);
        }
        if (statusBarHeight <= 0) {
            statusBarHeight = (int) context.getResources().getDimension(R.dimen.rmrb_dp30);
        }
        LinearLayout.LayoutParams layoutParams = (LayoutParams) placeholderView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        initGestureDetector();
    }

    /**
     * A null params object leaves the defaults. The fields are set before the type check because
     * the exit animation is chosen from panelGravity.
     */
    public void applyParams(PermissNotifier.NotifyParams params) {
        if(params == null) return;
        duration = params.durationMillis;
        panelGravity = params.gravity;
        clickListener = params.clickListener;
        dismissListener = params.dismissListener;
       // Only type 5 shows the tips row, sets its text when some is given, loads the exit
       // animation and starts the hide timer; other types leave the tips row as inflated.
       if(5 == params.type){
            if(!TextUtils.isEmpty(params.text)){
                messageView.setText(params.text);
            }
            tipsLayout.setVisibility(View.VISIBLE);
            startExitAnimation();
            if(duration > 0){
                // Removing the runnable first means a repeated call restarts the timer instead of
                // queueing a second one.
                cookieLayout.removeCallbacks(hideRunnable);
                cookieLayout.postDelayed(hideRunnable, duration);
            }
        }
    }

    private void playAnimation(Animation animation){
        // exitAnimation is null until applyParams loads it and again after removeSelf clears it,
        // so a late call does nothing.
        if(animation != null){
            startAnimation(animation);
        }
    }

    private void startExitAnimation() {
        // Only loads the animation; it plays when hideRunnable runs. Bottom panels slide out
        // downward, and all others slide out upward.
        exitAnimation = AnimationUtils.loadAnimation(getContext(),
                panelGravity == Gravity.BOTTOM ? R.anim.slide_out_to_bottom : R.anim.slide_out_to_top);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reason 0 marks a timed close, as opposed to 1 for a swipe.
                removeSelf();
                notifyDismiss(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Removal runs from a post 10 ms later, so it never happens inside the current touch or
     * animation callback. The view is detached only if it still has a parent, and the pending hide
     * is cancelled and both animations are dropped either way.
     */
    protected void removeSelf() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    clearAnimation();
                    parent.removeView(CookiePermiss.this);
                }
                if(cookieLayout != null){
                    cookieLayout.removeCallbacks(hideRunnable);
                }
                enterAnimation = null;
                exitAnimation = null;
            }
        }, 10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height comes from the inflated content's measured height, not from what the parent
        // offers.
        setMeasuredDimension(widthMeasureSpec,cookieLayout.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Top panels are laid out from Y 0 to the content height, ignoring the given top and
        // bottom.
        if(panelGravity == Gravity.TOP){
            super.onLayout(changed, l, 0, r, cookieLayout.getMeasuredHeight());
        }else{
            super.onLayout(changed, l, t, r, b);
        }
    }

    public int getPanelGravity() {
        return panelGravity;
    }

    /**
     * Starts as BOTTOM, but applyParams overwrites it with the builder's gravity, which defaults
     * to TOP.
     */
    private int panelGravity = Gravity.BOTTOM;

    private void notifyDismiss(int reason){
        if(dismissListener != null){
            dismissListener.dismiss(reason);
        }
    }

    private int getStatusBarHeight(Activity activity){
        int statusHeight = 0;
        // Looks up the platform's status_bar_height dimension; a missing one or a zero size falls
        // back to a 25dp dimension.
        int resourId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourId > 0) {
            statusHeight = activity.getResources().getDimensionPixelSize(resourId);
        }
        if (statusHeight == 0) {
            statusHeight = (int) ResUtils.getDimension2(R.dimen.rmrb_dp25);
        }
        return statusHeight;

    }
}
