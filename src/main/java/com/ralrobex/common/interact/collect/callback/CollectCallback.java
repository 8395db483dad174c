/*
 * Result callback for a collect request that passes a success string or a failure message.
 */
package com.ralrobex.common.interact.collect.callback;

public interface CollectCallback {
    void onSuccess(String success);
    void onFailed(String failed);
}
