/*
 * Runs raw SQL on a Database. One that is also a platform SQLiteDatabase goes through
 * NBSSQLiteInstrumentation.rawQuery, and any other uses its own rawQuery. The hook argument is
 * ignored.
 */
package com.alibaba.j256.ormlite.android.compat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.sqlwrap.Database;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class DefaultQuerier implements DatabaseQuerier {

    @Override
    public Cursor query(Database db, String sql,
            String[] selectionArgs, QueryHook hook) {
        // Platform databases go through the instrumented raw query
        if ((Object) db instanceof SQLiteDatabase) {
            // The cast through Object lets the compiler accept the check and cast between the two
            // types.
            return NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, selectionArgs);
        }else{
            return db.rawQuery(sql, selectionArgs);
        }
    }

    @Override
    public QueryHook getHook() {
        // Supplies no hook, so callers get null.
        return null;
    }

}
