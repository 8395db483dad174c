/*
 * Callback of the authentication task with four outcomes: onOK with the parsed server reply,
 * onError with an IFAA error code and text, onStatus for progress, and onTemplateMismatch.
 */
package com.valmeza.etas.callback;

import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.model.json.IfaaServerResponse;

/**
 * Outcome of the authentication task: the server reply on success, or an error code and message.
 */
public interface IfaaAuthenticationCallback {
    void onOK(IfaaServerResponse response);

    void onError(IfaaCommon.IFAAErrorCodeEnum errorCode, String message);

    void onStatus(IfaaCommon.AuthStatusCode statusCode);

    /** The enrolled fingerprints changed; the signed data is handed on for a template update. */
    void onTemplateMismatch(String message);
}
