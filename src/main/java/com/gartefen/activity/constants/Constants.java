/*
 * Holds app-wide codes, action strings and mutable static flags, together with logging helpers and
 * external-storage directory helpers. Every logging method checks the private LOG_TAG, which is
 * copied once from BuildInfo.LOG_DEBUG. getUUID also records its result in sDEVICE_IMEI as a side
 * effect.
 */
package com.gartefen.activity.constants;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.gartefen.activity.utills.uuid.DeviceUuidFactory;

import java.io.File;

public class Constants {
    public static final int ACTION_COMMENT = 100001;
    /**
     * Evaluates to 100002, one above ACTION_COMMENT.
     */
    public static final int ACTION_REPLY = ACTION_COMMENT + 1;
    public final static String _NAVIGATE = "com.gartefen.activity.activity.MainActivity";
    public final static String _SKINSPRITE = "com.gartefen.activity.fragment.MinePager";
    public final static String ACTION_COLLECTBROAD = "ACTION_COLLECTBROAD";
    //图片展示模式常量
    public static final int IMAGE_MODE_VISIBLE = 85;    //显示
    public static final int IMAGE_MODE_GONE = 86;   //不显示

    //时间模式常量
    public static final int TIME_MODE_DAY = 49; //日间模式
    public static final int TIME_MODE_NIGHT = 50;   //夜间模式

    //服务器补丁的key值
    public static final String EDIT_SHARE_KEY = "serverPatchKey";
    //观察者   观察图片显示模式
    public static final int OBSERVER_KEY_IMAGEMODE = 897;
    //观察者    观察日间夜间模式
    public static final int OBSERVER_KEY_TIEMMODE = 880;


    public static final int VIEW_TYPE_NORMAL = 1001;
    /**
     * The view types are chained by +1 from 1001: VEDIO 1002, AUDIO 1003, AVATAR 1004, RECOMMEND
     * 1005, LIVE 1006, SPECIAL_TITLE 1007. Inserting a new entry mid-chain shifts every later
     * value.
     */
    public static final int VIEW_TYPE_VEDIO = VIEW_TYPE_NORMAL + 1;
    public static final int VIEW_TYPE_AUDIO = VIEW_TYPE_VEDIO + 1;
    public static final int VIEW_TYPE_AVATAR = VIEW_TYPE_AUDIO + 1;
    public static final int VIEW_TYPE_RECOMMEND = VIEW_TYPE_AVATAR + 1;
    public static final int VIEW_TYPE_LIVE = VIEW_TYPE_RECOMMEND + 1;
    public static final int VIEW_SPECIAL_TYPE_TITLE = VIEW_TYPE_LIVE + 1;

    //当前是否为夜间模式
    public static boolean isNightMode = false;
    // 服务器地址
    public static String BASE_URL = BuildInfo.SERVER_URL;
    public static String BASE_ASSETS_URL = "file:///android_asset/";
    /**
     * These are copied from BuildInfo when Constants first loads, so reassigning the BuildInfo
     * field afterwards does not reach them.
     */
    public static String ARTICLE_DETAIL_URL = BuildInfo.ARTICLE_DETAIL_URL;
    public static String MESSAGE_DETAIL_URL = BuildInfo.MESSAGE_DETAIL_URL;
    public static String CONFIG = "com.mingzhi.android.interfacetestapp.config";

    /**
     * Private and never reassigned here, so it keeps whatever BuildInfo.LOG_DEBUG held when
     * Constants loaded.
     */
    private static boolean LOG_TAG = BuildInfo.LOG_DEBUG;

    public static void log_i(String pre, String title, String message) {
        if (LOG_TAG) {
            Log.i(pre, "" + title + "----->>" + message);
        }
    }

    public static void print(String pre, String title) {
        if (LOG_TAG) {
            // Passes an empty message, so the output ends in "------>>", with one more dash than
            // log_i uses.
            print(pre, title, "");
        }
    }

    public static void print(String pre, String title, String message) {
        if (LOG_TAG) {
            Log.i(pre, "" + title + "------>>" + message);
        }
    }

    // 日志过长时按4000字符分段输出
    public static void showLog(String pre, String title, String msg) {
        if (LOG_TAG) {
            // Trimmed first, so msg must be non-null whenever logging is on; with logging off, msg
            // is never touched.
            msg = msg.trim();
            int index = 0;
            int maxLength = 4000;
            String sub;
            if (msg.length() <= maxLength) {
                print(pre, title, msg.trim());
            } else {
                int i = 0;
                // For 9000 characters, 9000/4000 + 1 = 3 passes cut [0,4000), [4000,8000) and
                // finally [8000,9000), where the end is clamped to the length.
                if (msg.length() / maxLength != 0) {
                    i = msg.length() / maxLength + 1;
                } else
                    i = msg.length() / maxLength;
                for (int j = 0; j < i; j++) {
                    if (j == i - 1) {
                        sub = msg.substring(index, index + maxLength > msg.length() ? msg.length() : index + maxLength);
                    } else {
                        sub = msg.substring(index, index + maxLength);
                        index = index + maxLength;
                    }
                    print(pre, title, sub);
                }
            }
        }
    }

    /**
     * 获取图片缓存地址
     */
    public static File getImageCacheFilePath() {
        File ret = null;
        // Returns null when external storage is not mounted; otherwise it returns root whether or
        // not mkdirs succeeds.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File root = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "//com.lingsi.rmrb//imageCache");
            if (!root.isDirectory()) {// 创建根目录
                root.mkdirs();
            }
            ret = root;
        }
        return ret;
    }

    public static String sDEVICE_IMEI = "";
    public static boolean sIsAppReforeground = false;
    //图片下载路径
    public static File getImageDownloadPath() {
        File ret = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File root = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/人民日报/ImageDownload/");
            if (!root.isDirectory()) {
                root.mkdirs();
            }
            ret = root;
        }
        return ret;
    }

    public static boolean sImageWifiShowSwitch = false;

    public static boolean sIsWiFi = false;

    public static boolean sIsActivityOpen = false;

    public static String sActivityThumbnail = "";
    public static String sActivityLink = "";

    public static boolean sIsScreenKeepOn = false;

    public static String getUUID(Context context) {
        // A new factory is built on every call, and the result overwrites sDEVICE_IMEI.
        DeviceUuidFactory uuidFactory = new DeviceUuidFactory(context);
        sDEVICE_IMEI = String.valueOf(uuidFactory.getUuid());
        return sDEVICE_IMEI;
    }

    public static final String ACTION_COMMENTBROAD = "ACTION_COMMENTBROAD";
    public static final int RESULT_TO_REFRESH_LIST = 9011;
    public static final String ACTION_REFRESH_WITH_PAGE_PRAISE = "action_refresh_with_page_praise";//刷新页面点赞情况
    public static final String ACTION_REFRESH_WITH_NOTICE_CHANGE = "action_refresh_with_notice_change";//刷新直播 预约 取消预约 的显示状态
}
