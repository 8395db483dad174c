/*
 * A singleton over the search-history DAO, obtained from DaoProvider on the first getInstance
 * call. saveSearch checks for a null DAO, while the delete and query methods call the DAO
 * directly.
 */
package com.ralrobex.room;

import android.content.Context;

import com.ralrobex.room.dao.SearchHistoryDao;
import com.ralrobex.room.entity.SearchHistoryModel;

import java.util.List;

/**
 * 搜索词数据库操作
 */
public class SearchDaoHelper {

    public static volatile SearchDaoHelper instance;

    private static SearchHistoryDao searchDao;

    private final String tag = "SearchDaoHelper";


    /**
     * 获取单例
     * @param context 上下文
     * @return 单例
     */
    public static SearchDaoHelper getInstance(Context context){
        if (instance == null){
            synchronized (SearchDaoHelper.class){
                if(instance == null){
                    initDao(context);
                    instance = new SearchDaoHelper();
                }

            }
        }
        return instance;
    }

    /**
     * 初始化dao
     * @param context
     */
    private static void initDao(Context context) {
        searchDao = DaoProvider.getInstance().getSearchDao(context);
    }

    /**
     * @Desc 存一条搜索记录
     * @param model
     */
    public void saveSearch(SearchHistoryModel model) {
        // The insert is skipped silently when the DAO was not obtained.
        if (searchDao != null) {
            searchDao.insert(model);
        }
    }

    public void deleteSearchById(int id){
        searchDao.deleteById(id);
    }

    public void deleteSearchByKeyword(String keyword){
        searchDao.deleteByUserId(keyword);
    }

    public List<SearchHistoryModel> getSearchHistory(String userId){
        // The paging arguments are fixed at 10L and 0, so every call asks for the same page for
        // the given user.
        return searchDao.getByUserIdPaged(userId,10L,0);
    }
}
