/*
 * Wraps a list of LiveRoomDetailBean entries, read only and null when absent.
 */
package com.gartefen.activity.bean.live.news;

import java.io.Serializable;
import java.util.List;

public class LiveRoomBean implements Serializable {
    private List<LiveRoomDetailBean> data;

    public List<LiveRoomDetailBean> getData() {
        return data;
    }
}
