/*
 * Puts an OpenHelperDelegate behind the DatabaseHelper interface. Each constructor turns the
 * optional providers into a cursor factory, and in one case an error handler, then builds the
 * delegate with either no initial content, a stream or a file. Later calls for databases are
 * wrapped in SqliteDatabaseWrapper, and DAO and connection-source calls go to the delegate. The
 * lifecycle callbacks go straight to the callbacks object given to the constructor, which the
 * delegate also receives.
 */
package com.alibaba.sqlite.wrapper;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.sqlwrap.Database;
import com.alibaba.sqlwrap.DatabaseHelper;
import com.alibaba.sqlwrap.ObjectProvider;
import com.alibaba.sqlwrap.FactoryProvider;
import com.alibaba.j256.ormlite.dao.Dao;
import com.alibaba.j256.ormlite.support.ConnectionSource;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.File;
import java.io.InputStream;

public class SqliteOpenHelperWrapper implements DatabaseHelper {

    /**
     * The same object is handed to the delegate at construction, and the on* methods below forward
     * to it.
     */
    private DatabaseHelper callbacks;
    /**
     * Built once in the constructor; every database, DAO and connection-source request goes
     * through it.
     */
    private OpenHelperDelegate openHelper;

    /**
     * Create a helper for managing a database
     */
    public SqliteOpenHelperWrapper(Context context, String name, FactoryProvider factoryProvider, int version,
                                   ObjectProvider errorHandlerProvider, DatabaseHelper callbacks) {
        this.callbacks = callbacks;
        // A null provider gives a null factory; otherwise whatever create() returns must be a
        // CursorFactory, or the cast throws ClassCastException.
        SQLiteDatabase.CursorFactory factory = factoryProvider == null ? null
            : (SQLiteDatabase.CursorFactory) factoryProvider.create();
        // This provider is read with get(), not create(); a null provider leaves the delegate with
        // no error handler.
        DatabaseErrorHandler databaseErrorHandler = errorHandlerProvider == null ? null
            : (DatabaseErrorHandler) errorHandlerProvider.get();
        this.openHelper = new OpenHelperDelegate(context, name, factory, version,
            databaseErrorHandler, callbacks);
    }

    /**
     * Create a helper for managing a database whose initial content comes from a stream
     */
    public SqliteOpenHelperWrapper(Context context, String name, FactoryProvider factoryProvider, int version,
                                   InputStream databaseStream, DatabaseHelper callbacks) {
        this.callbacks = callbacks;

        SQLiteDatabase.CursorFactory factory = factoryProvider == null ? null
            : (SQLiteDatabase.CursorFactory) factoryProvider.create();
        // No error handler is built on this path; the delegate receives the stream in its place.
        this.openHelper = new OpenHelperDelegate(context, name, factory, version, databaseStream,
            callbacks);
    }

    /**
     * Create a helper for managing a database whose initial content comes from a file
     */
    public SqliteOpenHelperWrapper(Context context, String name, FactoryProvider factoryProvider, int version,
                                   File databaseFile, DatabaseHelper callbacks) {
        this.callbacks = callbacks;
        SQLiteDatabase.CursorFactory factory = factoryProvider == null ? null
            : (SQLiteDatabase.CursorFactory) factoryProvider.create();
        // Same as the stream constructor, but the delegate is given a file to take the initial
        // content from.
        this.openHelper = new OpenHelperDelegate(context, name, factory, version, databaseFile,
            callbacks);
    }

    public SqliteOpenHelperWrapper(Context context, String name, FactoryProvider factoryProvider, int version,
                                   DatabaseHelper callbacks) {
        this.callbacks = callbacks;
        SQLiteDatabase.CursorFactory factory = factoryProvider == null ? null
            : (SQLiteDatabase.CursorFactory) factoryProvider.create();
        // No error handler and no initial content are passed on this path.
        this.openHelper = new OpenHelperDelegate(context, name, factory, version, callbacks);
    }

    @Override
    public Object getReal() {
        // Returns the delegate itself, not this wrapper, so callers get the underlying helper
        // object.
        return openHelper;
    }

    /**
     * Return the name of the SQLite database being opened, as given to the constructor.
     */
    @Override
    public String getDatabaseName() {
        return openHelper.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        openHelper.setWriteAheadLoggingEnabled(enabled);

    }

    @Override
    public Database getWritableDatabase() {
        // Each call builds a fresh SqliteDatabaseWrapper around whatever database the delegate
        // returns, so two calls do not give the same wrapper object.
        return new SqliteDatabaseWrapper(openHelper.getWritableDatabase());
    }

    @Override
    public Database getReadableDatabase() {
        // Like getWritableDatabase, a new wrapper is made on every call.
        return new SqliteDatabaseWrapper(openHelper.getReadableDatabase());
    }

    @Override
    public void close() {
        openHelper.close();

    }

    /**
     * Only logs a warning; the password is not stored or passed on, so the database stays
     * unencrypted.
     */
    @Override
    public void setPassword(String password) {
        // plain Android SQLite has no encryption, so the password is ignored
        LoggerFactory.getTraceLogger().warn("AndroidOrmLiteSqliteOpenHelperWrapper", "can not encrypt android sqlite!!");

    }

    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        return openHelper.getDao(clazz);
    }

    @Override
    public ConnectionSource getConnectionSource() {
        return openHelper.getConnectionSource();
    }

    @Override
    public void onConfigure(Database db) {

        // Passes the wrapped Database unchanged to the callbacks object.
        callbacks.onConfigure(db);
    }

    @Override
    public void onCreate(Database db, ConnectionSource connectionSource) {

        callbacks.onCreate(db, connectionSource);
    }

    @Override
    public void onUpgrade(Database db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        // Both version numbers go through unchanged, so any step-by-step migration is left to the
        // callbacks.
        callbacks.onUpgrade(db, connectionSource, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(Database db, int oldVersion, int newVersion) {

        callbacks.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(Database db) {

        callbacks.onOpen(db);
    }

}
