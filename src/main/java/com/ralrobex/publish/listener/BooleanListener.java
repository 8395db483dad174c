/*
 * Single-method listener told the new boolean value when a watched flag changes.
 */
package com.ralrobex.publish.listener;

/**
 * 布尔值变化监听
 */
public interface BooleanListener {
     void onChanged(boolean b);
}
