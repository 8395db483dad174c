/*
 * Reports one custom analytics event with a numeric code and a detail string, and writes the same
 * pair to the local log, using the event id as the tag.
 */
package com.ralrobex.umeng.utils;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.Logger2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义事件上报（友盟统计）
 */
public class LogUtils {

    public static void logEvent(int code, String eventId, String detail) {
        Map<String, Object> values = new HashMap<>();
        values.put("code", code);
        values.put("detail", detail);
        Logger2.info(eventId, code + " " + detail);
        MobclickAgent.onEventObject(GlobalContext.getContext(), eventId, values);
    }
}
