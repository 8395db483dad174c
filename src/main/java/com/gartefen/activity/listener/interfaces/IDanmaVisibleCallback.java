/*
 * Callback for toggling danma visibility, receiving the requested state and returning a boolean.
 */
package com.gartefen.activity.listener.interfaces;

public interface IDanmaVisibleCallback {
    /**
     * @param state 关闭或者展示弹幕
     */
    boolean setDanmaVisible(boolean state);
}
