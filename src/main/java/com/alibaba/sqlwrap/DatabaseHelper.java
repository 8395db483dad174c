/*
 * Describes an open-helper contract. It owns opening, closing, password and DAO access, and it
 * receives the lifecycle callbacks onConfigure, onCreate, onUpgrade, onDowngrade and onOpen, each
 * given a Database view. getReal exposes whatever underlying helper an implementation wraps.
 */
package com.alibaba.sqlwrap;

import com.alibaba.j256.ormlite.c.c;
import com.alibaba.j256.ormlite.dao.Dao;

public interface DatabaseHelper {
    Object getReal();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);

    Database getWritableDatabase();

    Database getReadableDatabase();

    void close();

    void setPassword(String password);

    <D extends Dao<T, ?>, T> D getDao(Class<T> clazz);

    c getConnectionSource();

    void onConfigure(Database db);

    void onCreate(Database db, c connectionSource);

    void onUpgrade(Database db, c connectionSource, int oldVersion,
                   int newVersion);

    void onDowngrade(Database db, int oldVersion, int newVersion);

    void onOpen(Database db);
}
