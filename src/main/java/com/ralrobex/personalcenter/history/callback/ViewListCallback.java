/*
 * Callback for loading a view list: success passes an InteractBean, and failure passes an int flag
 * and a string; it extends ObservableModel.
 */
package com.ralrobex.personalcenter.history.callback;

import com.ralrobex.entity.response.InteractBean;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * Description: 获取浏览列表
 */
public interface ViewListCallback extends ObservableModel {

  void getViewListSuccess(InteractBean interactPageBean);

  void getViewListError(int errorFlag, String resultFlag);

}
