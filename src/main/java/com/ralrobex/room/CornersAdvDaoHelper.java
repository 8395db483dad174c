/*
 * A singleton wrapper around the corner-badge DAO, fetched from DaoProvider on the first
 * getInstance call. Every operation first checks the DAO for null; if it is missing, the operation
 * does nothing, or findAdv returns null. Unlike ChannelDaoHelper, these methods are not
 * synchronized and DAO exceptions propagate to the caller.
 */
package com.ralrobex.room;

import android.content.Context;

import com.ralrobex.room.dao.CornersAdvDao;
import com.ralrobex.room.entity.CornersAdvModel;

public class CornersAdvDaoHelper {

    public static volatile CornersAdvDaoHelper instance;

    private static CornersAdvDao cornersAdvDao;

    /**
     * Same double-checked pattern as the other helpers: the DAO is assigned first and the instance
     * published after, and the context is only used on the first call.
     */
    public static CornersAdvDaoHelper getInstance(Context context){
        if (instance == null){
            synchronized (CornersAdvDaoHelper.class){
                if (instance == null){
                    initDao(context);
                    instance = new CornersAdvDaoHelper();
                }
            }
        }
        return instance;
    }

    private static void initDao(Context context) {
        cornersAdvDao = DaoProvider.getInstance().getCornersAdvDao(context);
    }

    /**
     * 保存角标数据model
     * @param models
     */
    public void saveAdvs(CornersAdvModel... models){
        if (cornersAdvDao != null){
            cornersAdvDao.insertAll(models);
        }
    }

    /**
     * 清除所有角标数据
     */
    public void clearAdvs(){
        if (cornersAdvDao != null){
            cornersAdvDao.deleteAll();
        }
    }

    /**
     * 根据key和appId查找符合条件的角标数据，可能为null
     * @param key
     * @param appId
     * @return
     */
    public CornersAdvModel findAdv(String key,String appId){
        // Null when the DAO is missing or when no row matches both key and appId.
        CornersAdvModel result = null;
        if (cornersAdvDao != null){
            result = cornersAdvDao.queryCornersAdv(key,appId);
        }
        return result;
    }

    /**
     * 移除所有角标数据
     */
    public void removeAllAdvs(){
        if (cornersAdvDao != null){
            cornersAdvDao.clearAll();
        }
    }

}
