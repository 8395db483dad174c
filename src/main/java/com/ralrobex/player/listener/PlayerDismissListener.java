/*
 * Single-method callback with no arguments, invoked for a dismiss event.
 */
package com.ralrobex.player.listener;

public interface PlayerDismissListener {
    void onDismiss();
}
