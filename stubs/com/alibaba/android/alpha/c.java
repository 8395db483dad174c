/*
 * Stand-in for the Alpha startup framework's AlphaManager (com.alibaba.android.alpha, not served), under the
 * name the release build gave it: a(context) is the one manager, a(project) sets the project to run, a() starts
 * it (a project added once runs once).
 */
package com.alibaba.android.alpha;

import android.content.Context;

public class c {
    private static c instance;
    private j project;

    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    public synchronized void a(j project) {
        this.project = project;
    }

    public synchronized void a() {
        if (project != null) {
            j toStart = project;
            project = null;
            toStart.start();
        }
    }
}
