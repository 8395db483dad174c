/*
 * Single-method callback that receives a new position as an int.
 */
package com.ralrobex.player.listener;

public interface ProgressChangeListener {
    void onProgressChanged(int newPosition);
}
