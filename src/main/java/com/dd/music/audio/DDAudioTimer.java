/*
 * One shared clock on the main looper that DDAudioManager starts and stops from the same package.
 * Screens register Handlers, and each Handler receives an empty MSG_TICK message per tick, which
 * it has to handle itself.
 */
package com.dd.music.audio;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The progress clock: while audio plays, every registered handler gets message {@link #MSG_TICK}
 * once a second, so seek bars and time labels follow the playback.
 */
public class DDAudioTimer {

    public static final int MSG_TICK = 256;
    private static final long PERIOD = 1000;

    private static DDAudioTimer instance;

    private final List<Handler> handlers = new ArrayList<Handler>();
    private final Handler clock = new Handler(Looper.getMainLooper());
    private boolean running;

    /**
     * Iterates over a copy, so a handler may register or unregister during delivery. The tick
     * reposts itself only while running, so stop ends the chain.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (Handler h : new ArrayList<Handler>(handlers)) {
                h.sendEmptyMessage(MSG_TICK);
            }
            if (running) {
                clock.postDelayed(this, PERIOD);
            }
        }
    };

    public static synchronized DDAudioTimer getInstance() {
        if (instance == null) {
            instance = new DDAudioTimer();
        }
        return instance;
    }

    public void putHandler(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    void start() {
        // The guard keeps a second start from posting a second chain, which would double the tick
        // rate.
        if (!running) {
            running = true;
            // The first tick is immediate, and later ticks follow one PERIOD apart.
            clock.post(tick);
        }
    }

    void stop() {
        running = false;
        clock.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
