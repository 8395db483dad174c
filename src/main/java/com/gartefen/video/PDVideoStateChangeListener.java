package com.gartefen.video;

/**
 * 视频状态改变的监听器
 * 处理一些监听相关逻辑
 */
public interface PDVideoStateChangeListener {
    void onPlay();
    void onPause();
    void onStop();
    /**
     * 播放结束
     */
    void onComplete();
    /**
     * 播放错误
     * @param type
     * @param code
     */
    void onError(int type, int code);
}
