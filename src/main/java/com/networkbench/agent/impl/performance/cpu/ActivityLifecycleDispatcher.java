/*
 * Receives activity callbacks from the agent and forwards two of them to registered
 * ActivityStateListener objects. A shown event passes the activity's local class name, and a
 * visibility change passes the boolean flag. All other lifecycle callbacks are empty. Listeners
 * are held in a copy-on-write list, so a notify loop iterates a snapshot and is not disturbed by
 * concurrent addListener calls.
 */
package com.networkbench.agent.impl.performance.cpu;

import android.app.Activity;

import com.networkbench.agent.impl.data.type.ActivityCallback;
import com.networkbench.agent.impl.performance.cpu.listener.ActivityListenerRegistry;
import com.networkbench.agent.impl.performance.cpu.listener.ActivityStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleDispatcher
        implements ActivityCallback, ActivityListenerRegistry {

    /**
     * Copy-on-write, so iteration in the notify methods needs no locking and never throws
     * ConcurrentModificationException.
     */
    private List<ActivityStateListener> listeners = new CopyOnWriteArrayList<>();


    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void notifyActivityShown(Activity activity, boolean b) {
        for (ActivityStateListener listener : listeners) {
            listener.onActivityShown(activity.getLocalClassName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void notifyVisibilityChanged(Activity activity, boolean b) {
        for (ActivityStateListener listener : listeners) {
            listener.onVisibilityChanged(b);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void addListener(ActivityStateListener listener) {
        // Null listeners and listeners already present (by equals) are ignored, so each one is
        // notified once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public String getName() {
        return "demoavtivity";
    }
}
