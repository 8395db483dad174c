/*
 * Callback of the register task. Unlike the deregister and status callbacks, it also receives
 * onStatus progress codes besides onOK and onError.
 */
package com.valmeza.etas.callback;

import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.model.json.IfaaServerResponse;

/**
 * Outcome of the register task: the server reply on success, or an error code and message.
 */
public interface IfaaRegisterCallback {
    void onOK(IfaaServerResponse response);

    void onError(IfaaCommon.IFAAErrorCodeEnum errorCode, String message);

    void onStatus(IfaaCommon.AuthStatusCode statusCode);
}
