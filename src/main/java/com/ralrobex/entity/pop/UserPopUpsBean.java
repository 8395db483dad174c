/*
 * Groups the pop-up records kept for one user, pairing a user id with that user's list of
 * PopUpsBean entries and their local exposure counts.
 */
package com.ralrobex.entity.pop;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.pop.PopUpsBean;

import java.util.List;

/**
 * 某个用户的弹窗曝光记录（未登录时 userId 为空）
 */
public class UserPopUpsBean extends BaseBean {
    private String userId;
    /**
     * The getter and setter pass this list by reference, so any change made through the getter
     * changes this record.
     */
    private List<PopUpsBean> popUpsBeanList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<PopUpsBean> getPopUpsBeanList() {
        return popUpsBeanList;
    }

    public void setPopUpsBeanList(List<PopUpsBean> popUpsBeanList) {
        this.popUpsBeanList = popUpsBeanList;
    }
}
