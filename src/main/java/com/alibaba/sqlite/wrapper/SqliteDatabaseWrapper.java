/*
 * Adapts an Android SQLiteDatabase to the Database interface. Compiled statements come back
 * wrapped in SqliteStatementWrapper, while raw queries and execSQL calls are passed, with the same
 * database and arguments, to NBSSQLiteInstrumentation.
 */
package com.alibaba.sqlite.wrapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.sqlwrap.Database;
import com.alibaba.sqlwrap.Statement;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class SqliteDatabaseWrapper implements Database {

    private SQLiteDatabase database;

    public SqliteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Statement compileStatement(String sql) {
        return new SqliteStatementWrapper(this.database.compileStatement(sql));
    }

    // queries are routed through the NetworkBench instrumentation
    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        // The field is declared as SQLiteDatabase, so this check passes for any non-null database
        // and the instrumented branch below is taken.
        if (!(database instanceof SQLiteDatabase)) {
            return database.rawQuery(sql, selectionArgs);
        } else {
            return NBSSQLiteInstrumentation.rawQuery(database, sql, selectionArgs);
        }
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        // Same type check as in rawQuery, so any non-null database goes to the instrumented
        // execSQL.
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql, bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, sql, bindArgs);
        }
    }

}
