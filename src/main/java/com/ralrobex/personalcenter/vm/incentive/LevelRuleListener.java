/*
 * Callback contract for the level rules query: success delivers a list of LevelRuleBean and
 * failure a reason. UserLevelViewModel wires it through queryLevelRule.
 */
package com.ralrobex.personalcenter.vm.incentive;

import com.ralrobex.entity.incentive.LevelRuleBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

/**
 * 类功能：等级规则
 */
public interface LevelRuleListener extends ObservableModel {
    void onQueryLevelRuleSuccess(List<LevelRuleBean> data);
    void onQueryLevelRuleFailed(String reason);
}
