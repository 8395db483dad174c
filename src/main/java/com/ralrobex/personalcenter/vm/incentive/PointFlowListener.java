/*
 * Receives the user's point flow list bean, or a failure reason, for the month requested through
 * UserPointViewModel.queryUserPointFlow.
 */
package com.ralrobex.personalcenter.vm.incentive;

import com.ralrobex.entity.incentive.UserPointFlowListBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * 类功能：积分流水
 */
public interface PointFlowListener extends ObservableModel {
    void onPointFlowSuccess(UserPointFlowListBean data);
    void onPointFlowFailed(String reason);
}
