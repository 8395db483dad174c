/*
 * Receives the result of an asynchronous token refresh: the token, or an error code.
 */
package com.ralrobex.network.refreshtoken;

import com.ralrobex.network.bean.TokenBean;

public interface IRefreshTokenForJsCallBack {
    void onSuccess(TokenBean tokenBean);

    void onFailed(int code, String msg);
}
