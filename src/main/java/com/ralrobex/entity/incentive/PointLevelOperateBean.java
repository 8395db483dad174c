/*
 * Carries one points record: a rule name, a point amount as text, a long time value, an
 * upper-limit flag, a flag for showing a toast, a direction code and an operate type. The two
 * flags default to false.
 */
package com.ralrobex.entity.incentive;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * @Description: 录播积分记录
 */
public class PointLevelOperateBean extends BaseBean {
    private String ruleName;
    /**
     * rulePoint is a String here, unlike the int rulePoint in IntegralTaskBean, so callers must
     * parse it before doing arithmetic.
     */
    private String rulePoint;
    private long time;
    private boolean limitFlag = false;//是否有上限
    /**
     * The direction is a string code, not a sign on rulePoint. Any arithmetic has to read this
     * field to decide whether to add or subtract.
     */
    private String ruleType;//1增加 2减少
    private boolean showToast = false;//是否显示加减分
    private String operateType;//埋点使用的状态

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRulePoint() {
        return rulePoint;
    }

    public void setRulePoint(String rulePoint) {
        this.rulePoint = rulePoint;
    }

    /**
     * The boolean getter is named getLimitFlag rather than isLimitFlag, so any code that looks it
     * up by name must use the get form.
     */
    public boolean getLimitFlag() {
        return limitFlag;
    }

    public void setLimitFlag(boolean limitFlag) {
        this.limitFlag = limitFlag;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
