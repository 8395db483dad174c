/*
 * Cancellation callbacks: success carries nothing, failure carries a message.
 */
package com.ralrobex.personalcenter.vm;

public interface CancellationListener extends com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel {
    void onSuccess();

    void onFailure(String msg);
}
