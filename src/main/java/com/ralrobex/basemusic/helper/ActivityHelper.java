/*
 * Applies the optional transparent status bar when a page starts; with false, the window is left
 * as it was.
 */
package com.ralrobex.basemusic.helper;

import android.app.Activity;
import android.graphics.Color;

import com.ralrobex.basemusic.util.StatusBarHelper;

/**
 * 页面初始化：transparentStatusBar 为 true 时页面铺到透明状态栏下（与 basemusic 的 BaseActivity 相同）
 */
public class ActivityHelper {

    public static void init(Activity activity, boolean transparentStatusBar) {
        if (transparentStatusBar) {
            StatusBarHelper.setStatusBarColor(activity, Color.TRANSPARENT);
        }
    }
}
