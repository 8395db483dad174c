/*
 * Receives callbacks from Android's GestureDetector and turns them into TrackedGesture objects,
 * keeping the one in progress in currentGesture. Each new gesture is passed straight to
 * RageClickDetector; a new gesture starts on a down, or on a scroll 300 ms or more after the
 * current one. The detector therefore sees each gesture's type as it was at creation. Later
 * callbacks only retype it, append motion events or mark it handled.
 */
package com.networkbench.agent.impl.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.networkbench.agent.impl.harvest.ScreenNameManager;
import com.networkbench.agent.impl.util.Logger;

public class GestureTracker implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {


    private static final String TAG = "NBSAgent.NBSGestureDetector";
    /**
     * Gesture being built; null until the first onDown, and every callback that uses it returns
     * early while it is null.
     */
    TrackedGesture currentGesture;
    private RageClickDetector detector;
    private long lastEventTime;

    public GestureTracker(RageClickDetector detector) {
        this.detector = detector;
    }

    //执行  onSingleTapConfirmed 必须等到   ondown 触发 抬手  ，最后接着触发
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {//点击之后单次触发,只对双击，点击判断
        //这个方法是严格判断是否点击的标志。他和onSingleTapUp回调方法有区别，onSingleTapUp是只要手指抬起时候就调用的方法。必须先执行onDown方法
        Logger.debug(TAG, "Don't deal with onSingleTapConfirmed");
        if (currentGesture == null) {
            return false;
        }
        // Marking a confirmed single tap handled freezes its motion-event list.
        currentGesture.handled = true;
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {//双击事件
        Logger.debug(TAG, "onDoubleTap");
        if (currentGesture == null) {
            return false;
        }
        // Retyping happens after the gesture was already handed to the detector, so rage-click
        // checks made at creation are not affected.
        currentGesture.setGestureType(GestureType.DOUBLE_TAP);
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        Logger.debug(TAG, "onDoubleTapEvent");
        if (currentGesture == null) {
            return false;
        }
        currentGesture.setGestureType(GestureType.DOUBLE_TAP_EVENT);
        if (currentGesture.getMotionEvents().size() < 1) {//只有指头的活动记录少于1个时，做记录添加
            currentGesture.addMotionEvent(e);
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Logger.debug(TAG, "onDown");
        // Closes the previous gesture so late callbacks can no longer add events to it, then
        // replaces it with a fresh DOWN gesture.
        if (currentGesture != null && !currentGesture.handled) {
            currentGesture.handled = true;
        }
        currentGesture = new TrackedGesture(GestureType.DOWN, e, ScreenNameManager.getCurrentScreenName(), System.currentTimeMillis());//点击时的初始化
        trackGesture(currentGesture);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {//点击后手指按住屏幕的时候出发，但手指还没有离开屏幕
        Logger.debug(TAG, "onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        //点击的时候down 事件出发  手指放开的时候，此事件出发，（单击事件和长按事件只能触发一次，也就是被互斥，长按时候up 那么此事件不会出发）
        //但是点击事件会在 up事件之后执行
        Logger.debug(TAG, "onSingleTapUp");
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Logger.debug(TAG, "onScroll");
        if (currentGesture == null) {
            return false;
        }

        // E.g. a gesture stamped at 1000 takes a scroll at 1299 as one more event, while a scroll
        // at 1300 starts and reports a new SCROLL gesture.
        if (System.currentTimeMillis() - currentGesture.getTimestamp() >= 300) {//距当前手势300毫秒后作为新的滑动手势
            currentGesture.handled = true;
            currentGesture = new TrackedGesture(GestureType.SCROLL, e2, ScreenNameManager.getCurrentScreenName(), System.currentTimeMillis());
            trackGesture(currentGesture);
        } else {//300毫秒内的事件追加到当前手势
            currentGesture.addMotionEvent(e2);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Logger.debug(TAG, "onLongPress");
        if (currentGesture == null) {
            return;
        }
        currentGesture.handled = true;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //e1为 down事件， e2： move 事件出发
        Logger.debug(TAG, "onFling");
        //参数velocityX,velocityY型代表X轴，Y轴的速度(每秒移动像素)
        if (currentGesture == null) {
            return false;
        }
        // The final move is appended before handled is set, because addMotionEvent ignores events
        // once a gesture is handled.
        currentGesture.addMotionEvent(e2);
        currentGesture.handled = true;
        return false;
    }

    private void trackGesture(TrackedGesture gesture) {
        detector.processGesture(gesture);
    }
}
