/*
 * Callback for on-device steps: onStatus reports progress codes, and onResult delivers the
 * EtasResult with its code and message.
 */
package com.valmeza.etas.biz;

import com.valmeza.etas.EtasResult;
import com.valmeza.etas.IfaaCommon;

/**
 * Receives the progress and the final result of an on-device register, authenticate or
 * deregister step.
 */
public interface EtasAuthenticatorCallback {
    void onStatus(IfaaCommon.AuthStatusCode statusCode);

    void onResult(EtasResult result);
}
