/*
 * Scroll callback that receives a string order when scroll state changes.
 */
package com.gartefen.activity.listener.interfaces;

public interface MOnScrollListener {

    /**
     * 滚动状态改变的时候调用此方法
     */
    void onScroll(String order);
}
