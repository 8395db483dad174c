/*
 * Static helpers for screen geometry, device identifiers and app version info. Most of them read
 * the global application context through context(), and the size and display queries delegate to
 * ScreenUtil and DimenUtil. getDeviceId, getGuestId and getMpaasId all come from one shared
 * DeviceIdProvider, and several version getters are aliases of getVersionName.
 */
package com.ralrobex.toolset.deviceid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ScreenUtil;

/**
 * 屏幕与设备信息：屏幕尺寸、设备标识、应用版本、系统版本
 */
public class ScreenUtils2 {
    /**
     * One provider instance is shared by every id getter.
     */
    private static final DeviceIdProvider DEVICE_ID_PROVIDER = new DeviceIdProvider();

    public static int getScreenWidth() {
        return ScreenUtil.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtil.getScreenHeight();
    }

    public static Display getDisplay(Context context) {
        return DimenUtil.getDisplay(context);
    }

    public static boolean isLandscape() {
        return context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 是否刘海屏：默认屏幕带有挖孔/刘海区域
     */
    public static boolean isNotchScreen() {
        // Display.getCutout exists from API level 29, so older systems report no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        Display display = DimenUtil.getDisplay(context());
        return display != null && display.getCutout() != null;
    }

    /**
     * 是否显示虚拟导航栏
     */
    public static boolean hasNavigationBar() {
        Resources resources = context().getResources();
        // Reads framework resources by name, where a zero id means the resource is absent; both
        // the flag and a positive bar height are required.
        int showId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        int heightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return showId > 0 && resources.getBoolean(showId) && heightId > 0 && resources.getDimensionPixelSize(heightId) > 0;
    }

    /**
     * 应用内的设备标识，首次生成后保存，之后不变
     */
    public static String getDeviceId() {
        return getDeviceIdFromContext(context());
    }

    public static String getDeviceIdFromContext(Context context) {
        // The provider only ever receives the application context.
        return DEVICE_ID_PROVIDER.getDeviceId(context.getApplicationContext());
    }

    /**
     * 未登录用户（游客）的标识：设备标识
     */
    public static String getGuestId() {
        return getDeviceId();
    }

    /**
     * mPaaS 设备标识：mPaaS SDK 不在工程中，用应用自己的设备标识
     */
    public static String getMpaasId() {
        return getDeviceId();
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null becomes an empty string, so callers never get null.
        return androidId == null ? "" : androidId;
    }

    /**
     * IMEI：没有读取权限时为空串
     */
    public static String getImei() {
        try {
            TelephonyManager manager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone permission getImei throws SecurityException; that case, a missing
            // service and a null id all yield an empty string.
            String imei = manager == null ? null : manager.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        // Returns an empty string when the package info or its version name is unavailable.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionName() {
        return getVersionName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getVersion() {
        return getVersionName();
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        // Gives 0 when the package info cannot be read; otherwise the long version code is cast to
        // int.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    private static PackageInfo packageInfo() {
        Context context = context();
        try {
            // Flags 0 fetches only the basic package fields, which include the version name and
            // code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static Context context() {
        return GlobalContext.getContext();
    }
}
