/*
 * Callback contract for querying the integral execution rules: success delivers an
 * IntegralExecutionOfRulesBean and failure a reason string. UserPointViewModel registers it and
 * forwards it to its fetcher.
 */
package com.ralrobex.personalcenter.vm.incentive;

import com.ralrobex.entity.incentive.IntegralExecutionOfRulesBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * 类功能：查询执行规则
 */
public interface IntegralExecutionOfRulesListener extends ObservableModel {
    void onQueryIntegralExecutionOfRulesSuccess(IntegralExecutionOfRulesBean data);
    void onQueryIntegralExecutionOfRulesFailed(String reason);
}
