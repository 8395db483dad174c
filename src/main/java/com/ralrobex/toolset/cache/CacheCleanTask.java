/*
 * Runnable that clears the app's caches on whatever thread runs it, pauses one second, then tells
 * an optional listener once that cleaning is over.
 */
package com.ralrobex.toolset.cache;

import android.content.Context;

public class CacheCleanTask implements Runnable{
    private Context mContext;//上下文对象
    private CleanListener mCacheNotificationListener;//清理完毕监听

    public CacheCleanTask(Context context, CleanListener cacheNotificationListener) {
        this.mContext = context;
        this.mCacheNotificationListener = cacheNotificationListener;
    }

    @Override
    public void run() {
        try {
            // Passing false keeps user history, drafts, searches and room pushes, while shared
            // cache data is still cleared.
            CacheCleaner.clearCache(mContext, false);
            //等待1秒
            Thread.sleep(1000);
            //清理完成，回调接口
            if (mCacheNotificationListener != null) {
                mCacheNotificationListener.cleanOver();
                // Nulled after firing, so running the same task again cleans again but never calls
                // back twice.
                mCacheNotificationListener = null;
            }
        } catch (Exception e) {
            // Any exception from cleaning or from the sleep ends up here and is printed, and the
            // listener is then not called.
            e.printStackTrace();
        }
    }

    public interface CleanListener {
        /**
         * 清理结束的回调接口
         **/
        void cleanOver();
    }
}
