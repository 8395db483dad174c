/*
 * Observable listener: batch data success reports an int type, failure carries nothing.
 */
package com.ralrobex.common.listener;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface InteractionDataListener extends ObservableModel {
    void onBatchDataSuccess(int type);

    void onBatchDataFail();
}
