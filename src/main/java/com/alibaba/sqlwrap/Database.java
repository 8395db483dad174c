/*
 * Abstracts a SQL database: compiled statements, cursor queries, execution with bound arguments,
 * and an untyped factory hook.
 */
package com.alibaba.sqlwrap;

import android.database.Cursor;

public interface Database {
    Statement compileStatement(String sql);

    Cursor rawQuery(String query, String[] selectionArgs);

    void execSQL(String sql, Object[] bindArgs);

    public interface FactoryProvider {
        Object create();
    }
}
