/*
 * Reports how far a user has gone on one points rule: the rule id, the times done and the limit.
 * Both counts are Strings, so comparing count with ruleLimit needs parsing, and a null or
 * non-numeric value must be handled first.
 */
package com.ralrobex.entity.incentive;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 用户某条积分规则的执行情况
 */
public class ExecutionOfRuleBean extends BaseBean {
    private String ruleId;
    /**
     * 已执行次数
     */
    private String count;
    /**
     * 次数上限
     */
    private String ruleLimit;

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getRuleLimit() {
        return ruleLimit;
    }

    public void setRuleLimit(String ruleLimit) {
        this.ruleLimit = ruleLimit;
    }
}
