/*
 * Finishes the host Activity when the user drags from left to right across this FrameLayout.
 * Thresholds come from the system touch slop read in init and are rescaled in onLayout, which also
 * collects every ViewPager and DrawerLayout below this view. onInterceptTouchEvent leaves a touch
 * to the children when it falls over a DrawerLayout, or over a ViewPager past its first page.
 * Otherwise it records the down point and takes the gesture once the drag is far enough right and
 * level enough. onTouchEvent then repeats the test and finishes the Activity.
 */
package com.gartefen.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlideFinishViewGroup extends FrameLayout {

    /**
     * 最小距离才监听为从左往右的滑动
     */
    private int minDistance = 100;
    /**
     * 垂直方向允许偏离的距离
     */
    private int mOffsetX = 80;
    /**
     * 系统最小距离
     */
    private int mSystemMinDistance = 20;
    /**
     * 按下的X坐标
     */
    private int downX;
    /**
     * 按下的Y坐标
     */
    private int downY;
    /**
     * viewpager当前的位置
     */
    private int mViewPagerCurrentPos;
    /**
     * 所有ViewPager控件
     */
    private List<ViewPager> mViewPagers = new ArrayList<>();
    /**
     * 所有DrawerLayout控件
     */
    private List<DrawerLayout> mDrawerLayouts = new ArrayList<>();

    public SlideFinishViewGroup(Context context) {
        super(context);
        init(context);
    }

    public SlideFinishViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideFinishViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * On each changed layout the child tree is scanned again and the thresholds are reset from the
     * slop; for example, a slop of 16 gives minDistance 80 and mOffsetX 48. This also undoes the
     * smaller values set by setMinDistanceInViewPager.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            getAllSlideViewInViewGroup(this);
            minDistance = mSystemMinDistance * 5;
            mOffsetX = mSystemMinDistance * 3;
        }
    }

    private void init(Context context) {
        // Scaled touch slop for this display; the field initializers only apply until the first
        // changed layout.
        mSystemMinDistance = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Over a ViewPager on its first page both thresholds drop to the slop, so a drag of one slop,
     * for example 16 pixels right, already counts. They stay low until the next changed layout
     * resets them.
     */
    private void setMinDistanceInViewPager() {
        minDistance = mSystemMinDistance;
        mOffsetX = mSystemMinDistance;
    }

    /**
     * 所有ViewPager和DrawerLayout子控件
     */
    private void getAllSlideViewInViewGroup(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            // A ViewPager is recorded but not searched further, while a DrawerLayout is recorded
            // and also searched, so pagers inside drawers are found too.
            if (child instanceof ViewPager) {
                mViewPagers.add((ViewPager) child);
            } else if(child instanceof DrawerLayout){
                mDrawerLayouts.add((DrawerLayout)child);
                getAllSlideViewInViewGroup((ViewGroup)child) ;
            }
            else if (child instanceof ViewGroup) {
                getAllSlideViewInViewGroup((ViewGroup) child);
            }
        }
    }

    /**
     * 获取被touch的ViewPager
     */
    private ViewPager getTouchViewPager(List<ViewPager> viewPagers, MotionEvent event) {
        if (viewPagers != null && viewPagers.size() != 0) {
            Rect hitRect = new Rect();
            int[] location = new int[2];
            for (ViewPager viewPager : viewPagers) {
                // The pager's rectangle on screen, matched against the event's screen coordinates,
                // so a pager inside an offset container is found too.
                viewPager.getLocationOnScreen(location);
                hitRect.set(location[0], location[1], location[0] + viewPager.getWidth(), location[1] + viewPager.getHeight());
                if (hitRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    return viewPager;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first DrawerLayout whose on-screen rectangle contains the event's raw point, or
     * null.
     */
    private DrawerLayout getTouchDrawerLayout(List<DrawerLayout> drawerLayouts,MotionEvent event){
        if (drawerLayouts != null && drawerLayouts.size() != 0) {
            Rect hitRect = new Rect();
            int[] location = new int[2];
            for (DrawerLayout drawerLayout : drawerLayouts) {
                drawerLayout.getLocationOnScreen(location);
                hitRect.set(location[0], location[1], location[0] + drawerLayout.getWidth(), location[1] + drawerLayout.getHeight());
                if (hitRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    return drawerLayout;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A pager past its first page keeps the swipe, so the default handling is returned before
        // any threshold test.
        ViewPager viewPager = getTouchViewPager(mViewPagers, ev);
        if (viewPager != null) {
            mViewPagerCurrentPos = viewPager.getCurrentItem();
            if (mViewPagerCurrentPos != 0) {
                return super.onInterceptTouchEvent(ev);
            }
            setMinDistanceInViewPager();
        }

        DrawerLayout drawerLayout = getTouchDrawerLayout(mDrawerLayouts,ev) ;
        // A touch inside any DrawerLayout is never intercepted here, so the drawer's own swipe
        // keeps working.
        if(drawerLayout!=null){
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates match the screen-space hit tests. The down point is not
                // updated when the touch falls over a drawer or over a pager past page 0.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();
                // Example with a slop of 16: down at (100, 500) and a move to (190, 520) give dx
                // 90 > 80 and |dy| 20 < 48, so the gesture is intercepted. A move to (190, 560)
                // has |dy| 60 and is not intercepted.
                if (moveX - downX > minDistance && Math.abs(moveY - downY) < mOffsetX) {
                    return true;
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event keeps later move events coming here when no child took
                // the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                if (moveX - downX > minDistance
                        && Math.abs(moveY - downY) < mOffsetX) {
                    ((Activity) getContext()).finish();
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }
        }
        return super.onTouchEvent(event);
    }
}
