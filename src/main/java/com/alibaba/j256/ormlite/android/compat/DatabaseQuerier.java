/*
 * Abstraction for running raw SQL against a Database, with an optional hook handed to each query.
 */
package com.alibaba.j256.ormlite.android.compat;

import android.database.Cursor;

import com.alibaba.sqlwrap.Database;

public interface DatabaseQuerier {

    public interface QueryHook {}

    public Cursor query(Database db, String sql,
            String[] selectionArgs, QueryHook hook);

    public QueryHook getHook();

}
