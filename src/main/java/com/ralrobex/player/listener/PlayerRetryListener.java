/*
 * Single-method callback with no arguments, invoked for a retry request.
 */
package com.ralrobex.player.listener;

public interface PlayerRetryListener {
    void onRetry();
}
