/*
 * Callback contract for a user photos request: a UserPhotosListBean on success or a reason string
 * on failure.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.response.UserPhotosListBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface UserPhotosView extends ObservableModel {

  void onUserPhotosSuccess(UserPhotosListBean resultBean);


  void onUserPhotosFailed(String reason);
}
