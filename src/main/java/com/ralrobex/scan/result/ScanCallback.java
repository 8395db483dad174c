/*
 * Scan events from ScanSurfaceView: a decoded text, a change in the number of codes in view,
 * camera ready, or an error.
 */
package com.ralrobex.scan.result;

import android.graphics.Bitmap;

/**
 * 二维码扫描回调监听
 */
public interface ScanCallback {
    void onScanSuccess(String resultTxt, Bitmap bitmap);

    void onCodeCountChanged(int codeCount);

    void onCameraReady();

    void onScanError(String error);
}
