/*
 * Receives the user's points bean or a failure reason for the query started by
 * UserPointViewModel.queryUserPoint.
 */
package com.ralrobex.personalcenter.vm.incentive;

import com.ralrobex.entity.incentive.UserPointBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface UserPointListener extends ObservableModel {
    void onQueryUserPointSuccess(UserPointBean data);
    void onQueryUserPointFailed(String reason);
}
