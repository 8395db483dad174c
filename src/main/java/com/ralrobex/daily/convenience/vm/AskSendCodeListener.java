/*
 * Callback contract for sending a verification code: success carries nothing, failure carries a
 * message.
 */
package com.ralrobex.daily.convenience.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface AskSendCodeListener extends ObservableModel {

    void onSendCodeFileSuccess();

    void onSendCodeFileFailed(String message);

}
