package com.ralrobex.player.listener;

import master.flame.danmaku.a.c.a;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.f;

/**
 * describe：弹幕回调的空实现
 */
public class DanmakuEmptyCallback implements a {
    @Override
    public void a() {

    }

    @Override
    public void a(d danmaku) {

    }

    @Override
    public void b() {

    }

    @Override
    public void a(f danmakus) {

    }
}
