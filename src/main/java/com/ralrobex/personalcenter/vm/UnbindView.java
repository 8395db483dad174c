/*
 * Callback contract for an unbind request, reporting either the untyped success object or an error
 * message.
 */
package com.ralrobex.personalcenter.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface UnbindView extends ObservableModel {
    void onUnbindSuccess(Object object);

    void onUnbindFailed(String errorMessage);
}
