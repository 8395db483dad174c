/*
 * Callback taking an index and an InfoBean; PlayerView's dispatcher passes -1.
 */
package com.ralrobex.videoplayer.listener;

import com.aliyun.player.bean.InfoBean;

public interface InfoBeanHandler {
    void onInfo(int index, InfoBean info);
}
