/*
 * Takes each new gesture from the tracker and handles it in two steps, in order. First it thins
 * gestures in time: a screenshot is taken only for gestures 300 ms or more apart, and the rest are
 * merged into the last kept one. Then, when rage-click collection is enabled, it checks down
 * gestures to see whether the last three were close in time and place. A match is reported once
 * per streak as a "rage click" event carrying a touch map built from the history stack.
 * currentGesture, previousGesture, gestureHistory and rageActive carry state between calls.
 */
package com.networkbench.agent.impl.gesture;

import android.content.res.Configuration;
import android.os.Build;

import com.networkbench.agent.impl.harvest.HarvestData;
import com.networkbench.agent.impl.session.Event;
import com.networkbench.agent.impl.session.screen.NBSScreenShotController;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.com.google.gson.Gson;
import com.networkbench.com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Stack;

public class RageClickDetector {
    private static final String TAG = "NBSAgent.NBSGestureCollection";
    private static final int WINDOW_MILLIS = 10000;
    private static final int MAX_WINDOW_MILLIS = 300; //300ms
    protected Gesture currentGesture;
    protected Gesture previousGesture;
    protected Gesture olderGesture;
    boolean rageActive = false;
    protected Stack<Gesture> gestureHistory = new Stack<>();
    private long lastMotionTime = 0;

    /**
     * track gesture
     * 跟踪处理这个手势
     *
     * @param gesture
     */
    public void processGesture(TrackedGesture gesture) {
        Logger.debug(TAG, "processGesture:" + gesture.toString());

        //记录手势并且截屏
        dispatchGesture(gesture);

        //检查是否是重复点击
        checkRageClick(gesture);

    }

    /**
     * 记录手势
     *
     * @param gesture
     */
    protected void dispatchGesture(TrackedGesture gesture) {
        if (shouldDropGesture(gesture)) {
            //将多个手势合并
            Logger.debug(TAG, "drop gesture type is:" + gesture.getGestureType().name());
            // lastMotionTime starts at 0, so the first gesture with a real clock time is kept, and
            // olderGesture is set before any merge reaches here.
            olderGesture.pendingGestures.add(gesture);
        } else {
            Logger.debug("NBSAgent.NBSGestureCollection", "add gesture to queue gesture type is:" + gesture.getGestureType());
            olderGesture = gesture;
            //截屏
            takeScreenShot(System.currentTimeMillis(), gesture);
        }

    }

    /**
     * 检查是否是点击
     *
     * @param gesture
     */
    protected void checkRageClick(Gesture gesture) {

        if (!AgentConfig.getInstance().isRageClickEnabled()) {
            return;
        }
        // A fling forgets the last two downs, so the next tap starts a new triple; gestureHistory
        // and rageActive are left as they are.
        if (gesture.getGestureType() == GestureType.FLING) {
            Logger.debug(TAG, "dropFlingWithDown invoke");
            reset();
        } else if (isDownType(gesture.getGestureType())) {
            recordGesture(gesture);
        } else {
            Logger.debug(TAG, "gestureType is not suit for angry hit:" + gesture.getGestureType());
        }

    }

    /**
     * 判断是否丢弃该手势
     * 距离上一次记录的手势时间过短时丢弃
     *
     * @param gesture
     * @return
     */
    protected boolean shouldDropGesture(Gesture gesture) {

        Logger.debug(TAG, "shouldDropGesture  gesture :" + gesture.getTimestamp());


        // The window counts from the last kept gesture, because lastMotionTime changes only when a
        // gesture is kept; e.g. kept at 1000, 1200 merged, 1350 kept.
        if (gesture.getTimestamp() - lastMotionTime < getDropWindowMillis()) {
            Logger.debug(TAG, "shouldDropGesture  lastMotionEventTime :" + lastMotionTime);
            return true;
        } else {
            lastMotionTime = gesture.getTimestamp();
            Logger.debug(TAG, "shouldDropGesture  new :" + lastMotionTime);
            return false;
        }
    }

    protected void takeScreenShot(long timestamp, TrackedGesture gesture) {
        // Screenshots are taken only on API level 26 (Android 8.0) and higher.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.debug(TAG, "os version is small 8.0, skip screen shot");
            return;
        }
        NBSScreenShotController.getShotController(NBSScreenShotController.ShotControllerType.SCREEN_SHOT_TYPE).doShot(timestamp, gesture, null);
    }

    /**
     * 记录当前手势,判断当前手势是否需要触发愤怒点击，并记录愤怒点击的列表
     *
     * @param gesture 当前手势
     */
    protected void recordGesture(Gesture gesture) {

        // Only the process whose processType is 0 is judged; any other process returns before
        // storing the gesture, so its state stays empty.
        if (AgentConfig.processType != 0) {
            Logger.debug("NBSAgent.NBSGestureCollection", "angry happened  isMainProcess :  not  .. ");
            return;
        }

        // The first two downs are only stored, since a rage click needs three.
        if (this.currentGesture != null && this.previousGesture != null) {//需要已有前两个手势才能判断
            if (isRageClick(gesture)) {
                // The flag limits reports to one per streak: taps on one spot at 0, 200 and 400 ms
                // report on the third; a fourth at 600 ms also matches but is not reported; a
                // non-matching tap clears the flag.
                if (!rageActive) {
                    reportRageClick(gesture);
                    rageActive = true;
                }
            } else {
                rageActive = false;
            }
        }
        // The gesture is pushed after any report, so the touch map holds the two earlier downs
        // plus this one.
        gestureHistory.add(gesture);
        previousGesture = currentGesture;
        currentGesture = gesture;
    }

    /**
     * 检查点击是否是愤怒点击
     *
     * @param gesture
     * @return
     */
    protected boolean isRageClick(Gesture gesture) {
        // All four must hold: each of the last three downs lies within 300 ms and within 100 px of
        // the one before it.
        return !gesture.isExpiredSince(currentGesture) &&
                !currentGesture.isExpiredSince(previousGesture) &&
                !previousGesture.isMovedBeyondSlop(currentGesture) &&
                !currentGesture.isMovedBeyondSlop(gesture);
    }

    private void reportRageClick(Gesture buggy) {

        Event e = new Event("rage click", 3, null);
        ArrayList touchMap = buggy.buildTouchMap(gestureHistory, getOrientationIndex());
        try {
            // A serialization failure is swallowed, and the event is still added without a
            // touchMap attribute.
            e.getAttributes().add("touchMap", new Gson().toJsonTree(touchMap, new TypeToken<ArrayList>() {
            }.getType()));
        } catch (Throwable throwable) {
        }
        HarvestData.getSpanDatas().addEvent(e);
        // History restarts after each report.
        gestureHistory.clear();
    }

    protected int getOrientationIndex() {
        int orientation = AgentConfig.getInstance().getContext().getResources()
                .getConfiguration().orientation;

        // Only portrait maps to 0; landscape, undefined or any other value gives 1.
        boolean portraitScreen = (orientation == Configuration.ORIENTATION_PORTRAIT);

        if (portraitScreen) {
            return 0;
        } else {
            return 1;
        }
    }

    private boolean isDownType(GestureType gestureType) {
        return gestureType == GestureType.DOWN;
    }

    private void reset() {
        previousGesture = null;
        currentGesture = null;
    }

    protected int getDropWindowMillis() {
        return MAX_WINDOW_MILLIS;
    }

    protected int getMaxWindowMillis() {
        return WINDOW_MILLIS;
    }
}
