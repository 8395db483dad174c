/*
 * Holds one entry of the user's point history as three strings: the rule name, the creation time
 * and the change value. Because the change is text, its sign and format reach the caller unparsed.
 */
package com.ralrobex.entity.incentive;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 一条积分明细
 */
public class UserPointFlowBean extends BaseBean {
    private String ruleName;
    private String createTime;
    /**
     * 变动值，如 +5
     */
    private String changeValue;

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(String changeValue) {
        this.changeValue = changeValue;
    }
}
