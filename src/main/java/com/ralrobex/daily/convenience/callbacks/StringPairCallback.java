/*
 * Callback that delivers two strings together in one onResult call.
 */
package com.ralrobex.daily.convenience.callbacks;

public interface StringPairCallback {
    public void onResult(String str1, String str2);
}
