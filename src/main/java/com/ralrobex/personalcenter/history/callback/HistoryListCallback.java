/*
 * Generic callback for loading a history list: success delivers a typed result and an int flag,
 * and failure delivers an int and a string.
 */
package com.ralrobex.personalcenter.history.callback;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * Description: 获取浏览列表
 */
public interface HistoryListCallback<T> extends ObservableModel {

  void onHistoryListSuccess(T result, int resultFlag);

  void onHistoryListError(int errorFlag, String resultFlag);
}
