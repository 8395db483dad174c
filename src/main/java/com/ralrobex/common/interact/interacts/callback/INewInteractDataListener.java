/*
 * Callback pair for single-content interaction data, receiving one response bean rather than a
 * list, or an error message.
 */
package com.ralrobex.common.interact.interacts.callback;

import com.ralrobex.entity.response.InteractResponseDataBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface INewInteractDataListener extends ObservableModel {
    void onInteractDataSuccess(InteractResponseDataBean bean);
    void onInteractDataError(String msg);
}
