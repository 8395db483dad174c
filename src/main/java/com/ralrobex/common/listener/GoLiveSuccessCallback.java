/*
 * Callback signalled when going live succeeds; it carries no data.
 */
package com.ralrobex.common.listener;

public interface GoLiveSuccessCallback {
    void goLiveSuccess();
}
