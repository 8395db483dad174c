package com.ralrobex.personalcenter.message.callback;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface HistoryListCallback<T> extends ObservableModel {

    void onHistoryListSuccess(T t);

    void onHistoryListError(String msg);
}
