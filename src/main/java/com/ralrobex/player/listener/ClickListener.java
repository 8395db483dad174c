/*
 * Single-method callback with no arguments, fired on a click.
 */
package com.ralrobex.player.listener;

/**
 * 点击监听
 */
public interface ClickListener {
    void onClick();
}
