/*
 * Callback contract for two separate uploads, a file and a message (ask), each reporting success
 * or a failure message; file success carries a SubmitFileResultBean.
 */
package com.ralrobex.daily.convenience.vm;

import com.ralrobex.entity.convenience.SubmitFileResultBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface AskSubmitListener extends ObservableModel {

    void onSubmitFileSuccess(SubmitFileResultBean bean);

    void onSubmitFileFailed(String message);

    void onSubmitAskSuccess();

    void onSubmitAskFailed(String message);

}
