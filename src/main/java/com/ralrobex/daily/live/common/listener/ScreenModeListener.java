/*
 * A single callback receiving the new screen mode value.
 */
package com.ralrobex.daily.live.common.listener;

import com.ralrobex.player.widget.AliyunScreenMode;

public interface ScreenModeListener {
    void onScreenModeChanged(AliyunScreenMode screenMode);
}
