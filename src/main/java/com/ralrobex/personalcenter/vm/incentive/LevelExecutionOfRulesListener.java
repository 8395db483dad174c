/*
 * Callback contract for the level execution rules query that UserLevelViewModel hands to its
 * fetcher: the rules bean on success, or a reason on failure.
 */
package com.ralrobex.personalcenter.vm.incentive;

import com.ralrobex.entity.incentive.LevelExecutionOfRulesBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * 类功能：查询等级执行规则
 */
public interface LevelExecutionOfRulesListener extends ObservableModel {
    void onQueryLevelExecutionOfRulesSuccess(LevelExecutionOfRulesBean data);
    void onQueryLevelExecutionOfRulesFailed(String reason);
}
