/*
 * Relays activity lifecycle events from the whole application to one listener. Every resume calls
 * showOnActivity and every destroy calls hideOnActivity; the other callbacks do nothing. No events
 * arrive until register has been called.
 */
package com.ralrobex.publish.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 监听页面生命周期：页面回到前台时通知显示上传悬浮框，页面销毁时通知移除
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    public interface OnActivityChangeListener {
        void showOnActivity(Activity activity);

        void hideOnActivity(Activity activity);
    }

    private OnActivityChangeListener listener;

    /**
     * Returns this, so setListener can be chained right after registering.
     */
    public ActivityLifecycleHelper register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        return this;
    }

    public void setListener(OnActivityChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // With no listener set, events are dropped rather than queued.
        if (listener != null) {
            listener.showOnActivity(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (listener != null) {
            listener.hideOnActivity(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
