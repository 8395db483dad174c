/*
 * Wraps the two analytics SDK entry points; preInitUmSdk must run before initUmSdk.
 */
package com.ralrobex.umeng;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟 SDK 初始化：预初始化在应用启动时进行（不采集数据），用户同意隐私协议后的启动任务里再正式初始化。
 * appkey 和渠道取 AndroidManifest 中的 UMENG_APPKEY、UMENG_CHANNEL（传 null 时由 SDK 读取）。
 */
public class UmSdkHelper {

    public static void preInitUmSdk(Context context) {
        UMConfigure.preInit(context, null, null);
    }

    public static void initUmSdk(Context context) {
        // Uses the phone device type, with null for the remaining secret argument.
        UMConfigure.init(context, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
