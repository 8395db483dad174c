package com.alibaba.j256.ormlite.android.apptools;

import android.app.ActivityGroup;
import android.content.Context;
import android.os.Bundle;

/**
 * Activity group base that gets a helper from OpenHelperManager on create and releases it on
 * destroy.
 */
public abstract class OrmLiteBaseActivityGroup<H extends OrmLiteSqliteOpenHelper> extends ActivityGroup {

    private volatile H helper;

    private volatile boolean created = false;

    private volatile boolean destroyed = false;

    /**
     * When the activity is created associate this with the database instance using the {@link OpenHelperManager}.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A helper is fetched only when none is held, so a repeated onCreate does not request
        // another one.
        if (helper == null) {
            helper = createHelper(this);
            created = true;
        }
        // The helper is set before super.onCreate, so a subclass can use it right after calling
        // super.
        super.onCreate(savedInstanceState);
    }

    /**
     * Close any connections to the database that we may have setup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. releaseHelper clears the field, so a later onCreate fetches
        // a fresh helper.
        releaseHelper(helper);
        destroyed = true;
    }

    /**
     * Create a new H from the context.
     */
    protected H createHelper(Context context) {
        return (H) OpenHelperManager.getHelper(context);
    }

    /**
     * Release helper connection to the database. This does the helper release for the user.
     */
    protected void releaseHelper(H H) {
        // The release goes through the manager, not through the passed argument.
        OpenHelperManager.releaseHelper();
        helper = null;
    }
}
