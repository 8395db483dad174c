/*
 * Callback contract through which FollowDataFetcher reports follow-list data, follow or unfollow
 * results and failures back to an observing model.
 */
package com.ralrobex.common.interact.follow.listener;

import com.ralrobex.entity.response.FollowListIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface FollowDataListener extends ObservableModel {

    void onGetDateSuccess(FollowListIndexBean indexBean);

    void onOperationFailed(String msg);

    void onOperationSuccess();

    void onFailed(int code, String msg);

    void oneKeySuccess();
}
