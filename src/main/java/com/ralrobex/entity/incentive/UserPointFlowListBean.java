/*
 * One page of point-history entries plus a total count. totalCount defaults to 0 and list stays
 * null until it is set, so check the list before iterating it.
 */
package com.ralrobex.entity.incentive;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 积分明细分页列表
 */
public class UserPointFlowListBean extends BaseBean {
    private int totalCount;
    private List<UserPointFlowBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<UserPointFlowBean> getList() {
        return list;
    }

    public void setList(List<UserPointFlowBean> list) {
        this.list = list;
    }
}
