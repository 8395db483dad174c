/*
 * Wraps a list of point-level operation beans behind a getter and setter. The list is stored and
 * returned as the same reference, and it stays null until set.
 */
package com.ralrobex.entity;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.incentive.PointLevelOperateBean;

import java.util.List;

public class TaskFinishBean extends BaseBean {
    private List<PointLevelOperateBean> pointLevelOperateBeanList;

    public List<PointLevelOperateBean> getPointLevelOperateBeanList() {
        return pointLevelOperateBeanList;
    }

    public void setPointLevelOperateBeanList(List<PointLevelOperateBean> pointLevelOperateBeanList) {
        this.pointLevelOperateBeanList = pointLevelOperateBeanList;
    }
}
