/*
 * Adapts a sqlcrypto SQLiteStatement to the Statement interface. Every bind, execute and close
 * call is forwarded unchanged to the held statement, with the same index and the same return
 * value. The wrapper adds no state, so binding rules such as index numbering, and all results,
 * come from the underlying statement.
 */
package com.alibaba.sqlwrap.impl;

import com.alibaba.sqlwrap.Statement;
import com.alibaba.sqlcrypto.sqlite.SQLiteStatement;

public class WrappedStatement implements Statement {

    private SQLiteStatement statement;

    /**
     * The statement is stored unchecked, so a null one makes every later call throw
     * NullPointerException.
     */
    public WrappedStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void close() {
        this.statement.close();
    }

    @Override
    public void execute() {
        this.statement.execute();
    }

    @Override
    public long executeInsert() {
        return this.statement.executeInsert();
    }

    @Override
    public long simpleQueryForLong() {
        return this.statement.simpleQueryForLong();
    }

    @Override
    public void bindNull(int index) {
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
