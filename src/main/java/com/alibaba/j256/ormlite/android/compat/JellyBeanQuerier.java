/*
 * Querier that QuerierFactory picks on Jelly Bean and later. Its query and getHook repeat
 * DefaultQuerier's behaviour: platform SQLiteDatabase instances go through the instrumented
 * rawQuery, other databases use their own rawQuery, and no hook is supplied.
 */
package com.alibaba.j256.ormlite.android.compat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.sqlwrap.Database;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class JellyBeanQuerier extends DefaultQuerier {
    @Override
    public Cursor query(Database db, String sql, String[] selectionArgs, QueryHook hook) {
       // Platform databases go through the instrumented raw query
       if ((Object) db instanceof SQLiteDatabase) {
           return NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, selectionArgs);
       }else {
          return  db.rawQuery(sql, selectionArgs);
       }
    }

    @Override
    public QueryHook getHook() {
        return null;
    }
}
