/*
 * Observable callback that receives the mourning-mode bean when a fetch succeeds.
 */
package com.gartefen.activity.vm;

import com.ralrobex.entity.response.MourningModelBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface MourningListener extends ObservableModel {
   void onGetMourningSuccess(MourningModelBean bean);
}
