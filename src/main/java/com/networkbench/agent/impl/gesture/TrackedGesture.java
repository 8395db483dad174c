/*
 * A Gesture that also keeps the motion events making it up. The list is seeded with the event that
 * created the gesture, and the tracker extends it until the gesture is marked handled.
 */
package com.networkbench.agent.impl.gesture;

import android.view.MotionEvent;

import com.networkbench.agent.impl.session.screen.NBSMotionEvent;

import java.util.LinkedList;

public class TrackedGesture extends Gesture {
    private static final String TAG = "NBSAgent.NBSGestureDetector";
    private LinkedList<NBSMotionEvent> motionEvents = new LinkedList<NBSMotionEvent>();
    private long startTime;

    public LinkedList<NBSMotionEvent> getMotionEvents() {
        return motionEvents;
    }


    public TrackedGesture(GestureType gestureType, MotionEvent ev, String page, long timeMillis) {
        super(gestureType, ev, page);
        // The first event is stamped with the gesture's own creation time.
        motionEvents.add(new NBSMotionEvent().conversionMotionEvent(ev, getTimestamp()));
        this.startTime = timeMillis;
    }

    public long getStartTime() {
        return startTime;
    }

    public void addMotionEvent(MotionEvent ev) {
        // Once the gesture is handled, further events are ignored; null events are skipped, and
        // accepted ones are stamped with the current time.
        if (this.handled) {
            return;
        }


        if (ev != null) {
            NBSMotionEvent tempMot = new NBSMotionEvent().conversionMotionEvent(ev, System.currentTimeMillis());
            motionEvents.add(tempMot);
        }

    }
}
