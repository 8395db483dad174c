/*
 * Callback that signals completion through onDone, carrying no result value.
 */
package com.ralrobex.daily.convenience.callbacks;

public interface VoidCallback {
    public void onDone();
}
