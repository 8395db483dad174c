/*
 * Callback with separate methods for reporting a long and a boolean.
 */
package com.ralrobex.daily.convenience.callbacks;

public interface LongBooleanCallback {
    public void onLong(long l);

    public void onBoolean(boolean b);
}
