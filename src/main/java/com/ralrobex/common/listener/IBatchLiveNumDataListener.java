/*
 * Observable listener for batch number requests: a RoomDataBean list on success, nothing on
 * failure.
 */
package com.ralrobex.common.listener;

import com.ralrobex.entity.live.RoomDataBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface IBatchLiveNumDataListener extends ObservableModel {
    void onBatchNumSuccess(List<RoomDataBean> dataBeans);

    void onBatchNumFail();
}
