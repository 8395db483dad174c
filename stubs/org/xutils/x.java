// Stand-in for xUtils3 (org.xutils, not served; an HTTP, image and ORM library).
// The entry point: the app hands over its Application with Ext.init; http() gives the HTTP manager and
// getDb the database named in the config (one manager per name).
package org.xutils;

import android.app.Application;

import org.xutils.db.DbManagerImpl;

import java.util.HashMap;
import java.util.Map;

public final class x {
    private static Application app;
    private static HttpManager httpManager;
    private static final Map<String, DbManager> databases = new HashMap<>();

    private x() {
    }

    public static Application app() {
        if (app == null) {
            throw new IllegalStateException("x.Ext.init(app) was not called");
        }
        return app;
    }

    public static synchronized HttpManager http() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        return httpManager;
    }

    public static synchronized DbManager getDb(DbManager.DaoConfig config) {
        DbManager db = databases.get(config.getDbName());
        if (db == null) {
            db = new DbManagerImpl(app(), config);
            databases.put(config.getDbName(), db);
        }
        return db;
    }

    public static class Ext {
        private Ext() {
        }

        public static synchronized void init(Application application) {
            if (app != application) {
                databases.clear();
            }
            app = application;
        }

        public static void setDebug(boolean debug) {
        }
    }
}
