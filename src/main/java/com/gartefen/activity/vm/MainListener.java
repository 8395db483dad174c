/*
 * Observable callback that receives a bottom navigation bean.
 */
package com.gartefen.activity.vm;

import com.ralrobex.entity.response.BottomNavBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface MainListener extends ObservableModel {
   void onGetBottomSuccess(BottomNavBean bean);
}
