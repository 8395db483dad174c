/*
 * Callback contract for signing in to earn points: a SignInBean on success or a reason on failure,
 * wired through UserPointViewModel.pointSignIn.
 */
package com.ralrobex.personalcenter.vm.incentive;

import com.ralrobex.entity.incentive.SignInBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * 类功能：签到获取积分
 */
public interface PointSignInListener extends ObservableModel {
    void onPointSignInSuccess(SignInBean data);
    void onPointSignInFailed(String reason);
}
