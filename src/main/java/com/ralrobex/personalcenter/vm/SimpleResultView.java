/*
 * Callback contract for requests with no payload: success takes no arguments and failure takes a
 * message.
 */
package com.ralrobex.personalcenter.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface  SimpleResultView extends ObservableModel {
    void onSuccess();

    void onFailure(String message);
}
