/*
 * Reports volume, brightness and speed adjustments, each passed as one int.
 */
package com.ralrobex.player.listener;

/**
 * 改变播放控制如：音量大小，亮度，快进，快退等
 */
public interface PlayerControlListener {
    void onVolumeChanged(int volume);
    void onBrightnessChanged(int brightness);
    void onSpeedChanged(int increase);
}
