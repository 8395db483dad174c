/*
 * A singleton that keeps a reading history through the history DAO, fetched once by getInstance.
 * addHistory is the main entry: it trims the table when it reaches maxCount, removes any existing
 * row with the same key, then inserts, so each key appears at most once after the call. The other
 * methods count, list, clear and delete; each does nothing, or returns zero or an empty list, when
 * the DAO is null.
 */
package com.ralrobex.room;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralrobex.room.dao.HistoryDao;
import com.ralrobex.room.entity.HistoryLocalModel;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class HistoryDaoHelper {

    public static volatile HistoryDaoHelper instance;
    private static HistoryDao historyDao;
    /**
     * Log tag for the row count printed on every addHistory call.
     */
    private final String tag = "HistoryDaoHelper";

    private final int maxCount = 200;

    /**
     * 获取单例
     * @param context 上下文
     * @return 单例
     */
    public static HistoryDaoHelper getInstance(Context context){
        if (instance == null){
            synchronized (HistoryDaoHelper.class){
                if(instance == null){
                    initDao(context);
                    instance = new HistoryDaoHelper();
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
        historyDao = DaoProvider.getInstance().getHistoryDao(context);
    }

    /**
     * @Desc 存一条历史记录
     * @param model
     */
    public void addHistory(HistoryLocalModel model) {
        // Models without a key are ignored, because the key is needed to find and remove an
        // earlier copy.
        if (model != null && !StringUtils2.isEmpty(model.getKeys())) {
            if (historyDao != null) {
                long totalCount = historyDao.count();
                Log.e(tag, "totalCount = " + totalCount);
                // Trims when the count is at least 200; for example, with 200 rows stored,
                // trimHistory runs before the new insert. The count covers the whole table.
                if (totalCount > maxCount - 1) {
                    trimHistory();
                }
                String keys = model.getKeys();
                // Looking the key up first means the old row is deleted and the new model
                // inserted, so the entry is replaced rather than duplicated.
                if (historyDao.getByKey(keys) != null) {
                    deleteHistoryByKey(keys);
                }
                historyDao.insert(model);
            }
        }
    }

    /**
     * 历史阅读记录总条数
     * @return
     */
    public long getHistoryCount(){
        long result = 0;
        if (historyDao != null){
            result = historyDao.count();
        }
        return result;
    }

    /**
     * 取历史阅读
     * @return
     */
    public List<HistoryLocalModel> getHistory(){
        // Returns a fresh list copied from the query, or an empty one when the DAO is missing.
        List<HistoryLocalModel> localModels = new ArrayList<>();
        if (historyDao != null){
            localModels.addAll(historyDao.queryAll());
        }
        return localModels;
    }

    /**
     * 清空历史阅读
     */
    public void clearHistory(){
        if (historyDao != null){
            historyDao.clearAll();
        }
    }

    /**
     * 历史阅读记录栏裁切
     */
    public void trimHistory(){
        if (historyDao != null){
            // queryOverflow decides which rows to drop; this method only deletes what it returns.
            HistoryLocalModel[] historyLocalModels = historyDao.queryOverflow();
            historyDao.delete(historyLocalModels);
        }
    }

    public void deleteHistory(HistoryLocalModel... models){
        if (historyDao != null){
            historyDao.delete(models);
        }
    }

    public void deleteHistoryByKey(String keys){
        if (!TextUtils.isEmpty(keys)&&historyDao != null){
            historyDao.deleteByKey(keys);
        }
    }
}
