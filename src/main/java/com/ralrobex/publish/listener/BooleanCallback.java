/*
 * Single-method callback that hands a boolean result back to its caller.
 */
package com.ralrobex.publish.listener;

/**
 * 布尔结果回调
 */
public interface BooleanCallback {
    void onResult(boolean b);
}
