/*
 * Gathers the device and visit details that statistics rows carry, such as operator codes, network
 * type, versions, screen size and channel, plus helpers to hash, URL-encode and escape text. The
 * device id, a random visit id and the visit start time are fixed when the class loads, so every
 * row from one process shares one visit. The no-argument helpers read the application context in
 * mCONTEXT; a lazy singleton holds the homeQuit flag, and one Gson is shared.
 */
package com.gartefen.manager.controlstatistics.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.gartefen.base.App;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.MD5Util;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * 统计的设备与访问信息：运营商、网络、版本、屏幕，以及本次访问的标识和开始时间
 */
public class Statistics {

    /**
     * Taken from App.getInstance() at class load, so the application object must exist before this
     * class is first used.
     */
    public static Context mCONTEXT = App.getInstance();
    public static final String UDID = DeviceParameter.getUUID(App.getInstance());
    /** 本次访问的标识与开始时间（进程启动时定下） */
    public static final String STR_UUID = UUID.randomUUID().toString();
    /**
     * Epoch milliseconds as a decimal string; like STR_UUID it is final, so stopStatisticService
     * cannot reset it.
     */
    public static final String VISIT_START_TIME = String.valueOf(System.currentTimeMillis());

    private static Statistics instance;
    private static Gson gson;
    private boolean homeQuit;

    public static synchronized Statistics getInstance() {
        if (instance == null) {
            instance = new Statistics();
        }
        return instance;
    }

    /** 是否从首页退到了后台 */
    public boolean isHomeQuit() {
        return homeQuit;
    }

    public void setHomeQuit(boolean homeQuit) {
        this.homeQuit = homeQuit;
    }

    /** 退出时结束本次访问：记下已退出，下次从首页进入时重新计 */
    public static void stopStatisticService(Context context) {
        // Only homeQuit changes; the visit id and start time stay as they were.
        getInstance().setHomeQuit(true);
    }

    public static synchronized Gson getGsonInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getProvidersName() {
        TelephonyManager tm = telephony(mCONTEXT);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        // No telephony service, or a blank name such as "  ", gives "unknown".
        return isNoEmptyStr(name) ? name : "unknown";
    }

    private static String operator(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? null : tm.getNetworkOperator();
    }

    public static String getMCCName(Context context) {
        String op = operator(context);
        // The operator string is MCC then MNC: "12345" gives "123"; fewer than three characters,
        // or null, gives "".
        return op != null && op.length() >= 3 ? op.substring(0, 3) : "";
    }

    public static String getMNCName(Context context) {
        String op = operator(context);
        // Everything after the third character: "12345" gives "45", and exactly three characters
        // gives "".
        return op != null && op.length() > 3 ? op.substring(3) : "";
    }

    public static String getIsoCCName(Context context) {
        TelephonyManager tm = telephony(context);
        String iso = tm == null ? null : tm.getNetworkCountryIso();
        return iso == null ? "" : iso;
    }

    /** wifi、mobile 或 none */
    public static String getNetWorkType() {
        ConnectivityManager cm = (ConnectivityManager) mCONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, Ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getCurrentVersionName() {
        return CommonUtils.getCurrentVersionName(mCONTEXT);
    }

    public static int getCurrentVersionCode() {
        return CommonUtils.getCurrentVersionCode(mCONTEXT);
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceProduct() {
        return Build.PRODUCT;
    }

    public static int getScreenWidth() {
        return mCONTEXT.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return mCONTEXT.getResources().getDisplayMetrics().heightPixels;
    }

    /** 渠道：清单里的 UMENG_CHANNEL */
    public static String getChannelFromManifest() {
        try {
            ApplicationInfo ai = mCONTEXT.getPackageManager().getApplicationInfo(mCONTEXT.getPackageName(),
                    PackageManager.GET_META_DATA);
            // No meta-data, no key or no package all give ""; a non-string value such as a number
            // comes back through toString.
            Object v = ai.metaData == null ? null : ai.metaData.get("UMENG_CHANNEL");
            return v == null ? "" : v.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getMD5(byte[] bytes) {
        return MD5Util.getMD5(bytes);
    }

    public static String encodeURL(String s) {
        try {
            // null is encoded as ""; a space becomes "+", not "%20".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** 标题里的非 ASCII 字符写作 \\uXXXX，以免上报时乱码 */
    public static String toUnicodeString(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c < 128) {
                sb.append(c);
            } else {
                // Each char above 127 becomes a backslash, the letter u and four lowercase hex
                // digits, so é (0xE9) gives backslash-u-00e9; a character outside the BMP is two
                // surrogate chars and so gives two escapes.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public static boolean isNoEmptyStr(String s) {
        // Whitespace-only strings count as empty.
        return s != null && s.trim().length() > 0;
    }
}
