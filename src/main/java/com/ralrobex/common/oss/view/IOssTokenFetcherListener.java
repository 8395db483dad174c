/*
 * Callback for an STS upload-token request: either the token or an error message.
 */
package com.ralrobex.common.oss.view;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;
import com.ralrobex.entity.response.OssTokenBean;

/**
 * The result of asking the back end for a temporary (STS) upload token.
 */
public interface IOssTokenFetcherListener extends ObservableModel {

    void onGetSTSTokenSuccess(OssTokenBean tokenBean);

    void onFailed(String errMsg);
}
