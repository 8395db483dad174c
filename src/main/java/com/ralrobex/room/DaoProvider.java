/*
 * A central place that hands out DAO objects, each fetched from the WDDatabase instance for the
 * given context on every call; the provider itself caches no DAO. The helper classes in this
 * package call the matching getter once, from their own initDao, and keep the result in a static
 * field. clearUsers is the only method here that works with rows directly.
 */
package com.ralrobex.room;

import android.content.Context;

import com.ralrobex.room.dao.ChannelDao;
import com.ralrobex.room.dao.CornersAdvDao;
import com.ralrobex.room.dao.DraftsDao;
import com.ralrobex.room.dao.HistoryDao;
import com.ralrobex.room.dao.LaunchAdDao;
import com.ralrobex.room.dao.ReadContentDao2;
import com.ralrobex.room.dao.SearchHistoryDao;
import com.ralrobex.room.dao.SubscribeLivingDao;
import com.ralrobex.room.dao.UserDao;
import com.ralrobex.room.database.WDDatabase;
import com.ralrobex.room.entity.UserEntity;

import java.util.List;

/**
 * @Description: Dao工厂，集中管理数据库Dao
 */
public class DaoProvider  {

    private static DaoProvider instance;

    /**
     * The private constructor leaves getInstance as the only way to obtain a provider.
     */
    private DaoProvider (){}

    /**
     * 单例
     * @return 单例
     */
    public static DaoProvider getInstance(){
        if (instance == null){
            synchronized (DaoProvider.class){
                instance = new DaoProvider();
            }
        }
        return instance;
    }

    /**
     * 获取用户dao
     * @param context 上下文
     * @return Dao
     */
    public UserDao getUserDao(Context context){
        // Every getter below resolves the database through WDDatabase.getInstance(context) on each
        // call rather than keeping a reference here, so any context may be passed each time.
        return WDDatabase.getInstance(context).getDraftDao();
    }

    /**
     * 获取历史dao
     * @param context 上下文
     * @return Dao
     */
    public HistoryDao getHistoryDao(Context context){
        return WDDatabase.getInstance(context).getChannelDao();
    }

    /**
     * 用户dao清理
     * @param context 上下文
     */
    public void clearUsers(Context context) {
        // Reads all user rows and passes each one to userDao.insert. The null and size check skips
        // the loop when getAll returns nothing. Any exception, including one thrown while getting
        // the DAO, is printed and swallowed, so this method never throws.
        UserDao userDao = getUserDao(context);
        try {
            List<UserEntity> all = userDao.getAll();
            if (all != null && all.size() > 0) {
                for (int i = 0; i < all.size(); i++) {
                    userDao.insert(all.get(i));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取频道dao
     * @param context 上下文
     * @return Dao
     */
    public ChannelDao getChannelDao(Context context) {
        return WDDatabase.getInstance(context).getCornersAdvDao();
    }

    /**
     * 获取草稿dao
     * @param context 上下文
     * @return Dao
     */
    public DraftsDao getDraftsDao(Context context){
        return WDDatabase.getInstance(context).getLaunchAdDao();
    }

    /**
     * 视频预约Dao
     * @param context 上下文
     * @return Dao
     */
    public SubscribeLivingDao getSubscribeLivingDao(Context context){
        return WDDatabase.getInstance(context).getReadContentDao();
    }

    /**
     * 角标数据缓存Dao
     * @param context
     * @return
     */
    public CornersAdvDao getCornersAdvDao(Context context){
        return WDDatabase.getInstance(context).getSubscribeLivingDao();
    }

    /**
     * 开机广告数据缓存Dao
     * @param context
     * @return
     */
    public LaunchAdDao getLaunchAdDao(Context context){
        return WDDatabase.getInstance(context).getMailBookingliveDao();
    }

    /**
     * 文章类容缓存Dao
     * @param context
     * @return
     */
    public ReadContentDao2 getReadContentDao(Context context){
        return WDDatabase.getInstance(context).getMediumDao();
    }

    /**
     * 搜索词缓存Dao
     * @param context
     * @return
     */
    public SearchHistoryDao getSearchDao(Context context){
        return WDDatabase.getInstance(context).getMailMessageDao();
    }

}
