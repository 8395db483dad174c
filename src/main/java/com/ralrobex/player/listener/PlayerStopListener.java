/*
 * Single-method callback with no arguments, invoked for a stop event.
 */
package com.ralrobex.player.listener;

public interface PlayerStopListener {
    void onStop();
}
