/*
 * Single-field event for a network change. Its public type holds the code string passed to the
 * constructor.
 */
package com.ralrobex.entity.livedate;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 网络状态变化消息："1" WiFi，"0" 移动网络，"2" 无网络
 */
public class NetStateMessage extends BaseBean {
    public String type;

    public NetStateMessage(String type) {
        this.type = type;
    }
}
