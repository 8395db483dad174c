/*
 * Receives the user's level bean or a failure reason for the query started by
 * UserLevelViewModel.queryUserLevel.
 */
package com.ralrobex.personalcenter.vm.incentive;

import com.ralrobex.entity.incentive.UserLevelBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface UserLevelListener extends ObservableModel {
    void onQueryUserLevelSuccess(UserLevelBean data);
    void onQueryUserLevelFailed(String reason);
}
