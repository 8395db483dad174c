/*
 * Holds one touch gesture: its type, screen position, wall-clock time and page name. It supplies
 * the time and distance tests used to decide whether consecutive taps form a rage click.
 * isExpiredSince and isMovedBeyondSlop compare this gesture with an earlier one. buildTouchMap
 * turns the two gestures on top of a history stack, plus this one, into JSON touch points.
 * pendingGestures gathers later gestures merged into this one, and handled marks that no more
 * motion should be added.
 */
package com.networkbench.agent.impl.gesture;

import android.view.MotionEvent;

import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Queue;
import java.util.Stack;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Gesture {
    /**
     * Set to true once the gesture is finished; TrackedGesture then stops appending motion events
     * to it.
     */
    public boolean handled = false;
    private static final int MIN_MOVE_DISTANCE = 100; // 移动100像素阈值
    private static final int TIMEOUT_MILLIS = 300;
    /**
     * Gestures that arrive inside the detector's drop window after this one are appended here
     * instead of being recorded on their own.
     */
    public Queue<TrackedGesture> pendingGestures = new ConcurrentLinkedQueue<TrackedGesture>();
    private String page;

    /**
     * 例如, 点击, 长按, 滑动等
     */
    private GestureType gestureType;

    /**
     * 手势发生的时间
     */
    private long timeMillis;

    /**
     * 手势发生的位置 [x,y]
     */
    public float posX;
    public float posY;

    public void setGestureType(GestureType gestureType) {
        this.gestureType = gestureType;
    }

    public long getTimestamp() {
        return timeMillis;
    }

    public String getPage() {
        return page;
    }


    public GestureType getGestureType() {
        return this.gestureType;
    }

    /**
     * 判断手势是否过期
     * 触发bug(愤怒点击)的多个手势必须离当前手势时间不能太远
     *
     * @param preG
     * @return
     */
    protected boolean isExpiredSince(Gesture preG) {
        // True only when more than 300 ms separate the two gestures; e.g. 1250 − 1000 = 250 is not
        // expired, and a gap of exactly 300 is still not expired.
        return this.timeMillis - preG.timeMillis > getTimeoutMillis();
    }

    /**
     * 判断距离上一个手势发生的距离
     * 触发bug(愤怒点击)的多个手势本方法需要返回false
     *
     * @param preG
     * @return
     */
    protected boolean isMovedBeyondSlop(Gesture preG) {
        float startX = preG.posX;
        float startY = preG.posY;

        float dx = Math.abs(posX - startX);
        float dy = Math.abs(posY - startY);

        // Euclidean distance between the two positions; e.g. dx 60 and dy 80 give 100, which is
        // not beyond the 100 px slop, so the taps count as the same spot.
        double distance = Math.sqrt(dx * dx + dy * dy);
        return distance > MIN_MOVE_DISTANCE;
    }


    public ArrayList buildTouchMap(Stack<Gesture> stacks, int orientationIndex) {
        /**
         * timestamp:手势发生的毫秒数
         * x,y: 手势发生的坐标
         * or: 屏幕方向, portrait-竖屏 landscape-横屏
         * page: 所在页
         */
        ArrayList<JsonObject> touchMap = new ArrayList();

        // Precondition: the stack holds at least two gestures, or pop throws EmptyStackException;
        // both pops also remove them from the caller's stack.
        Gesture currentGesture = stacks.pop();
        Gesture preG = stacks.pop();

        // Points are added oldest first: the second-popped gesture, then the first-popped one,
        // then this gesture.
        this.addTouchPoint(touchMap, preG, orientationIndex);
        this.addTouchPoint(touchMap, currentGesture, orientationIndex);
        this.addTouchPoint(touchMap, this, orientationIndex);
        return touchMap;
    }


    public Gesture(GestureType gestureType, MotionEvent ev, String page) {
        this.gestureType = gestureType;
        this.posX = ev.getX();
        this.posY = ev.getY();
        // Time is read when the object is built, not taken from the MotionEvent's own event time.
        this.timeMillis = System.currentTimeMillis();
        this.page = page;
    }

    protected int getTimeoutMillis() {
        return TIMEOUT_MILLIS;
    }

    private void addTouchPoint(ArrayList<JsonObject> touchMap, Gesture buggy, int orientationIndex) {

        JsonObject attr = new JsonObject();
        // The timestamp is the agent's current time when the map is built, not the gesture's own
        // timeMillis.
        attr.add("timestamp", new JsonPrimitive(AgentConfig.getInstance().getCurrentTime()));
        attr.add("x", new JsonPrimitive(buggy.posX));
        attr.add("y", new JsonPrimitive(buggy.posY));
        attr.add("or", new JsonPrimitive(orientationIndex));
        attr.add("page", new JsonPrimitive(buggy.getPage()));
        touchMap.add(attr);
    }

    @Override
    public String toString() {
        return "NBSGesture{" +
                "gestureType=" + gestureType +
                ", gestureHappenedTime=" + timeMillis +
                ", motion=[" + posX + "," + posY + "]" +
                '}';
    }


}
