/*
 * Tells whether the device counts as large screen, judged from the smallest screen width in dp.
 */
package com.ralrobex.toolset.screen;

import android.content.res.Configuration;

import com.calnolor.wheat.ability.util.GlobalContext;

/**
 * 屏幕兼容处理
 */
public class ScreenCompat {
    /**
     * 大屏设备（平板、折叠屏展开，最小宽度不小于 600dp）横屏播放时不再隐藏状态栏全屏
     */
    public static boolean skipLandscapeFullScreen() {
        Configuration configuration = GlobalContext.getContext().getResources().getConfiguration();
        // smallestScreenWidthDp ignores orientation: a 411dp phone gives false and an 800dp tablet
        // gives true.
        return configuration.smallestScreenWidthDp >= 600;
    }
}
