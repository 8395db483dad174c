/*
 * Carries a touch event code and a horizontal position; the only constructor takes both, so Java
 * provides no no-argument constructor and every instance starts with both values.
 */
package com.ralrobex.entity.custom.video;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 底部导航栏上的触摸事件（动作及横坐标），转发给视频页
 */
public class TouchBean extends BaseBean {
    private int event;
    private float x;

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public TouchBean(int event, float x) {
        this.event = event;
        this.x = x;
    }
}
