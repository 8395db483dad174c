/*
 * Holds two lists of ExecutionOfRuleBean entries, one daily group and one once group. Each is
 * exposed through a plain getter and setter with no copying and no null default.
 */
package com.ralrobex.entity.incentive;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * @Description: 录制返回积分规则的实体类
 */
public class IntegralExecutionOfRulesBean extends BaseBean {
    private List<ExecutionOfRuleBean> daily;
    private List<ExecutionOfRuleBean> once;

    public List<ExecutionOfRuleBean> getDaily() {
        return daily;
    }

    public void setDaily(List<ExecutionOfRuleBean> daily) {
        this.daily = daily;
    }

    public List<ExecutionOfRuleBean> getOnce() {
        return once;
    }

    public void setOnce(List<ExecutionOfRuleBean> once) {
        this.once = once;
    }
}
