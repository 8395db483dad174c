/*
 * Callback interface with one method, onAppear, and no arguments.
 */
package com.gartefen.activity.listener;

/**
 * 图集负责刷新底部Title的监听
 */

public interface PictureAppearListener {
    public void onAppear();
}
