/*
 * Bridges the DatabaseHelper interface onto an AndroidHelper built over the sqlcrypto library.
 * Opening, naming, password, WAL and DAO calls go to that AndroidHelper, and each SQLiteDatabase
 * it opens is returned inside a fresh WrappedDatabase. The lifecycle callbacks, onConfigure
 * through onOpen, go instead to the delegate helper passed in. The delegate is also handed to
 * AndroidHelper, so both objects hold the same one. The four constructors differ only in the extra
 * source they pass on: an error-handler provider, an InputStream, a File, or none.
 */
package com.alibaba.sqlwrap.impl;

import android.content.Context;

import com.alibaba.sqlwrap.Database;
import com.alibaba.sqlwrap.DatabaseHelper;
import com.alibaba.sqlwrap.ObjectProvider;
import com.alibaba.j256.ormlite.c.c;
import com.alibaba.j256.ormlite.dao.Dao;
import com.alibaba.sqlcrypto.DatabaseErrorHandler;
import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.InputStream;

public class WrappedOpenHelper implements DatabaseHelper {

    /**
     * Does all real open, close and query work; getReal also returns it.
     */
    private AndroidHelper sqlCryptoHelper;

    /**
     * Receives every lifecycle callback. It is not checked for null, so a null delegate makes
     * those callbacks throw NullPointerException.
     */
    private DatabaseHelper delegate;

    public WrappedOpenHelper(Context context, String name,
                             Database.FactoryProvider factory, int version,
                             ObjectProvider provider, DatabaseHelper delegate) {
        this.delegate = delegate;

        SQLiteDatabase.CursorFactory factory2 = null;
        // A null factory provider leaves the cursor factory null. Otherwise, whatever create()
        // returns must be a sqlcrypto CursorFactory, or the cast throws ClassCastException.
        if (factory != null) {
            factory2 = (SQLiteDatabase.CursorFactory) factory.create();
        }

        DatabaseErrorHandler errorHandler = null;
        if (provider != null) {
            // Likewise, the provider's object must be a sqlcrypto DatabaseErrorHandler, and a null
            // provider passes a null handler.
            errorHandler = (DatabaseErrorHandler) provider.get();
        }

        sqlCryptoHelper = new AndroidHelper(context, name, factory2, version,
                errorHandler, delegate);
    }

    public WrappedOpenHelper(Context context, String name,
                             Database.FactoryProvider factory, int version,
                             InputStream inputStream, DatabaseHelper delegate) {
        this.delegate = delegate;

        SQLiteDatabase.CursorFactory factory2 = null;
        if (factory != null) {
            factory2 = (SQLiteDatabase.CursorFactory) factory.create();
        }

        sqlCryptoHelper = new AndroidHelper(context, name, factory2, version,
                inputStream, delegate);
    }

    public WrappedOpenHelper(Context context, String name,
                             Database.FactoryProvider factory, int version, File file,
                             DatabaseHelper delegate) {
        this.delegate = delegate;

        SQLiteDatabase.CursorFactory factory2 = null;
        if (factory != null) {
            factory2 = (SQLiteDatabase.CursorFactory) factory.create();
        }

        sqlCryptoHelper = new AndroidHelper(context, name, factory2, version,
                file, delegate);
    }

    public WrappedOpenHelper(Context context, String name,
                             Database.FactoryProvider factory, int version, DatabaseHelper delegate) {
        this.delegate = delegate;

        SQLiteDatabase.CursorFactory factory2 = null;
        if (factory != null) {
            factory2 = (SQLiteDatabase.CursorFactory) factory.create();
        }

        sqlCryptoHelper = new AndroidHelper(context, name, factory2, version,
                delegate);
    }

    @Override
    public Object getReal() {
        // Returns the AndroidHelper itself, so callers can reach sqlcrypto-specific calls that the
        // interface does not expose.
        return this.sqlCryptoHelper;
    }

    @Override
    public String getDatabaseName() {
        return this.sqlCryptoHelper.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        this.sqlCryptoHelper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public Database getWritableDatabase() {
        SQLiteDatabase database = this.sqlCryptoHelper.getWritableDatabase();
        // A new wrapper is made on each call, so two calls return distinct Database objects around
        // whatever the helper returns.
        return new WrappedDatabase(database);
    }

    @Override
    public Database getReadableDatabase() {
        SQLiteDatabase database = this.sqlCryptoHelper.getReadableDatabase();
        return new WrappedDatabase(database);
    }

    @Override
    public void close() {
        this.sqlCryptoHelper.close();
    }

    @Override
    public void setPassword(String password) {
        this.sqlCryptoHelper.setPassword(password);
    }

    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        return this.sqlCryptoHelper.getDao(clazz);
    }

    @Override
    public c getConnectionSource() {
        return this.sqlCryptoHelper.getConnectionSource();
    }

    @Override
    public void onConfigure(Database db) {
        // Forwarded to the delegate with the Database passed in, not to the AndroidHelper.
        this.delegate.onConfigure(db);
    }

    @Override
    public void onCreate(Database db, c connectionSource) {
        this.delegate.onCreate(db, connectionSource);
    }

    @Override
    public void onUpgrade(Database db, c connectionSource, int oldVersion,
                          int newVersion) {
        this.delegate.onUpgrade(db, connectionSource, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(Database db, int oldVersion, int newVersion) {
        this.delegate.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(Database db) {
        this.delegate.onOpen(db);
    }

}
