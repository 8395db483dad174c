/*
 * Two-way callback of the deregister task: onOK receives the parsed IfaaServerResponse, and
 * onError receives an IFAA error code with text.
 */
package com.valmeza.etas.callback;

import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.model.json.IfaaServerResponse;

/**
 * Outcome of the deregister task: the server reply on success, or an error code and message.
 */
public interface IfaaDeregisterCallback {
    void onOK(IfaaServerResponse response);

    void onError(IfaaCommon.IFAAErrorCodeEnum errorCode, String message);
}
