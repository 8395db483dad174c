/*
 * Receives the level info list on success or a reason string on failure; UserLevelViewModel passes
 * it to its fetcher in levelInfo.
 */
package com.ralrobex.personalcenter.vm.incentive;

import com.ralrobex.entity.incentive.LevelInfoBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface LevelInfoListener extends ObservableModel {
    void onLevelInfoSuccess(List<LevelInfoBean> data);
    void onLevelInfoFailed(String reason);
}
