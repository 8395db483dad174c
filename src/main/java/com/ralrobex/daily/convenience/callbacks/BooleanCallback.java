/*
 * Callback that delivers a single boolean result through onResult.
 */
package com.ralrobex.daily.convenience.callbacks;

public interface BooleanCallback {
    public void onResult(boolean b);
}
