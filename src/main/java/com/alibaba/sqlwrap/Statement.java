/*
 * Abstracts a compiled SQL statement: bind parameters by index, then execute it, insert with it,
 * or query one long value, and close it.
 */
package com.alibaba.sqlwrap;

public interface Statement {
    void close();

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    void execute();

    long executeInsert();

    long simpleQueryForLong();
}
