/*
 * The single callback an IfaaClient calls with a reply; the step it passes back lets one handler
 * tell requests apart.
 */
package com.valmeza.etas.callback;

import com.valmeza.etas.IfaaCommon;

/**
 * Reply of an IFAA HTTP request: the HTTP status, the body and the step that sent it.
 */
public interface IfaaHttpCallback {
    void onCompeleted(int status, String info, IfaaCommon.IFAAProcess ifaaProcess);
}
