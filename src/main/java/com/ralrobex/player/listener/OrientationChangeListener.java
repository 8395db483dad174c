/*
 * Receives whether the new orientation is portrait, plus the earlier AliyunScreenMode.
 */
package com.ralrobex.player.listener;

import com.ralrobex.player.widget.AliyunScreenMode;

/**
 * 视频和直播屏幕监听
 */
public interface OrientationChangeListener {
    void orientationChange( boolean portrait,AliyunScreenMode from);
}
