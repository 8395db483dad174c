/*
 * Stores user settings in preferences through PreferenceUtils, one key per setting, each getter
 * supplying a default when nothing is saved. Defaults are push on, local and night mode off, auto
 * download on with 20 items, font size 3, the image restriction off, continuous audio on and auto
 * load more on. Some setters also copy the value into static flags on App, so running code sees it
 * without reading preferences. getSettingInfoList and saveUserInfo convert five settings to and
 * from a fixed-order string list.
 */
package com.gartefen.manager;

import android.content.Context;

import com.gartefen.base.App;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingManager {

    public static final String FONTSIZE = "fontsize";

    /**
     * Same text as PushSettingManager.PUSH_ENABLE.
     */
    public static final String KEY_PUSH_ENABLE = "push_enable";

    public static final String KEY_LOCAL_MODE = "local_mode";

    public static final String KEY_NIGHT_MODE = "night_mode";

    public static final String KEY_DOWNLOAD_NEWS_COUNT = "key_download_news_count";

    public static final String AUTOADDMORE = "autoaddmore";

    public static final String WIFIDLIMAGE = "wifidlimage";

    public static final String KEY_AUDIOPLAY_STATUS = "audio_play_status";

    public static final String KEY_AUTO_DOWNLOAD_NEWS = "key_auto_download_news";

    public static boolean getPushEnabled(Context context) {
        boolean isPushEnable = PreferenceUtils.getBoolPreference(KEY_PUSH_ENABLE, true, context);
        return isPushEnable;
    }

    public static void setPushEnabled(boolean isEnable, Context context) {
        PreferenceUtils.saveBoolPreference(KEY_PUSH_ENABLE, isEnable, context);
    }

    public static boolean getLocalMode(Context context) {
        boolean isLocalModeEnable = PreferenceUtils.getBoolPreference(KEY_LOCAL_MODE, false, context);
        return isLocalModeEnable;
    }

    public static void setLocalMode(boolean isEnable, Context context) {
        PreferenceUtils.saveBoolPreference(KEY_LOCAL_MODE, isEnable, context);
    }

    public static boolean getNightMode(Context context) {
        boolean isNightModeEnable = PreferenceUtils.getBoolPreference(KEY_NIGHT_MODE, false, context);
        return isNightModeEnable;
    }

    public static void setNightMode(boolean isEnable, Context context) {
        PreferenceUtils.saveBoolPreference(KEY_NIGHT_MODE, isEnable, context);
    }

    public static void setAutoDownloadNews(boolean isDownLoad, Context mContext) {
        PreferenceUtils.saveBoolPreference(KEY_AUTO_DOWNLOAD_NEWS, isDownLoad, mContext);
    }

    /**
     * 描述：标识是否自动下载
     */
    public static boolean getAutoDownloadNews(Context mContext) {
        return PreferenceUtils.getBoolPreference(KEY_AUTO_DOWNLOAD_NEWS, true, mContext);
    }

    /**
     * The three suggested download counts; setDownloadNewsCount accepts any int.
     */
    public static final int NEWS_COUNT_LESS = 20;

    public static final int NEWS_COUNT_MID = 50;

    public static final int NEWS_COUNT_MORE = 100;

    public static void setDownloadNewsCount(int newsCount) {
        // Uses the App instance as context, so callers pass none; the value is not checked against
        // the three counts.
        PreferenceUtils.saveIntPreference(KEY_DOWNLOAD_NEWS_COUNT, newsCount, App.getInstance());
    }

    /**
     * 描述：获取WIFI下自动下载的数目
     */
    public static int getDownloadNesCount(Context mContext) {
        // Falls back to NEWS_COUNT_LESS, 20, when nothing was saved.
        return PreferenceUtils.getIntPreference(KEY_DOWNLOAD_NEWS_COUNT, NEWS_COUNT_LESS, mContext);
    }

    /**
     * 描述：获取字体信息  1:大  2:中  3:小
     */
    public static int getFontSize(Context mContext) {
        // Default 3 is small on the 1 large, 2 medium, 3 small scale.
        return PreferenceUtils.getIntPreference(FONTSIZE, 3, mContext);
    }

    /**
     * 描述：设置字体信息
     */
    public static void setFontSize(int size) {
        // No range check; a value outside 1 to 3 is stored and getFontText then returns an empty
        // string.
        PreferenceUtils.saveIntPreference(FONTSIZE, size, App.getInstance());
    }

    /**
     * 描述：获取字体文字表述
     */
    public static String getFontText(int size) {
        String fontSize = "";
        // Any other size falls through and the empty string is returned.
        switch (size) {// 1:大  2:中  3:小
            case 1:
                fontSize = "大";
                break;
            case 2:
                fontSize = "中";
                break;
            case 3:
                fontSize = "小";
                break;
        }
        return fontSize;
    }

    /**
     * 描述：避免流量 WIFI下下载图片
     */
    public static void setWifiDownloadImage(boolean flag, Context context) {
        PreferenceUtils.saveBoolPreference(WIFIDLIMAGE, flag, context);
        // List and detail image flags both follow the single stored value.
        App.isOnlyWifiForList = flag;
        App.isOnlyWifiForDetail = flag;
    }

    /**
     * 描述：避免流量 WIFI下下载图片
     */
    public static boolean getWifiDownloadImage(Context context) {
        return PreferenceUtils.getBoolPreference(WIFIDLIMAGE, false, context);
    }

    /**
     * 描述：获取是否进行连续播放
     */
    public static boolean getAudioPlayStatus(Context context) {
        return PreferenceUtils.getBoolPreference(KEY_AUDIOPLAY_STATUS, true, context);
    }

    /**
     * 描述：设置是否进行连续播放
     */
    public static void setAudioPlayStatus(boolean flag, Context context) {
        PreferenceUtils.saveBoolPreference(KEY_AUDIOPLAY_STATUS, flag, context);
        // Copied into App.isContinousPlay so playback code reads it directly.
        App.isContinousPlay = flag;
    }

    /**
     * 描述：自动载入更多新闻
     */
    public static void setAutoAddMore(boolean flag, Context context) {
        PreferenceUtils.saveBoolPreference(AUTOADDMORE, flag, context);
    }

    /**
     * 描述：自动载入更多新闻
     */
    public static boolean getAutoAddMore(Context context) {
        return PreferenceUtils.getBoolPreference(AUTOADDMORE, true, context);
    }

    /**
     * 是否推送通知夜间模式，字体五个信息统一
     */
    public static List<String> getSettingInfoList(Context context) {
        // Order is push, night mode, wifi-only images, font size, continuous play; booleans become
        // "1" or "0" and size its decimal text. Example: push on, night off, images unrestricted,
        // size 2, play on gives ["1","0","0","2","1"].
        List<String> userInfo = new ArrayList<String>();
        boolean isPush = SettingManager.getPushEnabled(context);
        boolean isNight = SettingManager.getNightMode(context);
        boolean wifiDownLoad = SettingManager.getWifiDownloadImage(context);

        boolean isContinuePlay = SettingManager.getAudioPlayStatus(context);
        int size = SettingManager.getFontSize(context);
        userInfo.add(isPush ? "1" : "0");
        userInfo.add(isNight ? "1" : "0");
        userInfo.add(wifiDownLoad ? "1" : "0");
        userInfo.add(size + "");
        userInfo.add(isContinuePlay ? "1" : "0");

        return userInfo;
    }


    /**
     * 设置五个信息统一
     */
    public static void saveUserInfo(List<String> userInfo, Context context) {
        // Reads the positions getSettingInfoList writes, and any value other than "0" counts as
        // true. Settings are saved in order and an exception stops the rest: ["1","1","0","x","0"]
        // saves push, night mode and images, then parseInt fails and continuous play keeps its old
        // value. A list shorter than five stops the same way.
        if (CheckUtils.isNoEmptyList(userInfo)) {
            try {
                setPushEnabled(!("0".equals(userInfo.get(0))), context);
                setNightMode(!("0".equals(userInfo.get(1))), context);
                setWifiDownloadImage(!("0".equals(userInfo.get(2))), context);
                setFontSize(Integer.parseInt(userInfo.get(3)));
                setAudioPlayStatus(!("0".equals(userInfo.get(4))), context);
            } catch (Exception e) {

            }
        }
    }


}
