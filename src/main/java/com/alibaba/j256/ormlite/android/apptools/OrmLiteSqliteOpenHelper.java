/*
 * Delegating DatabaseHelper that picks its real helper once, during construction, and then
 * forwards database work to it. Every constructor calls init with a mode and at most one of an
 * error handler, input stream or config file. Adaptive mode becomes the Alibaba wrapper when
 * SqlCryptoProbe reports crypto support, and the Android wrapper otherwise. Database names,
 * readable and writable handles, DAOs, the connection source, WAL and password settings all pass
 * straight to that helper. The lifecycle callbacks here are empty, and hasSecurity reports which
 * branch was taken.
 */
package com.alibaba.j256.ormlite.android.apptools;

import android.content.Context;

import com.alibaba.j256.ormlite.dao.Dao;
import com.alibaba.j256.ormlite.support.ConnectionSource;
import com.alibaba.sqlwrap.Database;
import com.alibaba.sqlwrap.DatabaseHelper;
import com.alibaba.sqlwrap.ObjectProvider;
import com.alibaba.sqlwrap.SqlCryptoProbe;
import com.alibaba.sqlwrap.impl.WrappedOpenHelper;
import com.alibaba.sqlite.wrapper.SqliteOpenHelperWrapper;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.File;
import java.io.InputStream;

public class OrmLiteSqliteOpenHelper implements DatabaseHelper {

    public static final String TAG = "OrmLiteSqliteOpenHelper";

    /**
     * Mode values for init: 0 defers to the crypto probe, while 1 and 2 force one wrapper.
     */
    public static final int MODE_ADAPTIVE = 0;

    public static final int MODE_FORCE_ALIBABA = 1;

    public static final int MODE_FORCE_ANDROID = 2;

    private DatabaseHelper mRealHelper;

    /**
     * Every constructor calls init, which replaces this initializer with the passed mode and then
     * resolves 0 to 1 or 2, so the default value is never what remains.
     */
    private int mMode = MODE_FORCE_ALIBABA;

    /**
     * Constructors without a mode argument pass MODE_ADAPTIVE, not the field's MODE_FORCE_ALIBABA
     * default.
     */
    public OrmLiteSqliteOpenHelper(Context context, String name, Database.FactoryProvider factory, int version){
        init(context, name, factory, version, MODE_ADAPTIVE, null, null, null);
    }

    public OrmLiteSqliteOpenHelper(Context context, String name, Database.FactoryProvider factory, int version, int mode) {
        init(context, name, factory, version, mode, null, null, null);
    }

    public OrmLiteSqliteOpenHelper(Context context, String name, Database.FactoryProvider factory, int version, ObjectProvider errorHandler) {
        init(context, name, factory, version, MODE_ADAPTIVE, errorHandler, null, null);
    }

    public OrmLiteSqliteOpenHelper(Context context, String name, Database.FactoryProvider factory, int version, ObjectProvider errorHandler, int mode) {
        init(context, name, factory, version, mode, errorHandler, null, null);
    }

    public OrmLiteSqliteOpenHelper(Context context, String name, Database.FactoryProvider factory, int version, File configFile) {
        init(context, name, factory, version, MODE_ADAPTIVE, null, null, configFile);
    }

    public OrmLiteSqliteOpenHelper(Context context, String name, Database.FactoryProvider factory, int version, File configFile, int mode) {
        init(context, name, factory, version, mode, null, null, configFile);
    }

    public OrmLiteSqliteOpenHelper(Context context, String name, Database.FactoryProvider factory, int version, InputStream inputStream) {
        init(context, name, factory, version, MODE_ADAPTIVE, null, inputStream, null);
    }

    public OrmLiteSqliteOpenHelper(Context context, String name, Database.FactoryProvider factory, int version, InputStream inputStream, int mode) {
        init(context, name, factory, version, mode, null, inputStream, null);
    }

