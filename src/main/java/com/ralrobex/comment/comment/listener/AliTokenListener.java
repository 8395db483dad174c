/*
 * Callback for a speech token request, receiving the token bean on success or an error message on
 * failure.
 */
package com.ralrobex.comment.comment.listener;

import com.ralrobex.entity.response.SpeechTokenBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface AliTokenListener extends ObservableModel {
    void onGetTokenSuccess(SpeechTokenBean tokenBean);

    void onGetTokenFailed(String msg);
}
