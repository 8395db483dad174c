/*
 * Callback contract for the points-rule page query used by UserPointViewModel.queryPagePointRule:
 * a PagePointRuleBean on success, or a reason on failure.
 */
package com.ralrobex.personalcenter.vm.incentive;

import com.ralrobex.entity.incentive.PagePointRuleBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * 类功能：积分规则页面
 */
public interface PagePointRuleListener extends ObservableModel {
    void onQueryPagePointRuleSuccess(PagePointRuleBean data);
    void onQueryPagePointRuleFailed(String reason);
}
