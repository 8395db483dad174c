/*
 * Live fragment callbacks: scroll to top with a badge, query top position, append chat data.
 */
package com.gartefen.activity.listener.interfaces;

import com.gartefen.activity.bean.live.news.LiveRoomDetailBean;

/**
 * livefragment 回调方法
 */
public interface ILiveRoomActiveCallback {


    void smoothTopWithBadge();

    boolean isScrollToTop();

    void addChatData(LiveRoomDetailBean liveRoomDetailBean);
}
