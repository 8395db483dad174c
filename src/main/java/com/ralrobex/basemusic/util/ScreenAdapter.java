/*
 * Rewrites the resources' DisplayMetrics in place so that the design width in dp spans the screen;
 * both orientation entry points use the same math. designWidth must be positive.
 */
package com.ralrobex.basemusic.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ralrobex.toolset.AppConfig;

/**
 * 屏幕适配：按设计稿宽度（dp）换算 density，使设计稿宽度正好铺满屏幕宽度
 */
public class ScreenAdapter {

    /**
     * 竖屏按设计稿宽度适配
     */
    public static Resources adaptPortrait(Resources resources, int designWidth) {
        return adaptWidth(resources, designWidth);
    }

    /**
     * 横屏按横屏设计稿宽度适配
     */
    public static Resources adaptLandscape(Resources resources, int designWidth) {
        return adaptWidth(resources, designWidth);
    }

    /**
     * 记下正在加载的音频 id（音频详情页与之比对，见 ProcessUtils.isSameBeforePageMusicDetail）
     */
    public static void recordObjectId(String objectId) {
        AppConfig.region = objectId;
    }

    private static Resources adaptWidth(Resources resources, int designWidth) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // For example, a screen 1080 px wide with design width 360 gives density 3.0, and
        // densityDpi becomes 3.0 × 160 = 480.
        float density = metrics.widthPixels / (float) designWidth;
        // the user's font scale stays as it was
        metrics.scaledDensity = metrics.scaledDensity / metrics.density * density;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        return resources;
    }
}
