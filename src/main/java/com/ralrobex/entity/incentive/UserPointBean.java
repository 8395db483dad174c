/*
 * Holds the user's point total as a string, so any number formatting or parsing is left to the
 * caller.
 */
package com.ralrobex.entity.incentive;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 用户积分
 */
public class UserPointBean extends BaseBean {
    private String pointValue;

    public String getPointValue() {
        return pointValue;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }
}
