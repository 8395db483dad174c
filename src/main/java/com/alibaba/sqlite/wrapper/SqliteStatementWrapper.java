/*
 * Passes each Statement call straight to a single Android SQLiteStatement, with no extra state or
 * checks. Binds, executes and close all act on that one statement.
 */
package com.alibaba.sqlite.wrapper;

import android.database.sqlite.SQLiteStatement;

import com.alibaba.sqlwrap.Statement;

public class SqliteStatementWrapper implements Statement {

    private SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void close() {
        // Releases the compiled statement; it should not be used after this.
        this.statement.close();
    }

    @Override
    public void execute() {
        this.statement.execute();
    }

    @Override
    public long executeInsert() {
        // Per the Android API, returns the new row ID, or -1 if the insert failed.
        return this.statement.executeInsert();
    }

    @Override
    public long simpleQueryForLong() {
        // Returns the first column of the first result row; Android throws SQLiteDoneException
        // when there are no rows.
        return this.statement.simpleQueryForLong();
    }

    @Override
    public void bindNull(int index) {
        // Bind indexes follow SQLite and start at 1, not 0.
        this.statement.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        this.statement.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        this.statement.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        this.statement.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        this.statement.bindBlob(index, value);
    }

}
