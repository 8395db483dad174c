/*
 * Adapts a sqlcrypto SQLiteDatabase to the Database interface and wraps each compiled statement in
 * a WrappedStatement. Queries and exec calls go through NBSSQLiteInstrumentation only when the
 * held object is also a platform android SQLiteDatabase; otherwise they go straight to the held
 * database.
 */
package com.alibaba.sqlwrap.impl;

import android.database.Cursor;

import com.alibaba.sqlwrap.Database;
import com.alibaba.sqlwrap.Statement;
import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.alibaba.sqlcrypto.sqlite.SQLiteStatement;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class WrappedDatabase implements Database {

    private SQLiteDatabase database;

    public WrappedDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Statement compileStatement(String sql) {
        SQLiteStatement statement = this.database.compileStatement(sql);
        return new WrappedStatement(statement);
    }

    @Override
    public Cursor rawQuery(String query, String[] selectionArgs) {
        // The cast to Object lets an instanceof test between two unrelated database types compile.
        // The test then decides whether the instrumented path can take the object.
        if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
            return database.rawQuery(query, selectionArgs);
        }
        return NBSSQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) database, query, selectionArgs);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
            database.execSQL(sql, bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, sql, bindArgs);
        }
    }

}
