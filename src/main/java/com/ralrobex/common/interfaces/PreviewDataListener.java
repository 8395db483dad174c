/*
 * Observable-model callbacks for preview data: a failure code, prediction success and live
 * subscription status.
 */
package com.ralrobex.common.interfaces;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface PreviewDataListener extends ObservableModel{
    void onFailed(String code);

    void onPredictSuccess();

    void onCheckLiveSubscribeStatusSuccess(boolean isSubscribed);

}
