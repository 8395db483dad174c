/*
 * Two argument-free callbacks, one to show and one to hide.
 */
package com.ralrobex.daily.live.common.listener;

public interface ShowHideListener {
    void show();

    void hide();
}
