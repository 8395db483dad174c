/*
 * Wraps a single list of ExecutionOfRuleBean entries for level rules. The list starts null, and
 * the getter returns whatever reference the setter stored.
 */
package com.ralrobex.entity.incentive;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * @Description: 录制返回等级规则的实体类
 */
public class LevelExecutionOfRulesBean extends BaseBean {

    private List<ExecutionOfRuleBean> list;

    public List<ExecutionOfRuleBean> getList() {
        return list;
    }

    public void setList(List<ExecutionOfRuleBean> list) {
        this.list = list;
    }


}
