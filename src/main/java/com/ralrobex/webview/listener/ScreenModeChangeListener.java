package com.ralrobex.webview.listener;

import com.ralrobex.player.widget.AliyunScreenMode;

/**
 * 播放模式修改
 */
public interface ScreenModeChangeListener {

    /**
     *
     * 展示的方式变化了
     *
     */
    void onChangeToScreenMode(AliyunScreenMode mode);
}
