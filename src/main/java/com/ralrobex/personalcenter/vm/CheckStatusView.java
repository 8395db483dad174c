/*
 * Callback contract for a count-and-check-status request: success receives the list of result
 * beans, failure receives an error message.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.response.GetCountAndCheckStatusBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface CheckStatusView extends ObservableModel {
  void onGetCountAndCheckStatusSuccess(List<GetCountAndCheckStatusBean> beans);

  void onGetCountAndCheckStatusError(String errorMessage);
}
