/*
 * Reports whether an unwatched live exists, as a boolean that defaults to false. Alongside it sits
 * a list of LiveSubscribeBean entries for ended lives, which stays null until it is set.
 */
package com.ralrobex.entity.live;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class LiveExistNotWatchBean extends BaseBean {

    private boolean existNotWatch;
    private List<LiveSubscribeBean> endLiveList;

    public boolean isExistNotWatch() {
        return existNotWatch;
    }

    public void setExistNotWatch(boolean existNotWatch) {
        this.existNotWatch = existNotWatch;
    }

    public List<LiveSubscribeBean> getEndLiveList() {
        return endLiveList;
    }

    public void setEndLiveList(List<LiveSubscribeBean> endLiveList) {
        this.endLiveList = endLiveList;
    }
}
