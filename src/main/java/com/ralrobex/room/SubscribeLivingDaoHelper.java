/*
 * A singleton over the subscribe-living DAO, fetched from DaoProvider on the first getInstance
 * call. Each method checks the DAO for null first; if it is missing, the method does nothing, or
 * getLivings returns null. The delete methods pass their argument straight to the DAO, deleting
 * either by user id or by keys.
 */
package com.ralrobex.room;

import android.content.Context;

import com.ralrobex.room.dao.SubscribeLivingDao;
import com.ralrobex.room.entity.SubscribeLivingModel;

import java.util.List;

public class SubscribeLivingDaoHelper {

    public static volatile SubscribeLivingDaoHelper instance;

    private static SubscribeLivingDao subscribeLivingDao;

    /**
     * Double-checked creation: the context is used only on the first call, and later calls return
     * the existing instance.
     */
    public static SubscribeLivingDaoHelper getInstance(Context context){
        if (instance == null){
            synchronized (SubscribeLivingDaoHelper.class){
                if (instance == null){
                    initDao(context);
                    instance = new SubscribeLivingDaoHelper();
                }
            }
        }
        return instance;
    }

    private static void initDao(Context context) {
        subscribeLivingDao = DaoProvider.getInstance().getSubscribeLivingDao(context);
    }

    /**
     * 保存视频数据model
     * @param models
     */
    public void saveLivings(SubscribeLivingModel... models){
        if (subscribeLivingDao != null){
            // All models in the varargs array go to one insert call.
            subscribeLivingDao.insert(models);
        }
    }

    /**
     * 删除某一个预约
     */
    public void deleteLiving(String userId){
        if (subscribeLivingDao != null){
            subscribeLivingDao.deleteByUserId(userId);
        }
    }

    public void clearLivings(String keys){
        if(subscribeLivingDao != null){
            subscribeLivingDao.deleteByKeys(keys);
        }
    }

    public List<SubscribeLivingModel> getLivings(String userId){
        // Null when the DAO is missing, so callers must tell this apart from an empty list.
        List<SubscribeLivingModel> result = null;
        if (subscribeLivingDao != null){
            result = subscribeLivingDao.getByUserId(userId);
        }
        return result;
    }
}
