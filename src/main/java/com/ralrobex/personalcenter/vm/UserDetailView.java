/*
 * Callback contract that UserDetailFetcher calls with the LoginUserData on success, or with a
 * message for both errors and special codes.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.response.LoginUserData;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface UserDetailView extends ObservableModel {

    void onQueryUserDetailSuccess(LoginUserData entity);
    void onQueryUserDetailFailed(String errorMessage);
}
