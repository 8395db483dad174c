package com.ralrobex.basemusic.callback;

/**
 * 通知播放服务：true 启动（或刷新通知），false 停止
 */
public interface ServiceNotifier {
    void notifyService(boolean start);
}
