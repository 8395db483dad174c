/*
 * Callback contract receiving either the batch LevelInfoBean list or a failure message from
 * UserLevelInfoDataFetcher.
 */
package com.ralrobex.common.interact.master.vm;

import com.ralrobex.entity.incentive.LevelInfoBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface UserLevelInfoListener extends ObservableModel {

    /**
     * 成功获取用户等级
     */
    void onGetLevelInfoSuccess(List<LevelInfoBean> levelInfoBean);

    void onGetLevelInfoFailed(String msg);
}
