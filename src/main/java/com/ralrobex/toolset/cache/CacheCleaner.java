/*
 * Measures and clears the app's internal and external cache directories and wipes related cached
 * data. getCacheSize sums file lengths with calculateDirSize and renders them with formatSize.
 * clearCache deletes both directories with deleteRecursively, resets splash, ad and template
 * settings in AppConfigStore, empties Glide's disk cache and hands database cleanup to a thread
 * pool. The external directory is touched only while external storage reports mounted, and the
 * static isCleaning flag is set when clearing begins.
 */
package com.ralrobex.toolset.cache;

import android.content.Context;
import android.os.Environment;

import com.ralrobex.room.CornersAdvDaoHelper;
import com.ralrobex.room.DraftsDaoHelper;
import com.ralrobex.room.HistoryDaoHelper;
import com.ralrobex.room.LaunchAdDaoHelper;
import com.ralrobex.room.ReadContentDaoHelper;
import com.ralrobex.room.SearchDaoHelper;
import com.ralrobex.room.SubscribeLivingDaoHelper;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.image.GlideUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.File;
import java.math.BigDecimal;

/**
 * 功能：处理清理缓存，计算缓存大小.
 * 缓存数据缓存在 /data/data/package/cache，/sdcard/Android/data/package/cache
 */
public class CacheCleaner {
    /**
     * Set to true at the start of clearCache and readable from anywhere; this class only ever
     * assigns true.
     */
    public static boolean isCleaning;

    //================================================================
    //                            SIZE
    //================================================================

    /**
     * 计算本应用缓存大小(内部/cache目录及外部cache目录)
     *
     * @param context:上下文对象.
     * @throws Exception:抛出异常
     */
    public static String getCacheSize(Context context) throws Exception {
        // Byte total across both cache trees; for example 1536 bytes ends up as "1.50K" after
        // formatSize.
        long fileSize = 0;
        //cache
        File filesDir = context.getCacheDir();
        fileSize += calculateDirSize(filesDir);

        //external cache
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // If getExternalCacheDir returns null, calculateDirSize catches the resulting
            // exception and adds 0.
            File externalCacheDir = context.getExternalCacheDir();
            fileSize += calculateDirSize(externalCacheDir);
        }
        return formatSize(fileSize);
    }

    //================================================================
    //                           CLEAR
    //================================================================

    /**
     * 清除缓存目录下所有的文件(/cache)及相关缓存数据
     */
    public static void clearCache(Context context, boolean removeUser) {
        isCleaning = true;
        File filesDir = context.getCacheDir();
        // Removes the cache directory itself, not just its contents, once every child has been
        // deleted.
        deleteRecursively(filesDir);

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            deleteRecursively(externalCacheDir);
        }
        AppConfigStore.setSplashCacheMd5("");
        AppConfigStore.setSplashCacheType(0);
        AppConfigStore.setSplashInfo("");
        LaunchAdDaoHelper.getInstance(context).clearLaunchAds();
        AppConfigStore.clearNetworkCache();
        AppConfigStore.clearAdsRecords();
        // Glide's clearDiskCache must run off the main thread, so clearCache itself needs a
        // background caller such as CacheCleanTask.
        GlideUtils.getGlide(context).clearDiskCache();
        // Database rows are cleared later on a pool thread, so they may still exist when
        // clearCache returns and the settings below are reset.
        clearCacheAsync(context, removeUser);
        AppConfigStore.setH5Template("");
        AppConfigStore.setGifIcon("");
    }

    private static void clearCacheAsync(Context context, boolean removeUser) {
        // Only a failure to submit the job is caught here; errors inside clearAppData occur on the
        // pool thread.
        try {
            // 这里用线程池异步清理数据库数据
            ThreadPoolUtil.submitNormal(() -> clearAppData(context, removeUser));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void clearAppData(Context context, boolean removeUser) {
        // Read contents and corner ads are cleared on every call, history only when removeUser is
        // true.
        ReadContentDaoHelper.getInstance(context).clearReadContents(context);
        if (removeUser) {
            HistoryDaoHelper.getInstance(context).clearHistory();
        }
        CornersAdvDaoHelper.getInstance(context).clearAdvs();
        // Per-user drafts, searches and room pushes go only when a user id exists and removeUser
        // is set; the id is fetched again for each helper.
        if (StringUtils2.isNotEmpty(AppConfigStore.getUserId()) && removeUser) {
            DraftsDaoHelper.getInstance(context, AppConfigStore.getUserId()).clearDrafts();//清理草稿箱
            SearchDaoHelper.getInstance(context).deleteSearchByKeyword(AppConfigStore.getUserId());//清理所有搜索内容
            SubscribeLivingDaoHelper.getInstance(context).deleteLiving(AppConfigStore.getUserId());//清理所有房间推送
        }
    }

    /**
     * 递归删除文件.
     *
     * @param file:将要被删除的文件.
     * @return 是否删除成功.
     */
    private static boolean deleteRecursively(final File file) {
        //如果dir对应的文件存在,并且是一个文件夹,遍历删除文件.
        if (file != null) {
            // Children are removed depth-first, and the first failure stops the walk, leaving the
            // rest in place and returning false.
            if (file.isDirectory()) {
                String[] children = file.list();
                // An unreadable listing returns true without deleting this directory.
                if (children == null) {
                    return true;
                }
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteRecursively(new File(file, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        // Reached for plain files and for directories whose children were all deleted; a null file
        // yields false.
        return file != null && file.delete();
    }

    /**
     * 计算路径的cache大小
     *
     * @param dir:路径名称.
     * @return 路径的cache大小.
     */
    public static long calculateDirSize(File dir) throws Exception {
        // Adds file lengths recursively, so a directory counts only through the files inside it.
        long size = 0;
        File[] list;
        try {
            list = dir.listFiles();
            // listFiles gives null for a non-directory or an unreadable one, which counts as 0.
            if (list == null) {
                return 0;
            }
            for (int i = 0; i < list.length; i++) {
                if (list[i].isDirectory()) {
                    size = size + calculateDirSize(list[i]);
                } else {
                    size = size + list[i].length();
                }
            }
        } catch (Exception e) {
            // A null dir or an error partway through is printed, and the size summed so far is
            // returned.
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化文件大小.
     *
     * @param fileS:单位为字节
     * @return 带单位的大小, 保留两位小数
     */
    static public String formatSize(double fileS) {
        // Each unit is 1024 of the one below, and the first quotient under 1 selects the previous
        // unit; for example 5,242,880 gives MDiv 5.0 and "5.00M".
        String fileSizeString;
        double KDiv = fileS / 1024.0;
        double MDiv = KDiv / 1024.0;
        double GDiv = MDiv / 1024.0;
        double TDiv = GDiv / 1024.0;
        if (KDiv < 1) {
            // Bytes are printed as the raw double without rounding, so 512 gives "512.0B".
            fileSizeString = fileS + "B";
        } else if (MDiv < 1) {
            fileSizeString = new BigDecimal(Double.toString(KDiv)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        } else if (GDiv < 1) {
            fileSizeString = new BigDecimal(Double.toString(MDiv)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        } else if (TDiv < 1) {
            fileSizeString = new BigDecimal(Double.toString(GDiv)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        } else {
            // Terabytes are built from the double itself rather than its decimal string, still
            // rounded half up to two places.
            fileSizeString = new BigDecimal(TDiv).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
        }
        return fileSizeString;
    }
}
