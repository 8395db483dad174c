/*
 * Fills the window with a bare DanmakuView created in code and starts it right after
 * setContentView; no parser or data is handed to it here.
 */
package com.ralrobex.daily.module_displayui;

import android.app.Activity;
import android.os.Bundle;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 弹幕缓存示例页（测试页类型 5）：一块开始走时的弹幕画布。
 */
public class UglyViewCacheStufferSampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DanmakuView danmakuView = new DanmakuView(this);
        setContentView(danmakuView);
        danmakuView.start();
    }
}
