/*
 * Describes one points task as plain state: id, name, point value, status, type, limits, a
 * progress count and a finish flag. Every accessor reads or writes its field directly, with no
 * validation and no logic across fields.
 */
package com.ralrobex.entity.incentive;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * @Description: 积分任务实体
 */

public class IntegralTaskBean extends BaseBean {

    private String multiple;
    private String id;
    private String ruleName;
    private int rulePoint;
    private int ruleStatus;
    private int ruleType;
    private int userUpperLimit;
    /**
     * count is a String that starts at "0" rather than null, so a task that no setter has touched
     * still reports zero progress. It is never parsed here.
     */
    private String count = "0";
    /**
     * ruleLimit is kept as text while userUpperLimit is an int, and nothing here compares either
     * of them against count.
     */
    private String ruleLimit;//每天规则执行上限
    /**
     * Starts at 0, not finished. setFinish stores any int without checking that it is 0 or 1.
     */
    private int finish = 0;//(0为未完成 1为完成)

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public int getRulePoint() {
        return rulePoint;
    }

    public void setRulePoint(int rulePoint) {
        this.rulePoint = rulePoint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public int getRuleStatus() {
        return ruleStatus;
    }

    public void setRuleStatus(int ruleStatus) {
        this.ruleStatus = ruleStatus;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public int getUserUpperLimit() {
        return userUpperLimit;
    }

    public void setUserUpperLimit(int userUpperLimit) {
        this.userUpperLimit = userUpperLimit;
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

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }
}
