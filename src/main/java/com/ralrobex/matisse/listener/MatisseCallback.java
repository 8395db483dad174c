/*
 * Lets the caller take over the capture tap, for example to request the camera permission itself.
 */
package com.ralrobex.matisse.listener;

import android.app.Activity;

/**
 * 相册里点击拍摄时的回调：granted 为相机权限是否已授予，activity 为相册页面。
 * 已授予时相册自己开始拍摄；未授予时由调用方申请权限后调用 MatisseActivity.startCapture()
 */
public interface MatisseCallback {
    void onCapture(boolean granted, Activity activity);
}
