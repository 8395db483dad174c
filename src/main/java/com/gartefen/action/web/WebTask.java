/*
 * Base for the web actions. A subclass's load runs on this thread, and the answer is handed to the
 * listener through a Handler on the main looper. Callers must call start, not run, or load would
 * block the calling thread.
 */
package com.gartefen.action.web;

import android.os.Handler;
import android.os.Looper;

import com.gartefen.controller.IResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs one request of a web action off the main thread and reports on the main thread: a
 * non-null answer goes to onFinish under the given key (in the action's own map where it gives
 * one), null to onFail(-4).
 */
abstract class WebTask extends Thread {

    private final String key;
    private final IResultListener listener;
    /**
     * Either a fresh map for each task or the caller's own map, which is then written to on the
     * main thread.
     */
    private final Map<String, Object> result;

    WebTask(String key, IResultListener listener) {
        this(key, new HashMap<String, Object>(), listener);
    }

    WebTask(String key, Map<String, Object> result, IResultListener listener) {
        this.key = key;
        this.result = result;
        this.listener = listener;
    }

    /** The answer, or null when the request failed. */
    abstract Object load();

    @Override
    public void run() {
        final Object answer = load();
        // Posting to the main looper means the listener is only called on the main thread,
        // whichever thread started the task.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == null) {
                    // -4 is the only failure code this class sends.
                    listener.onFail(-4);
                } else {
                    result.put(key, answer);
                    listener.onFinish(result);
                }
            }
        });
    }
}
