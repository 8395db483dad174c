/*
 * Holds the points switch. operateSwitch defaults to true, and operateTypes starts as an empty
 * OperateTypesBean, so a new instance reads as enabled with a non-null type holder until
 * setOperateTypes is given null.
 */
package com.ralrobex.entity.incentive;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * @Description: 积分开关
 */

public class TaskRuleSwitchBean extends BaseBean {
    private boolean operateSwitch = true;

    private OperateTypesBean operateTypes = new OperateTypesBean();

    public boolean isOperateSwitch() {
        return operateSwitch;
    }

    public void setOperateSwitch(boolean operateSwitch) {
        this.operateSwitch = operateSwitch;
    }

    public OperateTypesBean getOperateTypes() {
        return operateTypes;
    }

    public void setOperateTypes(OperateTypesBean operateTypes) {
        this.operateTypes = operateTypes;
    }
}
