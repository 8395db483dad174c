/*
 * RecyclerView that, in horizontal mode, asks its parent not to intercept touches from the press
 * onward and lets the parent intercept once a move's vertical distance from the press point
 * exceeds its horizontal distance. With setHorizontal(false), events pass through unchanged.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

//横向滑动时不允许父容器拦截事件，上下滑动交给父容器处理
public class NoInterceptRecyclerView extends RecyclerView {
    private boolean isCanScroll = true;
    private boolean isFirst = true;
    boolean isHorizontal=true;
    private float mLastX = 0;
    private float mLastY = 0;
    private int touchSlop = 0;

    public NoInterceptRecyclerView(Context context) {
        this(context, null);
    }

    public NoInterceptRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoInterceptRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    }

    public void setHorizontal(boolean horizontal) {
        isHorizontal = horizontal;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {

        if(!isHorizontal){
            return super.dispatchTouchEvent(motionEvent);
        }
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // The press point stays the reference for the whole gesture, so each move compares
                // total displacement: from (0,0) to (30,40) vertical wins and the parent may take
                // over.
                mLastX = motionEvent.getX();
                mLastY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                if (Math.abs(motionEvent.getY() - mLastY) > Math.abs(motionEvent.getX() - mLastX)) {
                    //上下滑动交给父容器处理
                    getParent().requestDisallowInterceptTouchEvent(false);

                } else {
                    //左右滑动流程
                    //不允许父容器拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);

                }

                break;
        }
        // The event always continues to RecyclerView; only the parent's permission to intercept is
        // changed.
        return super.dispatchTouchEvent(motionEvent);
    }
}
