/*
 * Caches response strings in the database, keyed by a request's parameter text. get and save both
 * drop the "timestamp" and "securitykey" parameters before building the key. As a result, the same
 * request made at different times maps to one key. get returns the stored value, or null when no
 * CachEntity row matches.
 */
package com.gartefen.activity.manager.catchmanager;

import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.CachEntity;

import org.xutils.http.RequestParams;

public class CachManager implements ICachManager {
    private String LOG_TAG = CachManager.class.getSimpleName();
    private int maxCachcount = 300;
    private static CachManager cachManager;

    private CachManager() {
    }

    public static CachManager getInstance() {
        if (cachManager == null) {
            cachManager = new CachManager();
        }
        return cachManager;
    }

    @Override
    public String get(RequestParams params) {
        //先把系统级别参数去掉
        params.removeParameter("timestamp");
        // These removals change the params object the caller passed in; it no longer carries the
        // two parameters afterwards.
        params.removeParameter("securitykey");


        // The key must be built the same way as in save, or lookups will never match stored
        // entries.
        String key = params.toString();
        Constants.print(LOG_TAG, "要缓存的key--要查询的key", key);

        // Looks up a CachEntity by its "urlKey" column.
        CachEntity cachBean = (CachEntity) DbHelper.getInstance()
                .searchAsCulom(CachEntity.class, "urlKey", key);
        if (cachBean != null) {
            return cachBean.getValue();
        }
        return null;
    }

    @Override
    public void save(RequestParams params, String value) {

        //先把系统级别参数去掉
        params.removeParameter("timestamp");
        params.removeParameter("securitykey");

        String key = params.toString();

        Constants.print(LOG_TAG, "要缓存的key", key);


        CachEntity cachBean = new CachEntity(key,value);
        DbHelper.getInstance().save(cachBean);
    }


}
