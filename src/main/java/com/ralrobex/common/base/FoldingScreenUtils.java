package com.ralrobex.common.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Narrows the reported smallest width when the screen is wider than 0.75 of its height, so layouts
 * pick narrower resources.
 */
public class FoldingScreenUtils {
    // 最大宽高  0.75 表示平时外屏  宽高比
    public static final float MAX_WIDTH_HEIGHT = 0.75f;

    public static Context attachBaseContext(Context context) {
        // Scales by 0.52; for example, 600 dp becomes 312 dp.
        if (isFoldingScreen(context)) {
            Resources res = context.getResources();
            final Configuration config = res.getConfiguration();
            final DisplayMetrics dm = res.getDisplayMetrics();
            int rawSmallestScreenDp = config.smallestScreenWidthDp;
            // From API 24 on, a new configuration context is returned and must be the one used.
            // Older versions change the shared Resources in place and return the same context.
            if (Build.VERSION.SDK_INT >= 24) {
                context = updateResources(context, rawSmallestScreenDp);
            } else {
                config.smallestScreenWidthDp = (int) (rawSmallestScreenDp * 0.52);
                res.updateConfiguration(config, dm);
            }
        }

        return context;
    }

    private static Context updateResources(Context context, int rawSmallestScreenDp) {
        final Configuration config = new Configuration(context.getResources().getConfiguration());
        config.smallestScreenWidthDp = (int) (rawSmallestScreenDp * 0.52);
        return context.createConfigurationContext(config);
    }

    /**
     * 是否是折叠屏
     *
     * @param context
     * @return return true is fold screen on the folding screen state
     * return false  is do not fold screen or  not on the folding screen state
     */
    public static boolean isFoldingScreen(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // For example, 1080x1440 gives exactly 0.75 and is not counted, while 1800x2000 gives 0.9
        // and is counted.
        float ratio = displayMetrics.widthPixels * 1.0f / (displayMetrics.heightPixels * 1.0f);
        if (ratio > MAX_WIDTH_HEIGHT) {
            return true;
        }
        return false;
    }

    /**
     * 是否是折叠屏
     *
     * @param config
     * @return return true is fold screen on the folding screen state
     * return false  is do not fold screen or  not on the folding screen state
     */
    public static boolean isFoldingScreen(Configuration config) {
        float ratio = config.screenWidthDp * 1.0f / config.screenHeightDp;
        return ratio > MAX_WIDTH_HEIGHT;
    }


    /**
     * Changes newConfig in place. Calling it twice on the same object scales the width twice, for
     * example 600 to 312 to 162.
     */
    public static void onConfigurationChanged(Context context, Configuration newConfig) {
        try {
            if (isFoldingScreen(context)) {
                newConfig.smallestScreenWidthDp = (int) (newConfig.smallestScreenWidthDp * 0.52);
                context.getResources().updateConfiguration(newConfig, context.getResources().getDisplayMetrics());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
