package com.ralrobex.personalcenter.message.callback;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface ActionCallback extends ObservableModel {

    void onSuccess(int actionType);

    void onFail(String msg);
}
