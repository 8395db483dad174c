/*
 * Starts the scanning screen once the camera permission is granted and routes its result to the
 * caller's callback.
 */
package com.ralrobex.scan.launch;

import android.app.Activity;
import android.content.Intent;

import com.ralrobex.scan.activity.CaptureActivity;
import com.ralrobex.scan.config.ScanConfig;
import com.ralrobex.scan.result.ActivityResultCallback2;
import com.ralrobex.scan.result.ActivityResultHelper;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;

/**
 * 启动器
 *
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ScanLauncher {


    /**
     * 启动扫码器
     *
     * @param activity 当前界面
     * @param config   配置信息
     * @param callback 结果回调，接收扫码结果
     */
    public static void start(Activity activity, ScanConfig config,
                             ActivityResultCallback2 callback) {


        // A null config falls back to a default built config, so the started screen always
        // receives one.
        final ScanConfig scanConfig = config == null ? new ScanConfig.Builder().build() : config;
        PermissionHelper.requestCamera(activity, new PermissionCallback() {
            @Override
            public void granted() {
                Intent intent = new Intent(activity.getApplicationContext(), CaptureActivity.class);
                intent.putExtra("INTENT_KEY_CONFIG_MODEL", scanConfig);
                // A new helper is created for each launch from the calling activity and hands the
                // screen's result to callback.
                ActivityResultHelper activityResultHelper = new ActivityResultHelper(activity);
                activityResultHelper.startForResult(intent, callback);
            }

            @Override
            public void notGranted() {

            }
        });
    }

}
