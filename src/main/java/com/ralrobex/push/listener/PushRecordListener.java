/*
 * Listener with one method that receives an untyped result object.
 */
package com.ralrobex.push.listener;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface PushRecordListener extends ObservableModel {
    void onRecordSuccess(Object obj);
}
