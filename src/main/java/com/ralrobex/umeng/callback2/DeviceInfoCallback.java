/*
 * Receives the outcome of a device-info request: the parsed device data on success, or an error
 * message.
 */
package com.ralrobex.umeng.callback2;

import com.ralrobex.entity.response.UserDeviceData;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface DeviceInfoCallback extends ObservableModel {
    void onGetDeviceInfoSuccess(UserDeviceData data);

    void onGetDeviceInfoFailed(String err);
}