    /**
     * Sources are checked in the order error handler, input stream, config file. Each constructor
     * supplies at most one, so the non-null one picks the wrapper constructor, and when all are
     * null the wrapper's plain constructor runs.
     */
    private void init(Context context, String name, Database.FactoryProvider factory, int version, int mode, ObjectProvider errorHandler, InputStream inputStream, File configFile) {
        LoggerFactory.getTraceLogger().debug(TAG, "init ormlite: " + mode);
        mMode = mode;
        if(mMode == MODE_ADAPTIVE) {
            // For example, new OrmLiteSqliteOpenHelper(ctx, "a.db", f, 1) arrives with mode 0. If
            // the probe reports false, mMode becomes 2 and the plain SqliteOpenHelperWrapper is
            // built, so hasSecurity later returns false.
            mMode = (SqlCryptoProbe.isSqlCryptoAvailable() ? MODE_FORCE_ALIBABA : MODE_FORCE_ANDROID);
        }
        // A mode other than 0, 1 or 2 matches no case and leaves mRealHelper null, so the
        // forwarding methods below would throw NullPointerException.
        switch (mMode) {
        case MODE_FORCE_ALIBABA:
            if(errorHandler != null) {
                // Each wrapper gets the caller's context, name, factory and version, plus this
                // instance as its last argument.
                mRealHelper = new WrappedOpenHelper(context, name, factory, version, errorHandler, this);
                LoggerFactory.getTraceLogger().debug(TAG, "init alibaba ormlite by errorHandler");
            } else if(inputStream != null) {
                mRealHelper = new WrappedOpenHelper(context, name, factory, version, inputStream, this);
                LoggerFactory.getTraceLogger().debug(TAG, "init alibaba ormlite by inputStream");
            } else if(configFile != null) {
                mRealHelper = new WrappedOpenHelper(context, name, factory, version, configFile, this);
                LoggerFactory.getTraceLogger().debug(TAG, "init alibaba ormlite by configFile");
            } else {
                mRealHelper = new WrappedOpenHelper(context, name, factory, version, this);
                LoggerFactory.getTraceLogger().debug(TAG, "init alibaba ormlite by default");
            }
            break;
        case MODE_FORCE_ANDROID:
            if(errorHandler != null) {
                mRealHelper = new SqliteOpenHelperWrapper(context, name, factory, version, errorHandler, this);
                LoggerFactory.getTraceLogger().debug(TAG, "init android ormlite by errorHandler");
            } else if(inputStream != null) {
                mRealHelper = new SqliteOpenHelperWrapper(context, name, factory, version, inputStream, this);
                LoggerFactory.getTraceLogger().debug(TAG, "init android ormlite by inputStream");
            } else if(configFile != null) {
                mRealHelper = new SqliteOpenHelperWrapper(context, name, factory, version, configFile, this);
                LoggerFactory.getTraceLogger().debug(TAG, "init android ormlite by configFile");
            } else {
                mRealHelper = new SqliteOpenHelperWrapper(context, name, factory, version, this);
                LoggerFactory.getTraceLogger().debug(TAG, "init android ormlite by default");
            }
            break;
        }
    }

    @Override
    public Object getReal() {
        // This and the other forwarding methods rely on init having set mRealHelper.
        return mRealHelper.getReal();
    }

    public void onCreate(Database db) {

    }

    public void onUpgrade(Database database, int oldVersion, int newVersion) {
    }

    @Override
    public String getDatabaseName() {
        return mRealHelper.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        mRealHelper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public Database getWritableDatabase() {
        return mRealHelper.getWritableDatabase();
    }

    @Override
    public Database getReadableDatabase() {
        return mRealHelper.getReadableDatabase();
    }

    @Override
    public void close() {
        mRealHelper.close();
    }

    /**
     * Empty callbacks, so a subclass that does not override them does nothing at create, upgrade,
     * configure, downgrade or open.
     */
    @Override
    public void onCreate(Database db, ConnectionSource connectionSource) {

    }

    @Override
    public void onUpgrade(Database db, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
    }

    @Override
    public void onConfigure(Database db) {
    }

    @Override
    public void onDowngrade(Database db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(Database db) {
    }

    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        // The DAO type is inferred from the caller's target type, and the real helper's result is
        // returned unchanged.
        return mRealHelper.getDao(clazz);
    }

    @Override
    public ConnectionSource getConnectionSource() {
        return mRealHelper.getConnectionSource();
    }

    @Override
    public void setPassword(String password) {
        mRealHelper.setPassword(password);
    }

    public boolean hasSecurity() {
        // True for mode 1, whether it was forced or chosen by the probe under adaptive mode.
        return mMode == MODE_FORCE_ALIBABA;
    }
}
