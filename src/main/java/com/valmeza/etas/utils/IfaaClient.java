/*
 * Only an interface, so the HTTP stack is supplied by whatever class implements execute for a
 * request and its callback.
 */
package com.valmeza.etas.utils;

import com.valmeza.etas.IfaaRequestBaseInfo;
import com.valmeza.etas.callback.IfaaHttpCallback;

/**
 * Sends one IFAA request to the server and reports the reply to the callback.
 */
public interface IfaaClient {
    void execute(IfaaRequestBaseInfo requestBaseInfo, IfaaHttpCallback callback);
}
