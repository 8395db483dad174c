package com.ralrobex.router.callback;

/**
 * @类名 RouterCallback
 * @描述： 路由事件回调
 */
public interface RouterCallback {
    /**
     * 路由事件
     */
    void onEvent(String event);
}
