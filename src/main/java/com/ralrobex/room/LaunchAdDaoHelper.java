/*
 * A singleton wrapper around the launch-ad DAO, fetched from DaoProvider on the first getInstance
 * call. Save, clear and query each skip the DAO when it is null. In that case getLaunchAds returns
 * null rather than an empty list, so callers must check.
 */
package com.ralrobex.room;

import android.content.Context;

import com.ralrobex.room.dao.LaunchAdDao;
import com.ralrobex.room.entity.LaunchAdModel;

import java.util.List;

/**
 * 开机广告数据库辅助类
 */
public class LaunchAdDaoHelper {

    public static volatile LaunchAdDaoHelper instance;

    private static LaunchAdDao launchAdDao;

    public static LaunchAdDaoHelper getInstance(Context context){
        if (instance == null){
            // The lock is taken on CornersAdvDaoHelper.class, so first-time creation here and in
            // that helper share one monitor.
            synchronized (CornersAdvDaoHelper.class){
                if (instance == null){
                    initDao(context);
                    instance = new LaunchAdDaoHelper();
                }
            }
        }
        return instance;
    }

    private static void initDao(Context context) {
        launchAdDao = DaoProvider.getInstance().getLaunchAdDao(context);
    }

    /**
     * 保存开机广告数据model
     * @param models
     */
    public void saveLaunchAds(LaunchAdModel... models){
        if (launchAdDao != null){
            launchAdDao.insertAll(models);
        }
    }

    /**
     * 清除所有开机广告数据
     */
    public void clearLaunchAds(){
        if (launchAdDao != null){
            launchAdDao.deleteAll();
        }
    }

    /**
     * 查找所有开机广告数据
     * @return
     */
    public List<LaunchAdModel> getLaunchAds(){
        // Null when the DAO is missing; otherwise whatever queryAll returns.
        List<LaunchAdModel> result = null;
        if (launchAdDao != null){
            result = launchAdDao.queryAll();
        }
        return result;
    }

}
