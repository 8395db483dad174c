/*
 * Stand-in for the Alpha startup framework's AlphaManager (com.alibaba.android.alpha, not served): a project added
 * once runs once.
 */
package com.alibaba.android.alpha;

import android.content.Context;

public class AlphaManager {
    private static AlphaManager instance;
    private Project project;

    public static synchronized AlphaManager getInstance(Context context) {
        if (instance == null) {
            instance = new AlphaManager();
        }
        return instance;
    }

    public synchronized void addProject(Project project) {
        this.project = project;
    }

    public synchronized void start() {
        if (project != null) {
            Project toStart = project;
            project = null;
            toStart.start();
        }
    }
}
