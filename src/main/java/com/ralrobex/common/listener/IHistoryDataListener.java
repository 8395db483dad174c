/*
 * Observable listener for history add-or-delete results, each carrying an operation type and
 * message.
 */
package com.ralrobex.common.listener;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface IHistoryDataListener extends ObservableModel {
    void addOrDelHistoryOK(int type, String msg);

    void addOrDelHistoryError(int type, String msg);
}
