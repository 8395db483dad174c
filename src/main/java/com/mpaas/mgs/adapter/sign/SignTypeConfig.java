/*
 * Keeps the transport layer's global signing setting equal to a requested value and does work only
 * when the value actually changes. A changed value is set in memory, persisted through the
 * configuration manager under the "android_network_core" group, and then announced through a
 * shared switch-update notification.
 */
package com.mpaas.mgs.adapter.sign;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.config.TransportConfigureItem;
import com.alipay.mobile.common.transport.config.TransportConfigureManager;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.NwSharedSwitchUtil;
import com.alipay.mobile.common.transport.utils.TransportEnvUtil;

import java.util.HashMap;
import java.util.Map;

public class SignTypeConfig {

    private static long lastSignTypeSetTime = 0;

    public static void setGlobalSignType(String newSignType) {
        //globalSignType
        String curSignType = TransportConfigureManager.getInstance().getStringValue(TransportConfigureItem.APP_SEC);
        // Holds only changed entries, so an empty map means the value was already current and both
        // persistence and notification are skipped.
        Map<String, String> updateDatas = new HashMap<>();
        // TextUtils.equals treats two nulls as equal, so passing null while no value is stored
        // changes nothing.
        if (!TextUtils.equals(curSignType, newSignType)) {
            TransportConfigureManager.getInstance().setValue(TransportConfigureItem.APP_SEC, newSignType);
            updateDatas.put(TransportConfigureItem.APP_SEC.getConfigName(), newSignType);
        }
        //persistence and notify
        if (updateDatas.size() > 0) {
            LogCatUtil.debug("MPRpc", "globalSignType persistence and notify：" + updateDatas.size());
            TransportConfigureManager.getInstance().updateConfig(TransportEnvUtil.getContext(), updateDatas, "android_network_core");
            NwSharedSwitchUtil.notifySwitchUpdate();
        }
    }

}
