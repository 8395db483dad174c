/*
 * Callback pair for interaction data as a list; InteractFetcher wraps single-item results in a
 * one-element list.
 */
package com.ralrobex.common.interact.interacts.callback;

import com.ralrobex.entity.response.InteractResponseDataBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface IInteractDataListener extends ObservableModel {
    void onInteractDataSuccess( List<InteractResponseDataBean> list);
    void onInteractDataError(String msg);
}
