/*
 * Cached pop-up state: a timestamp for the daily count record and a list of per-user pop-up
 * entries, held for storage with plain accessors and no checks.
 */
package com.ralrobex.entity.pop;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 弹窗缓存 实体类
 */
public class PopUpsCacheBean extends BaseBean {

    private long dailyTime;//每日次数记录时间

    private List<UserPopUpsBean> userPopUpsBeanList;

    public long getDailyTime() {
        return dailyTime;
    }

    public void setDailyTime(long dailyTime) {
        this.dailyTime = dailyTime;
    }

    public List<UserPopUpsBean> getUserPopUpsBeanList() {
        return userPopUpsBeanList;
    }

    public void setUserPopUpsBeanList(List<UserPopUpsBean> userPopUpsBeanList) {
        this.userPopUpsBeanList = userPopUpsBeanList;
    }
}
