/*
 * Extends BaseBean with a single data field of type LiveRoomDetailBean, null until setData assigns
 * it.
 */
package com.gartefen.activity.bean.live.news;

import com.gartefen.activity.base.BaseBean;

/**
 * 直播提交接口返回包装
 */

public class LiveCommentResultBean extends BaseBean {

    private LiveRoomDetailBean data;

    public LiveRoomDetailBean getData() {
        return data;
    }

    public void setData(LiveRoomDetailBean data) {
        this.data = data;
    }

}
