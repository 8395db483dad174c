/*
 * Observable callback for the splash ad: a launch page bean with its meta bean on success, or a
 * message on failure.
 */
package com.gartefen.activity.vm;

import com.ralrobex.entity.launch.LaunchPageBean;
import com.ralrobex.network.bean.MetaBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface SplashListener extends ObservableModel {
   void onGetAdlSuccess(LaunchPageBean bean, MetaBean metaBean);

   void onGetAdlFailed(String message);
}
