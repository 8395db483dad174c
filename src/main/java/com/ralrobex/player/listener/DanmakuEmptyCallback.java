/*
 * Implements DrawHandler.Callback with every one of its four methods left empty, so it can be
 * passed wherever a danmaku callback is required but no drawing events need handling.
 */
package com.ralrobex.player.listener;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * describe：弹幕回调的空实现
 */
public class DanmakuEmptyCallback implements DrawHandler.Callback {
    @Override
    public void prepared() {

    }

    @Override
    public void danmakuShown(BaseDanmaku danmaku) {

    }

    @Override
    public void drawingFinished() {

    }

    @Override
    public void updateTimer(DanmakuTimer timer) {

    }
}
