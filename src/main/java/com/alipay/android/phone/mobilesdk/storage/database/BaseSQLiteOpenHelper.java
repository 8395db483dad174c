/*
 * Hands out ORMLite DAOs wrapped in a dynamic proxy and caches one proxy per key. getDaoProxy
 * builds a key from the entity class name, the database name and the bizType (or the class's
 * simple name when bizType is empty). It returns the cached entry for that key, or else has
 * newDaoProxy fetch the plain DAO through getDao and wrap it in a DaoInvocationHandler. The cache
 * is guarded by the helper's own lock, both in getDaoProxy and in close, which empties it.
 */
package com.alipay.android.phone.mobilesdk.storage.database;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.a.b_2;
import com.alibaba.a.c;
import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.alibaba.j256.ormlite.dao.Dao;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseSQLiteOpenHelper extends OrmLiteSqliteOpenHelper {

    private Context context;

    /**
     * Proxies keyed by class name, database name and bizType; a key can map to null when proxy
     * creation failed.
     */
    private Map<String, Dao<?,?>> daoMap;

    public BaseSQLiteOpenHelper(Context context, String databaseName, c.a factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
        initParam(context);
    }

    public BaseSQLiteOpenHelper(Context context, String databaseName, c.a factory, int databaseVersion, int openFileFlags) {
        super(context, databaseName, factory, databaseVersion, openFileFlags);
        initParam(context);
    }

    public BaseSQLiteOpenHelper(Context context, String databaseName, c.a factory, int databaseVersion, File configFile) {
        super(context, databaseName, factory, databaseVersion, configFile);
        initParam(context);
    }

    public BaseSQLiteOpenHelper(Context context, String databaseName, c.a factory, int databaseVersion, InputStream stream) {
        super(context, databaseName, factory, databaseVersion, stream);
        initParam(context);
    }

    public BaseSQLiteOpenHelper(Context context, String databaseName, c.a factory, int databaseVersion, b_2 errorHandler) {
        super(context, databaseName, factory, databaseVersion, errorHandler);
        initParam(context);
    }

    /**
     * Every constructor calls this after super, so daoMap exists before any getDaoProxy call.
     */
    private void initParam(Context context){
        this.context = context;
        daoMap = new HashMap<String, Dao<?, ?>>();
    }

    /**
     * @deprecated use getDaoProxy instead
     */
    @Override
    @Deprecated
    public <D extends Dao<T, ?>, T> D getDao(Class<T> cls) {
        return super.getDao(cls);
    }

    /**
     * Example: class com.example.User in database app.db with an empty bizType gives key
     * "com.example.User_app.db_User", while bizType "chat" gives "com.example.User_app.db_chat".
     * Synchronized so concurrent callers with one key share a single proxy.
     */
    public synchronized <D extends Dao<T, ?>, T> D getDaoProxy(Class<T> cls, String bizType){
        D daoProxy  = null;
        if(cls == null) {
            LoggerFactory.getTraceLogger().info("getDaoProxy", "cls is null");
            return null;
        }

        String bizTypeOrSimpleName;
        if(TextUtils.isEmpty(bizType)){
            bizTypeOrSimpleName = cls.getSimpleName();
        }else {
            bizTypeOrSimpleName = bizType;
        }

        String className = cls.getName();
        String key = className + "_" + getDatabaseName() + "_" + bizTypeOrSimpleName;

        LoggerFactory.getTraceLogger().info("getDaoProxy", "key="+key);
        // containsKey rather than a null check: a key stored with null after a failed creation is
        // returned as null, with no retry, until close clears the map.
        if(daoMap.containsKey(key)) {
            daoProxy = (D)daoMap.get(key);
            LoggerFactory.getTraceLogger().info("getDaoProxy", "in daoMap cache, equals null="+(daoProxy==null));
            return daoProxy;
        }

        daoProxy = newDaoProxy(cls, key);
        daoMap.put(key, daoProxy);
        return daoProxy;
    }

    /**
     * Any Throwable from getDao or proxy creation is logged and yields null, which getDaoProxy
     * still caches.
     */
    private <D extends Dao<T, ?>, T> D newDaoProxy(Class<T> cls, String key){
        D daoProxy;
        try {
            Dao<T, ?> dao = getDao(cls);
            DaoInvocationHandler daoInvocationHandler = new DaoInvocationHandler(dao, initBehavorParam(cls.getName(), key));
            // The proxy implements only the Dao interface and routes every call to
            // daoInvocationHandler, so D is usable only as Dao or a supertype of it.
            daoProxy = (D) Proxy.newProxyInstance(Dao.class.getClassLoader(), new Class[]{Dao.class}, daoInvocationHandler);
        }catch (Throwable error) {
            daoProxy = null;
            LoggerFactory.getTraceLogger().error("getDaoProxy", "error=" + error);
        }

        return daoProxy;
    }

    /**
     * The bizType field receives the whole cache key, not the caller's bizType, so it already
     * holds class, database and bizType together.
     */
    private DaoInvocationHandler.BehavorParam initBehavorParam(String className, String key) {
        DaoInvocationHandler.BehavorParam behavorParam = new DaoInvocationHandler.BehavorParam();
        behavorParam.bizType = key;
        behavorParam.databaseName = getDatabaseName();
        behavorParam.daoClassName = className;
        return behavorParam;
    }

    @Override
    public void close() {
        super.close();
        // After close the cached proxies are dropped and an empty map is kept, so a later
        // getDaoProxy creates new proxies.
        synchronized (this) {
            if (daoMap != null && !daoMap.isEmpty()){
                daoMap.clear();
            }
        }
    }
}
