/*
 * Entry point for starting a scan from an Activity. startScan builds a fixed ScanConfig and hands
 * it, with a result callback, to ScanLauncher. onResult then routes the returned code and Intent
 * to the listener. That listener is a ScanResultJumper, so successes go to in-app link jumping and
 * errors go to a toast. The only shared state is the lazily created instance and its listener.
 */
package com.ralrobex.scan.manager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ralrobex.scan.R;
import com.ralrobex.scan.config.LaserStyle;
import com.ralrobex.scan.config.ScanConfig;
import com.ralrobex.scan.launch.ScanLauncher;
import com.ralrobex.scan.result.ActivityResultCallback2;
import com.ralrobex.scan.result.ScanStatusListener;
import com.calnolor.wheat.ability.util.ResUtils;

@SuppressWarnings({"AlibabaLowerCamelCaseVariableNaming"})
public class ScanManager {
    @SuppressWarnings("AlibabaLowerCamelCaseVariableNaming")
    private final String tag = "ScanManager";

    // Colors are strings in Color.parseColor form; the six-digit ones are opaque.
    private String hintColor = "#FFFFFF";
    private String buttonColor = "#FFAC8B";
    // Background and mask use alpha 00, so they are fully transparent.
    private String backgroundColor = "#00000000";
    private String maskColor = "#00000000";
    private String laserColor = "#FC4B05";
    // Eight-digit form with alpha FF, which is opaque white.
    private String cornerColor = "#FFFFFFFF";
    private int textSize = 14;

    public static ScanManager instance;
    // Nothing in this class reassigns it, so results from startScan reach a ScanResultJumper.
    private ScanStatusListener listener = new ScanResultJumper();

    // The instance is created on the first call, and later calls return the same instance.
    public static ScanManager getInstance() {
        if (instance == null) {
            synchronized (ScanManager.class) {
                if (instance == null) {
                    instance = new ScanManager();
                }
            }
        }
        return instance;
    }

    // This opens the capture screen with a fixed configuration. The result is routed to onResult.
    public void startScan(Activity activity) {
        // setFullScreenScan(false) limits decoding to the scan frame. setScanFrame(36, 24, 3, ...)
        // matches ScanConfig's defaults, and setMask(..., false) keeps the mask hidden.
        ScanLauncher.start(activity, new ScanConfig.Builder()
                        .setFullScreenScan(false)
                        .setPlayBeep(true)
                        .setVibrate(true)
                        .setShowFlashlight(true)
                        .setEnterAnim(R.anim.activity_anmie_in)
                        .setExitAnim(R.anim.activity_anmie_out)
                        .setTipText(ResUtils.getString5(R.string.scan_focus))
                        .setTipTextColor(hintColor)
                        .setTipTextSize(textSize)
                        .setButtonColor(buttonColor)
                        .setShowAlbum(true)
                        .setAutoZoom(false)
                        .setLaserStyle(LaserStyle.Line)
                        .setBackgroundColor(backgroundColor)
                        .setLaserSpeed(100)
                        .setShowLaser(true)
                        .setShowCorner(true)
                        .setScanFrame(36, 24, 3, cornerColor, laserColor)
                        .setMask(maskColor, false)
                        .setShowFrame(true)
                        .build(),
                new ActivityResultCallback2() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        // Qualifying with ScanManager.this is needed: an unqualified
                        // onResult(resultCode, data) would resolve to this anonymous class's own
                        // method and call itself.
                        ScanManager.this.onResult(resultCode, data);
                    }
                });
    }


    // Result codes are 0 for success, 1 for error and 2 for cancel. A null Intent or any other
    // code is ignored.
    private void onResult(int resultCode, Intent data) {
        if (data == null) {
            return;
        }

        switch (resultCode) {
            // 成功
            case 0:
                // These extra key names must match the ones written into the result Intent.
                String success = data.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
                // With no listener set, success and error results are dropped.
                if (listener != null) {
                    listener.onScanResult(success);
                }
                break;
            // 错误
            case 1:
                String error = data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                if (listener != null) {
                    listener.onScanError(error);
                }
                break;
            // 取消扫码
            case 2:
                // A cancel is only logged; the listener is not called.
                Log.e(tag, "取消扫码");
                break;
        }
    }
}
