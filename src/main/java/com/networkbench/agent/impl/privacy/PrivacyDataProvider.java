/*
 * Supplies device, OS and app details for the agent. Its typed entry points first ask
 * BlackListManager, so a blacklisted type yields an empty string, 0 or 0.0 instead of the real
 * value. Each entry point dispatches on PrivacyDataType to readers that use Build, the Context
 * held by AgentConfig, the package manager or the telephony service. The screen diagonal and the
 * app version are cached in static fields, and HarmonyOS detection and its version lookup use
 * reflection.
 */
package com.networkbench.agent.impl.privacy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.PrivacyDataType;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.data.ScreenSizeCategory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.CommonUtils;
import com.networkbench.agent.impl.util.RandomHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrivacyDataProvider {
    private static AgentConfig agentConfig = AgentConfig.getInstance();
    static int unsetIntCache = -1;
    /**
     * -1 marks the diagonal as not yet computed; after the first call this field holds the result,
     * or 0.0 if reading the metrics failed.
     */
    static double cachedScreenDiagonal = -1;
    /**
     * Cached app version; empty means it must still be looked up, and setVersionName forces it
     * empty while the app version is blacklisted.
     */
    private static String versionName = "";

    /**
     * On HarmonyOS the platform version from the system property is preferred, with the Android
     * release string as the fallback when that version is empty; other systems get the release
     * string.
     */
    public static String getOsVersion() {
        boolean isHarmonyOs = isHarmonyOs();
        String harmonyOsVersion = getHarmonyOsVersion();
        if (isHarmonyOs) {
            return RandomHolder.isEmpty(harmonyOsVersion) ? Build.VERSION.RELEASE : harmonyOsVersion;
        }
        return Build.VERSION.RELEASE;
    }

    private static String getOsVersionName()
    {
        // Gives the literal HarmonyOS when that system is detected, and otherwise the Android
        // release number.
        return (isHarmonyOs()) ? "HarmonyOS" : Build.VERSION.RELEASE;
    }

    public static String getPrivacyData(PrivacyDataType privacyDataType) {
        if (isPrivacyBlocked(privacyDataType)) {
            return getEmptyValue();
        }

        String result = "";

        // Types without a case here, such as the network or screen types, fall to the default and
        // return an empty string.
        switch (privacyDataType) {
            case PrivacyDataManufacturer:
                result = getManufacturer();
                break;
            case PrivacyDataManufacturerModel:
                result = getModel();
                break;
            case PrivacyDataOSVersion:
                result = getOsVersion();
                break;
            case PrivacyDataBundleId:
                result = getBundleId();
                break;
            case PrivacyDataAppName:
                result = getAppName();
                break;
            case PrivacyDataAppVersion:
                result = getAppVersion();
                break;
            case PrivacyDataCarrierCode:
                result = getCarrierCode();
                break;

            default:

                break;

        }

        return result;
    }


    /**
     * Only PrivacyDataDeviceType produces a value, the screen diagonal in inches; every other
     * type, and any blocked type, gives 0.0.
     */
    public static double getDeviceTypeValue(PrivacyDataType privacyDataType) {
        if (isPrivacyBlocked(privacyDataType)) {
            return 0.0;
        }

        double result = 0.0;

        switch (privacyDataType) {

            case PrivacyDataDeviceType:
                result = getScreenDiagonal();
                break;
            default:
                break;

        }

        return result;
    }

    /**
     * Returns the network type for PrivacyDataNetType and the screen size category ordinal for
     * PrivacyDataDeviceSize; blocked and other types give 0.
     */
    public static int getIntPrivacyData(PrivacyDataType privacyDataType) {
        if (isPrivacyBlocked(privacyDataType)) {
            return 0;
        }

        int result = 0;
        switch (privacyDataType) {
            case PrivacyDataNetType:
                result = getNetworkType();
                break;
            case PrivacyDataDeviceSize:
                result = getScreenSizeCategory();
                break;
            default:
                break;

        }

        return result;
    }

    private static int getScreenSizeCategory() {
        Configuration conf = agentConfig.getContext().getResources().getConfiguration();
        // The mask keeps only the size bits of screenLayout, which the cases map to
        // ScreenSizeCategory ordinals.
        int screenSizeLabel = conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSizeLabel) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return ScreenSizeCategory.SMALL.ordinal();
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return ScreenSizeCategory.NORMAL.ordinal();
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return ScreenSizeCategory.LARGE.ordinal();

            default:
                // Values beyond LARGE, such as the extra-large size, map to XLARGE; any other
                // unmatched value, including the undefined size 0, maps to UNKNOWN.
                if (screenSizeLabel > Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    return ScreenSizeCategory.XLARGE.ordinal();
                } else {
                    return ScreenSizeCategory.UNKNOWN.ordinal();
                }

        }
    }

    public static String getEmptyValue() {
        return "";
    }

    public static boolean isPrivacyBlocked(PrivacyDataType privacyDataType) {
        return BlackListManager.getInstance().isBlacklisted(privacyDataType);
    }

    public static double getScreenDiagonal() {
        if (cachedScreenDiagonal != -1) {
            return cachedScreenDiagonal;
        }

        // Setting 0.0 before the try also caches a failure, so the metrics are read at most once.
        cachedScreenDiagonal = 0.0;
        try {
            DisplayMetrics dm = agentConfig.getContext().getResources().getDisplayMetrics();
            // Each side is pixels divided by density; for example, 1080 px at 400 dpi is 2.7 in
            // and 1920 px at 400 dpi is 4.8 in, which gives a diagonal of sqrt(7.29 + 23.04),
            // about 5.51 in.
            double horizontalInches = dm.widthPixels / dm.xdpi;
            double verticalInches = dm.heightPixels / dm.ydpi;
            cachedScreenDiagonal = Math.sqrt(Math.pow(horizontalInches, 2) + Math.pow(verticalInches, 2));
        } catch (Throwable e) {
        }

        return cachedScreenDiagonal;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBundleId() {
        return agentConfig.getContext().getPackageName();
    }

    public static String getAppName() {
        String appName;
        try {
            // The application label is preferred, and the package name is used whenever the label
            // cannot be read.
            PackageManager packageManager = agentConfig.getContext().getPackageManager();
            ApplicationInfo usageAppInf = packageManager.getApplicationInfo(agentConfig.getContext().getPackageName(), 0);
            if (usageAppInf != null) {
                appName = packageManager.getApplicationLabel(usageAppInf).toString();
            } else {
                appName = agentConfig.getContext().getPackageName();
            }
        } catch (Throwable throwable) {
            appName = agentConfig.getContext().getPackageName();
            AgentConfig.logger.error(throwable.toString());
        }

        return appName;
    }

    public static void setVersionName(String versionName) {
        // While the app version is blacklisted, the given name is discarded and the cache is
        // emptied.
        if (!isPrivacyBlocked(PrivacyDataType.PrivacyDataAppVersion)) {
            PrivacyDataProvider.versionName = versionName;
            AgentLog.warning("setVersionName : " + PrivacyDataProvider.versionName);
        } else {
            PrivacyDataProvider.versionName = "";
            AgentLog.warning("setVersionName  PrivacyDataAppVersion is in Blacklist");
        }
    }

    //获取应用版本号
    public static String getAppVersion() {
        String appVersion = versionName;
        // The lookup runs only while the cache is empty, and an override from AgentConfig wins
        // over the package's versionName.
        if (RandomHolder.isEmpty(appVersion)) {
            try {
                if (!RandomHolder.isEmpty(agentConfig.appVersionOverride)) {
                    appVersion = agentConfig.appVersionOverride;
                } else {
                    PackageInfo info = agentConfig.getContext().getPackageManager().getPackageInfo(agentConfig.getContext().getPackageName(), 0);
                    appVersion = info.versionName;
                }

                // The value found is cached, so later calls skip the package manager; if the
                // lookup throws, the cache stays empty and the next call tries again.
                versionName = appVersion;
                AgentLog.info("setVersionName  getAppVersion: " + versionName);
            } catch (Throwable throwable) {
                AgentLog.warning("getAppVersion error:" + throwable.toString());
            }
        }

        return appVersion;
    }

    public static String getCarrierCode() {
        return NBSAgent.getActiveNetworkCarrier();
    }

    public static int getNetworkType() {
        try {
            // Returns 0 without a network and 1 on Wi-Fi; otherwise it returns the
            // TelephonyManager network type, falling back to 0 when the phone-state permission or
            // the service is missing or an exception is thrown.
            if (!CommonUtils.hasNetwork(agentConfig.getContext())) {
                return 0;
            }

            // Wi-Fi 网络固定返回 1
            if (CommonUtils.isWifi(agentConfig.getContext())) {
                return 1;
            }

            if (!hasPhoneStatePermission(agentConfig.getContext())) {
                return 0;
            }

            TelephonyManager telephonyManager = (TelephonyManager) agentConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager != null ? telephonyManager.getNetworkType() : 0;
        } catch (Exception ignored) {

        }

        return 0;
    }


    public static boolean hasPhoneStatePermission(Context paramContext) {
        boolean flag = false;
        // Below API level 30 the permission is assumed and not checked.
        if (Build.VERSION.SDK_INT < 30) {
            return true;
        }

        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        if (paramContext.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", paramContext.getPackageName()) == 0) {
            AgentConfig.logger.info("isGetNetworkTypePermission get READ_PHONE_STATE permission");
            flag = true;
        }
        return flag;
    }

    private static boolean isHarmonyOs() {
        // The class probe runs only when harmonyOsEnabled is set in AgentConfig; otherwise the
        // device is treated as not HarmonyOS.
        boolean hasInit = AgentConfig.getInstance().harmonyOsEnabled;
        boolean hasOHOS = false;
        if (hasInit) {
            try {
                Class.forName("ohos.utils.system.SystemCapability");
                //没有抛出异常说明存在ohos.utils.system.SystemCapability 载入成功
                hasOHOS = true;
            } catch (ClassNotFoundException e) {
                //有异常说明不存在ohos.utils.system.SystemCapability类，使用默认操作系统版本号

                hasOHOS = false;
            }
        }
        return hasOHOS;
    }

    private static String getHarmonyOsVersion() {
        String hmOsVersion = null;
        try {
            // Calls the static SystemProperties.get(String) by reflection; invoke ignores its
            // receiver for a static method, and any of the four exceptions caught below leaves the
            // result null.
            Class<?> BuildExClass = Class.forName("android.os.SystemProperties");
            Method method = BuildExClass.getDeclaredMethod("get", String.class);
            hmOsVersion = (String) method.invoke(BuildExClass, "hw_sc.build.platform.version");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return hmOsVersion;
    }



}
