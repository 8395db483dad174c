/*
 * Builds and sends analytics events. doTrace takes an event code and an optional parameter map,
 * fills the map with common user, device and environment fields through addCommonInfoMap, runs
 * MapCleaner.clean on it, converts it to a JSONObject and hands it to SensorsDataHelper.track2.
 * One lazily created instance is shared through getInstance, and the instance has no fields.
 * getEnvironmentMode and isHarmonyOs supply two of the common fields.
 */
package com.ralrobex.common.analytics.base;

import android.os.Build;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.network.NetManager;
import com.ralrobex.sensorsdata.SensorsDataHelper;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.MapCleaner;
import com.ralrobex.toolset.ValueHolder;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计工具类
 */
public class PDAnalyticsUtils {

    private static final String TAG = "PDAnalyticsUtils";

    private static PDAnalyticsUtils mInstance;


    private PDAnalyticsUtils() {

    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized PDAnalyticsUtils getInstance() {
        if (mInstance == null) {
            mInstance = new PDAnalyticsUtils();
        }

        return mInstance;
    }

    /**
     * A non-null caller map is changed in place: common fields are added and replace any
     * same-named keys, so a caller's own "os" value, for example, is overwritten. The call returns
     * silently when there is no global context or the event code is blank. In the blank case the
     * map has already been filled and cleaned.
     */
    public void doTrace(String eventCode, Map<String, Object> params) {
        Map<String, Object> tempParams = params;
        if (GlobalContext.getContext() == null) {
            return;
        }
        if (null == tempParams) {
            tempParams = new HashMap<>(16);
        }
        addCommonInfoMap(tempParams);
        MapCleaner.clean(tempParams);
        if (!StringUtils2.isBlank(eventCode)) {
            try {
                JSONObject jsonParams = new JSONObject(tempParams);
                Logger.t(TAG).d("doTrace========>" + eventCode);
                Logger.t(TAG).d("doTrace========>" + jsonParams);
                SensorsDataHelper.track2(eventCode, jsonParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * doTrace always passes a non-null map, so the null branch is not taken from there.
     */
    private void addCommonInfoMap(Map<String, Object> tempParams) {
        if (null == tempParams) {
            tempParams = new HashMap<>(16);
        }
        // User fields are added only when logged in. creatorId is also skipped when empty, and
        // birthday when empty or when it is the text "null".
        if (PDUtils.isLogin()) {
            tempParams.put("userName", AppConfigStore.getUserName());
            tempParams.put("pdUseId", AppConfigStore.getUserId());
            if (!StringUtils2.isEmpty(AppConfigStore.getCreatorId())) {
                tempParams.put("creatorId", AppConfigStore.getCreatorId());
            }
            //生日
            if (!StringUtils2.isEmpty(AppConfigStore.getBirthday()) && !"null".equals(AppConfigStore.getBirthday())) {
                tempParams.put("pdCnsBirthday", AppConfigStore.getBirthday());
            }
        }

        // 性别只取 "1" 或 "2"，其余记为 "0"
        String sex = "0";
        // For example, a stored "2" gives sex "2", while "3" or an empty value gives "0".
        if (StringUtils2.isEqual("1", AppConfigStore.getBlankKeyValue()) || StringUtils2.isEqual("2", AppConfigStore.getBlankKeyValue())) {
            sex = AppConfigStore.getBlankKeyValue();
        }
        tempParams.put("sex", sex);
        tempParams.put("isSign", !PDUtils.isLogin() ? "0" : "1");
        tempParams.put("city", AppConfigStore.getCity());
        tempParams.put("version", ScreenUtils2.getVersionName());
        tempParams.put("environment", getEnvironmentMode());
        tempParams.put("deviceId", ScreenUtils2.getDeviceId());
        //mPaaS id
        tempParams.put("mpaasId", ScreenUtils2.getMpaasId());
        if (isHarmonyOs()) {
            tempParams.put("os", "HarmonyOS");
        } else {
            tempParams.put("os", "android");
        }



        // Seconds since the epoch as a long; for example, 1700000123456 ms becomes 1700000123.
        tempParams.put("actionTime", System.currentTimeMillis() / 1000L);
        String source = ValueHolder.getValue();
        tempParams.put("channel", source);
        tempParams.put("model", Build.MODEL);

        //系统ua信息
        try {
            // Reads the JVM http.agent property; a null result is stored as is, before doTrace
            // runs MapCleaner.clean.
            String userAgent = System.getProperty("http.agent");
            tempParams.put("userAgent", userAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps NetManager's URL tag as follows: "1" gives sit, "2" uat and "4" dev; any other tag,
     * including null, gives prod.
     */
    public String getEnvironmentMode() {
        String tag = NetManager.getUrlTag();
        if ("1".equals(tag)) {
            return "sit";
        } else if ("2".equals(tag)) {
            return "uat";
        } else if ("4".equals(tag)) {
            return "dev";
        } else {
            return "prod";
        }
    }

    /**
     * 鸿蒙系统判断
     *
     * @return boolean
     */
    public boolean isHarmonyOs() {
        try {
            // Looks the class up by reflection so the code also runs on devices without it. Any
            // failure, such as a missing class or method, returns false. getOsBrand is invoked
            // with the Class object as receiver, which Java ignores when the method is static.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return osBrand != null && "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }
}
