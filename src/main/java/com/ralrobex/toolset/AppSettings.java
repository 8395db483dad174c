/*
 * Decides whether the app renders in night mode by combining the AppCompat default mode with the
 * system configuration.
 */
package com.ralrobex.toolset;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.calnolor.wheat.ability.util.GlobalContext;

/**
 * 应用显示设置
 */
public class AppSettings {
    /**
     * 当前是否夜间模式：应用设置的夜间模式，跟随系统时看系统的设置
     */
    public static boolean isNightMode() {
        int mode = AppCompatDelegate.getDefaultNightMode();
        if (mode == AppCompatDelegate.MODE_NIGHT_YES) {
            return true;
        }
        if (mode == AppCompatDelegate.MODE_NIGHT_NO) {
            return false;
        }
        // Reached for follow-system and any other mode, where the night bits of uiMode decide; for
        // example, a dark system configuration gives true.
        int uiMode = GlobalContext.getContext().getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
